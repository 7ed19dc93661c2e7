/*
 * Checks the 2D layer shown over a 3D race: item buttons and counts, item cooldowns, buying items
 * with gold or through payment, the pause dialog and its challenge prize slots, and the gold race
 * finish screen. up() sets the shared player and statics, saves them and starts a normal race.
 * record() swaps the shared main-thread handler so that posted messages are only listed and never
 * run, and down() restores the statics that tests change.
 */
package com.belletra.jsbc.view2d.game;

import static android.view.View.*;
import static com.belletra.jsbc.play.Race.RaceType.*;
import static com.belletra.jsbc.play.data.RaceDescriptor.Mode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.*;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.util.Race3DActivity;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.joymeng.PaymentSdkV2.PaymentJoy;
import static com.rae.Rush3D.Racing.games44.R.id.*;
import com.rae.Rush3D.Racing.games44.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RaceViewsTest {
	Activity a;
	View root;
	List<Integer> msgs = new ArrayList<>();
	PlayerInfo.Info p;

	@Before public void up() {
		// Clears the buy-in-progress flag, which would otherwise stop buy dialogs from opening.
		MainActivity.setShowBuy(false);
		MainActivity.IsExchangeGiftShow = false;
		p = PlayerInfo.getInstance();
		// The stock gives a big count of 3 on screen: itemBig 1 plus the car's extra big 2.
		p.Guide = true; p.CAR_ID = 0; p.mCars = 1; p.skillTree = new int[6];
		p.setMoney(0); p.setItemMissile(2); p.setItemMine(0); p.setItemSpeedUp(3);
		p.setItemDefense(1); p.setItemBig(1); p.setExtraBig_SpecialCarAttribute(2);
		start(race(null));
	}

	Intent race(String type) { return new Intent(RuntimeEnvironment.getApplication(), Race3DActivity.class).putExtra("type", type); }

	/** Saves the player first, as the first start in a process loads the saved one. */
	void start(Intent i) {
		Init.save(RuntimeEnvironment.getApplication());
		a = Robolectric.buildActivity(Race3DActivity.class, i).setup().get();
		root = a.findViewById(android.R.id.content);
	}

	void record() {
		// Only the message codes are kept. The messages are never delivered, so their handlers do
		// not run while recording.
		WooUtils.mainThreadHandler = new Handler(Looper.getMainLooper()) {
			@Override public boolean sendMessageAtTime(Message m, long t) { return msgs.add(m.what); }
		};
	}

	@After public void down() {
		WooUtils.mainThreadHandler = null;
		PaymentJoy.setPaidForTest(false);
		GoldRace.PRIZE_MULIT = 1;
		RuntimeGameInfo.getInstance().getcChallengeRaceInfo().prize = new ChallengePrize[0];
	}

	String t(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
	String n(int id) { return t(root, id); }
	View v(int id) { return root.findViewById(id); }
	int lv(int id) { return ((ImageView) v(id)).getDrawable().getLevel(); }
	/**
	 * Joins every message for a tag, each followed by "|", so tests can compare the exact call
	 * sequence.
	 */
	String log(String tag) { return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg + "|").reduce("", String::concat); }
	void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	int pref(String k) { return a.getSharedPreferences("player", 0).getInt(k, -1); }
	/** Runs the queued race messages, then names the screen that the race left to. */
	String left() { idle(); assertTrue(a.isFinishing()); return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }
	/**
	 * Back during a race opens the pause dialog, and its root view is returned.
	 */
	View back() { a.onBackPressed(); return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

	@Test public void itemLayer() {
		for (int id : new int[] { click_missile, click_mine, click_speed, click_defense, click_big })
			assertTrue(((View) v(id).getParent()).isShown() && v(id).isClickable());
		assertEquals("2", n(missile_num));
		assertEquals(INVISIBLE, v(mine_num).getVisibility());
		assertEquals("3", n(big_num));
		assertEquals(R.raw.game_3d, AudioPlayer.getSingleton().getCurrentTrack());
	}

	@Test public void typeToIndex() {
		int[] types = { 1, 2, 4, 3, 5 };
		// Item types 1, 2, 4, 3 and 5 map to indexes 0 to 4, and type 6 throws.
		for (int i = 0; i < 5; i++) assertEquals(i, EquipItemInfo.typeToIndex(types[i]));
		assertThrows(RuntimeException.class, () -> EquipItemInfo.typeToIndex(6));
	}

	@Test public void useItemWithStock() {
		// With one extra big left, a big use takes the extra first (1 → 0) and leaves itemBig at
		// 1, which is what is then shown.
		p.setExtraBig_SpecialCarAttribute(1);
		v(click_missile).performClick();
		assertEquals("1 1", p.getItemMissile() + " " + p.getExtraBig_SpecialCarAttribute());
		assertEquals("1", n(missile_num));
		assertEquals(1, pref("ItemMissile"));
		v(click_big).performClick();
		assertEquals("0 1", p.getExtraBig_SpecialCarAttribute() + " " + p.getItemBig());
		assertEquals("1", n(big_num));
		assertEquals(0, pref("ExtraBig_SpecialCarAttribute"));
		assertEquals("useItem 1|useItem 5|", log("Handler3D"));
		assertEquals("triggerAttack 1|triggerAttack 5|", log("CarSpecialAttrbuteSystem"));
		String r = log("Report");
		assertTrue(r.contains("[bigbomb, 1]") && r.contains("onUseItem [missile, 1]"));
		// Two "mission.on" report lines split the log into three parts.
		assertEquals(3, r.split("mission.on").length);
	}

	@Test public void cooldown() {
		ItemLayout l = new ItemLayout(a, root);
		record();
		// Missile with a 2000 cooldown value sets the button drawable to level 7500. Mine with 0
		// sets 10000.
		l.updateColdTimeOfItems(1, 2000);
		assertEquals(7500, lv(click_missile));
		l.updateColdTimeOfItems(2, 0);
		assertEquals(10000, lv(click_mine));
		v(click_mine).performClick();
		assertEquals("useItem 2|", log("Handler3D"));
		assertEquals(0, p.getItemMine());
		assertEquals(0, lv(click_mine));
		// The mine click makes no buy dialog: no message was recorded.
		assertTrue(msgs.isEmpty());
		((ImageView) v(click_big)).getDrawable().setLevel(5000);
		// Clearing cooldowns resets missile to 0 but leaves the level set directly on the big
		// button at 5000.
		l.clearAllItemsCD();
		assertEquals(0, lv(click_missile));
		assertEquals(5000, lv(click_big));
		l.disableButton();
		assertFalse(v(click_speed).isEnabled() || v(click_speed).isClickable());
		l.enableButton();
		assertTrue(v(click_speed).isEnabled() && v(click_speed).isClickable());
	}

	Dialog clickMine() {
		v(click_mine).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test public void buyDialogWithGold() {
		record();
		// Exactly 1,000,000 gold is enough. Confirming spends all of it and adds 10 mines, 10
		// missiles (2 → 12) and 2 bigs (1 → 3).
		p.setMoney(1000000);
		Dialog d = clickMine();
		assertEquals("It cost1000000gold，buy it?", t(d.getWindow().getDecorView(), msg));
		// Opening the buy dialog posts 3400, and closing it posts 3401.
		assertEquals(List.of(3400), msgs);
		d.findViewById(dialog_right_button).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(List.of(3400, 3401), msgs);
		assertEquals("0 10 12 3", p.getMoney() + " " + p.getItemMine() + " " + p.getItemMissile() + " " + p.getItemBig());
		assertEquals("10", n(mine_num));
	}

	@Test public void buyDialogGoldCheck() {
		record();
		// One gold short shows the not-enough message. Its right button changes neither gold nor
		// mines, and the dialog still posts 3400 then 3401.
		p.setMoney(999999);
		Dialog d = clickMine();
		assertEquals("more gold is required！", t(d.getWindow().getDecorView(), msg));
		d.findViewById(dialog_right_button).performClick();
		assertEquals(999999, p.getMoney());
		assertEquals(0, p.getItemMine());
		d = clickMine();
		d.findViewById(dialog_left_button).performClick();
		assertFalse(d.isShowing());
		assertEquals(List.of(3400, 3401, 3400, 3401), msgs);
		// While a buy is already showing, a mine click opens no new dialog and posts nothing.
		MainActivity.setShowBuy(true);
		assertSame(d, clickMine());
		assertEquals(4, msgs.size());
	}

	@Test public void buyItemThroughPayment() {
		ItemLayout l = new ItemLayout(a, root);
		record();
		// Buying through payment sets the show-buy flag. Running the looper clears it, and an
		// unpaid result adds no mines.
		l.buyItem(5);
		assertEquals(List.of(3400), msgs);
		assertTrue(MainActivity.getShowBuy());
		idle();
		assertFalse(MainActivity.getShowBuy());
		assertEquals(0, p.getItemMine());
		PaymentJoy.setPaidForTest(true);
		// A paid result adds 10 mines, saves them and updates the count, with no toast.
		l.buyItem(5);
		idle();
		assertEquals(10, pref("ItemMine"));
		assertEquals("10", n(mine_num));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	RaceInfo race(RaceDescriptor.Mode m, Race.RaceType ty) {
		RaceDescriptor d = new RaceDescriptor();
		d.mode = m;
		return new RaceInfo(d, ty);
	}

	@Test public void pauseDialog() {
		// MAP_ID 1 with index 2 picks the task texts and numbers that the pause dialog shows.
		p.MAP_ID = 1; p.MAP_ID_INDEX = 2;
		View w = back();
		assertEquals("Finish in first place", t(w, task1_pause_txt));
		assertEquals("700", t(w, pause_task_num_1));
		assertEquals("300", t(w, pause_task_num_3));
		w.findViewById(dialog_game_continue).performClick();
		assertFalse(w.isAttachedToWindow());
		// "Again" destroys this race, and the restarted one is taken from MainActivity's current
		// activity.
		back().findViewById(dialog_game_again).performClick();
		idle();
		assertTrue(a.isDestroyed());
		a = MainActivity.getCurActivity();
		back().findViewById(dialog_game_exit).performClick();
		assertEquals(SelectMap.class.getName(), left());
		// A gold race's pause dialog has an exit button but no task text.
		start(race("GOLD"));
		w = back();
		assertNull(w.findViewById(task1_pause_txt));
		assertNotNull(w.findViewById(dialog_game_exit));
		start(race(null).putExtra("mode", "MULIT"));
		assertNotNull(back().findViewById(two));
	}

	@Test public void challengePrizes() {
		// Arguments are (type, amount) pairs, so this builds prizes (0, 250) and (4, 3). The slot
		// container gets one child, for the type 4 prize.
		ViewGroup two = ch(0, 250, 4, 3);
		assertEquals(1, two.getChildCount());
		ViewGroup s = (ViewGroup) two.getChildAt(0);
		assertEquals(VISIBLE, s.getVisibility());
		assertEquals(R.drawable.game_normal_speed, shadowOf(s.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(1, ((ViewGroup) s.getChildAt(2)).getChildCount());
		assertEquals(3, ((ViewGroup) ((View) two.getParent()).findViewById(challeng_prize_money)).getChildCount());
	}

	/**
	 * Builds the pause dialog for a MULIT normal race with the given prizes and returns its "two"
	 * slot container.
	 */
	ViewGroup ch(int... q) {
		ChallengePrize[] pr = new ChallengePrize[q.length / 2];
		for (int i = 0; i < pr.length; i++) pr[i] = new ChallengePrize(q[2 * i], q[2 * i + 1]);
		RuntimeGameInfo.getInstance().getcChallengeRaceInfo().prize = pr;
		return (ViewGroup) new MyDialogGamePause.Builder(a).create(race(MULIT, NORMAL)).findViewById(two);
	}

	@Test public void pauseSlotCount() {
		// Only a type 0 prize leaves the container hidden. Type 0 pairs make no slot, so four
		// pairs with one type 0 give three children. Type 99 throws.
		assertEquals(GONE, ch(0, 9).getVisibility());
		assertEquals(2, ch(1, 1, 404, 2).getChildCount());
		assertEquals(3, ch(2, 1, 0, 5, 5, 1, 30, 1).getChildCount());
		assertThrows(RuntimeException.class, () -> ch(99, 1));
	}

	@Test public void goldFinish() {
		GoldRace.PRIZE_MULIT = 2;
		p.setMoney(10);
		p.mLastRanking = 0;
		// A 100-gold win times PRIZE_MULIT 2 pays 200, so 10 + 200 = 210 is saved, and the last
		// ranking becomes 1.
		start(race("GOLD").putExtra("gold", 100L));
		assertEquals(210, pref("Money"));
		assertTrue(log("Report").contains("pay.onReward [200, 黄金赛奖励]"));
		assertEquals(1, p.mLastRanking);
		assertTrue(log("Adunion").contains("showInterstitialAd gamepause"));
		assertEquals(VISIBLE, a.findViewById(finish_gold_x_text).getVisibility());
		a.findViewById(gold_finish_menu).performClick();
		assertEquals(SelectMap.class.getName(), left());
	}

	@Test public void goldFinishRules() {
		p.setMoney(10);
		// A second argument larger than the first throws.
		assertThrows(RuntimeException.class, () -> new FinishGold(a, 100, 101));
		FinishGold f = new FinishGold(a, 100, 100);
		// Showing the finish screen directly pays nothing, and with multiplier 1 the multiplier
		// texts are hidden.
		View fv = f.showFinish();
		assertEquals(10, p.getMoney());
		assertEquals(GONE, fv.findViewById(finish_gold_x_text).getVisibility());
		assertEquals(GONE, fv.findViewById(gold_beishu).getVisibility());
		PaymentJoy.setPaidForTest(true);
		f.buyItem(305);
		idle();
		// Item 305 paid adds 150,000 gold: 10 + 150,000 = 150,010.
		assertEquals(150010, pref("Money"));
		start(race("GOLD"));
		a.findViewById(gold_finish_next).performClick();
		assertNull(a.findViewById(finish_gold_root));
		idle();
		assertTrue(a.isDestroyed());
		// With CAR_ID 1 the next button is hidden, and the menu leads to car selection rather than
		// map selection.
		p.CAR_ID = 1;
		start(race("GOLD"));
		assertEquals(INVISIBLE, a.findViewById(gold_finish_next).getVisibility());
		a.findViewById(gold_finish_menu).performClick();
		assertEquals(SelectCar.class.getName(), left());
	}
}
