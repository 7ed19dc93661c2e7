/*
 * Robolectric tests of the main menu. setUp resets MainActivity's static flags and the shared
 * player, builds the activity and dismisses the login gift dialog it shows. Helpers find a view by
 * its text, click it, and resolve the class an Intent starts. The tests cover the launch side
 * effects, the buttons that open other screens, the voice toggle, the exit dialog, share and
 * more-games, and the gift dialog.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonGift;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.rae.Rush3D.Racing.games44.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity menu;

	@Before
	public void setUp() throws Exception {
		// mHasInited is a private static, so clearing it through reflection makes each built
		// activity take the same one-time startup path that the launch test checks.
		java.lang.reflect.Field inited = MainActivity.class.getDeclaredField("mHasInited");
		inited.setAccessible(true);
		inited.set(null, false);
		MainActivity.IsFirst = false;
		MainActivity.IsExchangeGiftShow = false;
		PlayerInfo.getInstance().isVoiceEnable = false;
		// A zero last-login date makes Gift treat today as unclaimed, so a login gift dialog opens
		// on each build.
		PlayerInfo.getInstance().mLastLoginDate = 0;
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowDialog.getLatestDialog().dismiss(); // the login gift
	}

	/**
	 * Does a depth-first search for the first TextView whose text matches exactly, and returns
	 * null when none matches, so click then fails with a NullPointerException.
	 */
	static View byText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = byText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void click(String text) {
		byText(menu.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Turns the started Intent's component name into a Class so assertEquals can compare it; an
	 * unknown name fails the test.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Reads which drawable resource the voice button's image was created from.
	 */
	private int voiceImage() {
		return shadowOf(((ImageButton) menu.findViewById(R.id.main_voice)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchAsksStartAdSyncsSoundRecordsLoginAndShowsMenu() {
		// setUp set IsFirst to false, so true here shows that launch set it.
		assertTrue(MainActivity.IsFirst);
		// The ad SDK is observed through its "Adunion" log tag.
		assertTrue(ShadowLog.getLogsForTag("Adunion").stream().anyMatch(l -> l.msg.endsWith("gamestart")));
		assertTrue(PlayerInfo.getInstance().isVoiceEnable);
		// Voice was off before launch; both memory and the saved preference now say on.
		assertTrue(menu.getSharedPreferences("player", Context.MODE_PRIVATE).getBoolean("isVoiceEnable", false));
		assertEquals(R.drawable.main_voice_on, voiceImage());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.more).getVisibility());
		// Logins are counted under login_ plus the day id in the "behavior" preferences; the check
		// allows for earlier counts on the same day.
		int today = (int) PersisitenceHelper.getSingleton().getUserBehaviorTodayId();
		assertTrue(menu.getSharedPreferences("behavior", Context.MODE_PRIVATE).getInt("login_" + today, 0) >= 1);
	}

	@Test
	public void playOpensSelectCarAndFinishesMenu() {
		click("Play");
		assertEquals(SelectCar.class, classOf(shadowOf(menu).getNextStartedActivity()));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void menuButtonsOpenTheirScreensWithButtonSound() {
		String[] buttons = { "About", "Help", "Settings", "Skill" };
		Class<?>[] screens = { About.class, Help.class, Set.class, ToolsEnhance.class };
		for (int i = 0; i < buttons.length; i++) {
			// Clears the last-sound record, so the sound checked afterwards is this button's own
			// click.
			SoundPlayer.getSingleton().stopAllSound();
			click(buttons[i]);
			assertEquals(screens[i], classOf(shadowOf(menu).getNextStartedActivity()));
			assertEquals(R.raw.btn_voice, SoundPlayer.getSingleton().getLastSound());
		}
	}

	@Test
	public void voiceTogglesMusicAndSoundAndSaves() {
		View voice = menu.findViewById(R.id.main_voice);
		voice.performClick();
		assertFalse(PlayerInfo.getInstance().isVoiceEnable);
		assertFalse(AudioPlayer.getSingleton().isPlaying());
		assertEquals(R.drawable.main_voice_off, voiceImage());
		assertFalse(menu.getSharedPreferences("player", Context.MODE_PRIVATE).getBoolean("isVoiceEnable", true));
		// With voice off, a played sound is not recorded, so the last sound stays 0.
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		assertEquals(0, SoundPlayer.getSingleton().getLastSound());

		voice.performClick();
		assertTrue(PlayerInfo.getInstance().isVoiceEnable);
		assertTrue(AudioPlayer.getSingleton().isPlaying());
		// Turning voice back on restarts the menu track.
		assertEquals(R.raw.game_2d, AudioPlayer.getSingleton().getCurrentTrack());
		assertEquals(R.drawable.main_voice_on, voiceImage());
	}

	@Test
	public void storeButtonOpensStore() {
		click("Store");
		assertEquals(StoreBuyGold.class, classOf(shadowOf(menu).getNextStartedActivity()));
	}

	@Test
	public void exitAsksFirstNoKeepsRunningYesSavesAndEndsProcess() {
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the game now?", shadowOf(dialog).getMessage().toString());
		// The saved money from before the change; the 4321 added next lives only in memory.
		int saved = menu.getSharedPreferences("player", Context.MODE_PRIVATE).getInt("Money", -1);
		PlayerInfo.getInstance().setMoney(saved + 4321);
		// No closes the dialog without saving, as shown by the stored value staying the same.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(saved, menu.getSharedPreferences("player", Context.MODE_PRIVATE).getInt("Money", -1));

		click("Exit");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A SecurityManager that throws in checkExit turns System.exit into a catchable exception,
		// so the test can see status 0. checkPermission is overridden to allow everything else.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
			@Override public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restores the previous manager even if the click did not exit.
			System.setSecurityManager(before);
		}
		// Yes saved before exiting, so the extra 4321 reached storage.
		assertEquals(saved + 4321, menu.getSharedPreferences("player", Context.MODE_PRIVATE).getInt("Money", -1));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void shareStartsChooserAndMoreAsksAdSdk() {
		click("Share");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).getNextStartedActivity().getAction());
		menu.findViewById(R.id.more).performClick();
		assertTrue(ShadowLog.getLogsForTag("Adunion").stream().anyMatch(l -> l.msg.endsWith("moregame")));
	}

	@Test
	public void giftButtonShowsGiftDialogWhoseAnswersGiveNothingUnpaid() {
		// Money before the clicks; the dialog's unpaid answers must leave it unchanged.
		int money = PlayerInfo.getInstance().getMoney();
		menu.findViewById(R.id.btnFirstRecharge).performClick();
		MyDialog3ButtonGift gift = (MyDialog3ButtonGift) ShadowDialog.getLatestDialog();
		assertTrue(gift.isShowing());
		// IsExchangeGiftShow follows whether the gift dialog is up: true now, and false after LEFT
		// closes it.
		assertTrue(MainActivity.IsExchangeGiftShow);
		assertEquals(View.VISIBLE, gift.getButton(MyDialog3Button.Button.CENTER).getVisibility());
		gift.getButton(MyDialog3Button.Button.RIGHT).performClick();
		gift.getButton(MyDialog3Button.Button.CENTER).performClick();
		// Runs the tasks posted to the main looper, so any deferred result of the clicks has
		// happened before money is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(money, PlayerInfo.getInstance().getMoney());
		gift.getButton(MyDialog3Button.Button.LEFT).performClick();
		assertFalse(gift.isShowing());
		assertFalse(MainActivity.IsExchangeGiftShow);
	}
}
