/*
 * Checks how the first start of a process loads and saves player state: saved fields, the daily
 * login gift, per-day login counting, background music across screens, report logs and payments.
 * Each test starts from newProcess(), which resets static flags and the player object and restarts
 * the audio singleton, so statics look as they would in a fresh JVM. State moves through
 * Init.save() into the "player" preferences, and a later first menu() reads it back. The helpers
 * build activities, read preferences and count "Report" log lines.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.game.FinishGold;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.Fee;
import com.rae.Rush3D.Racing.games44.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharedStartupTest {
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000.
	 */
	static final long DAY = 86400000L;
	final AudioPlayer audio = AudioPlayer.getSingleton();

	/**
	 * Sets a static field by reflection. The null target only works for static fields, and private
	 * fields are reachable because of setAccessible.
	 */
	static void set(Class<?> c, String f, Object v) throws Exception {
		Field x = c.getDeclaredField(f);
		x.setAccessible(true);
		x.set(null, v);
	}

	/** Plays a new process: statics as a fresh JVM has them. */
	@Before
	public void newProcess() throws Exception {
		set(StaticInit.class, "mInited", false);
		set(MainActivity.class, "mHasInited", false);
		set(PlayerInfo.class, "mInfo", new PlayerInfo.Info());
		// Also called mid-test, which makes the next menu() behave as the first screen of a new
		// process.
		MainActivity.IsFirst = true;
		Init.DontPauseBGMusic = false;
		audio.destory();
		audio.enable();
	}

	static PlayerInfo.Info info() {
		return PlayerInfo.getInstance();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static ActivityController<MainActivity> menu() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void save() {
		Init.save(RuntimeEnvironment.getApplication());
	}

	/**
	 * Counts the "Report" log lines that contain the given text. Tests compare exact counts, so an
	 * extra log line breaks them.
	 */
	static long logs(String s) {
		return ShadowLog.getLogsForTag("Report").stream().filter(l -> l.msg.contains(s)).count();
	}

	@Test
	public void savedPlayerIsWhatANewProcessLoads() throws Exception {
		// Fills many fields with distinct values so that a field the load step misses shows up as
		// a mismatch.
		PlayerInfo.Info i = info();
		i.setMoney(1234); i.setCup(7); i.setOil(3); i.setOilDate(99L); i.setItemMissile(4); i.setItemBig(2);
		i.isVoiceEnable = false; i.mNewPlayerGift = false; i.mLoginDays = 5; i.mCars = 3; i.MAP_ID = 2;
		i.skillTree[3] = 6; i.mLastLoginDate = System.currentTimeMillis();
		save();
		newProcess();
		MainActivity.IsFirst = false;
		// This menu is the first of the new process, so it loads what save() wrote before the
		// reset.
		menu();
		i = info();
		assertEquals(1234, i.getMoney()); assertEquals(7, i.getCup()); assertEquals(3, i.getOil());
		assertEquals(99L, i.getOilDate()); assertEquals(4, i.getItemMissile()); assertEquals(2, i.getItemBig());
		assertFalse(i.mNewPlayerGift); assertEquals(5, i.mLoginDays); assertEquals(3, i.mCars);
		assertEquals(2, i.MAP_ID); assertEquals(6, i.skillTree[3]);
		// the first menu of a process takes the SDK's music switch (on) and saves it
		assertTrue(i.isVoiceEnable);
		assertTrue(prefs("player").getBoolean("isVoiceEnable", false));
		// About opens after the process has already loaded, so it must keep the in-memory money of
		// 1 and not reload the saved 1234.
		i.setMoney(1);
		Robolectric.buildActivity(About.class).setup();
		assertEquals(1, info().getMoney());
	}

	static String giftText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString();
	}

	@Test
	public void menuGivesOneLoginGiftADay() {
		// A fresh player gets the day 1 gift of 500 gold, and it is saved at once.
		menu();
		assertEquals(500, info().getMoney());
		assertEquals("Day 1 login gift: 500 gold", giftText());
		assertEquals(500, prefs("player").getInt("Money", 0));
		ShadowDialog.getLatestDialog().dismiss();
		// A second menu on the same day must neither pay again nor show the gift dialog.
		menu();
		assertEquals(500, info().getMoney());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Moving the last login back one day makes the next menu a consecutive day: 500 + 1000 =
		// 1500, and mLoginDays becomes 2.
		info().mLastLoginDate -= DAY;
		menu();
		assertEquals(1500, info().getMoney());
		assertEquals("Day 2 login gift: 1000 gold", giftText());
		assertEquals(2, prefs("player").getInt("mLoginDays", 0));
	}

	/**
	 * Saves a player whose last login was daysAgo days back with the given streak and new-player
	 * flag, opens the menu, and returns the streak the menu leaves.
	 */
	static int loginDay(int daysAgo, int loginDays, boolean newPlayer) {
		PlayerInfo.Info i = info();
		i.setMoney(0);
		i.mLastLoginDate = System.currentTimeMillis() - daysAgo * DAY;
		i.mLoginDays = loginDays;
		i.mNewPlayerGift = newPlayer;
		save();
		menu();
		return i.mLoginDays;
	}

	@Test
	public void loginDayArithmetic() {
		// A two-day gap restarts the streak at day 1 with 500 gold. A streak of 7 followed by one
		// day wraps to 1, and 3 followed by one day moves to 4.
		assertEquals(1, loginDay(2, 3, true));
		assertEquals(500, info().getMoney());
		assertEquals(1, loginDay(1, 7, false));
		assertEquals(4, loginDay(1, 3, false));
		assertEquals(7, loginDay(1, 6, true));
		// Day 7 for a new player leaves 6000 gold and clears the new-player flag, both in memory
		// and in preferences.
		assertEquals(6000, info().getMoney());
		assertFalse(info().mNewPlayerGift);
		assertFalse(prefs("player").getBoolean("mNewPlayerGift", true));
	}

	@Test
	public void eachProcessStartCountsOneLogin() throws Exception {
		// The behaviour key is "login_" plus today's epoch day, the value checked on the next
		// line.
		String key = "login_" + (int) PersisitenceHelper.getSingleton().getUserBehaviorTodayId();
		assertEquals(java.time.LocalDate.now().toEpochDay(), PersisitenceHelper.getSingleton().getUserBehaviorTodayId());
		menu();
		assertEquals(1, prefs("behavior").getInt(key, 0));
		newProcess();
		menu();
		// The second menu in the same process must not count again, so two processes give a count
		// of 2.
		menu();
		assertEquals(2, prefs("behavior").getInt(key, 0));
	}

	@Test
	public void musicGoesOnAcrossScreensAndStopsOutsideTheApp() {
		// Logging in today and saving keeps the login gift dialog from opening.
		info().mLastLoginDate = System.currentTimeMillis();
		save();
		ActivityController<MainActivity> c = menu();
		// Music starts on window focus, not on creation.
		assertFalse(audio.isPlaying());
		c.windowFocusChanged(true);
		assertTrue(audio.isPlaying());
		assertEquals(R.raw.game_2d, audio.getCurrentTrack());
		for (View v : c.get().getWindow().getDecorView().getTouchables())
			if (v instanceof TextView && "Help".contentEquals(((TextView) v).getText())) v.performClick();
		// The menu stops after starting Help, and music keeps playing because the move stays
		// inside the app.
		c.pause().stop();
		assertTrue(audio.isPlaying());
		android.content.Intent in = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Help.class.getName(), in.getComponent().getClassName());
		ActivityController<Help> h = Robolectric.buildActivity(Help.class, in).setup();
		h.windowFocusChanged(true);
		assertTrue(audio.isPlaying());
		assertFalse(Init.DontPauseBGMusic);
		// Stopping Help without opening another screen counts as leaving the app, so music stops
		// and comes back on restart with focus.
		h.pause().stop();
		assertFalse(audio.isPlaying());
		h.restart().resume().windowFocusChanged(true);
		assertTrue(audio.isPlaying());

		c = menu();
		// The voice button turns music off and saves false. A later resume with focus must not
		// restart it.
		c.get().findViewById(R.id.main_voice).performClick();
		assertFalse(audio.isPlaying());
		assertFalse(prefs("player").getBoolean("isVoiceEnable", true));
		c.pause().resume().windowFocusChanged(true);
		assertFalse(audio.isPlaying());
	}

	@Test
	public void screensReportPlayTimeMemoryAndLevel() throws Exception {
		info().MAP_ID = 3;
		info().mLastLoginDate = System.currentTimeMillis();
		save();
		long t0 = System.currentTimeMillis();
		ActivityController<MainActivity> c = menu();
		long t1 = System.currentTimeMillis();
		ActivityManager am = (ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE);
		// MAP_ID 3 is reported as level [4].
		assertEquals(1, logs("account.setLv [4]"));
		assertEquals(1, logs("memory_class=" + am.getMemoryClass()));
		// The sleep gives a play time of at least one second, checked against the bounds measured
		// on both sides of pause.
		Thread.sleep(1500);
		long t2 = System.currentTimeMillis();
		c.pause();
		long t3 = System.currentTimeMillis();
		assertEquals(1, logs("play_time"));
		assertEquals(1, logs("activity=com.belletra.jsbc.main.MainActivity"));
		int sec = Integer.parseInt(ShadowLog.getLogsForTag("Report").stream().filter(l -> l.msg.contains("play_time"))
				.findFirst().get().msg.replaceAll(".*seconds=(\\d+).*", "$1"));
		assertTrue(sec >= (t2 - t1) / 1000 && sec >= 1 && sec <= (t3 - t0) / 1000);
		c.resume();
		// One memory_limit line from setup's resume and one from this resume.
		assertEquals(2, logs("memory_limit"));
		// With the new-player flag cleared, another resume adds no memory_limit line.
		info().mNewPlayerGift = false;
		c.pause().resume();
		assertEquals(2, logs("memory_limit"));
	}

	@Test
	public void paymentInARaceIsSaved() throws Exception {
		info().mLastLoginDate = System.currentTimeMillis();
		save();
		MainActivity m = menu().get();
		Robolectric.buildActivity(About.class).setup();
		// Buying item 303 from a race's gold screen and confirming the payment must save 20000
		// gold at once, so that a new process loads it.
		new FinishGold(m, 0, 0).buyItem(303);
		Fee.getSingleton().PayOK();
		assertEquals(20000, prefs("player").getInt("Money", 0));
		newProcess();
		Robolectric.buildActivity(About.class).setup();
		assertEquals(20000, info().getMoney());
	}
}
