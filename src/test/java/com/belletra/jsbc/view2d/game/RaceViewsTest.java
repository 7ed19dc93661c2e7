package com.belletra.jsbc.view2d.game;

import static android.view.View.*;
import static com.belletra.jsbc.play.Race.RaceType.*;
import static com.belletra.jsbc.play.data.RaceDescriptor.Mode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.*;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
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
		a = Robolectric.buildActivity(About.class).setup().get();
		root = LayoutInflater.from(a).inflate(R.layout.game_item_layer, null);
		a.setContentView(root);
		WooUtils.mainThreadHandler = new Handler(Looper.getMainLooper()) {
			@Override public boolean sendMessageAtTime(Message m, long t) { return msgs.add(m.what); }
		};
		MainActivity.setShowBuy(false);
		MainActivity.IsExchangeGiftShow = false;
		p = PlayerInfo.getInstance();
		p.Guide = true; p.CAR_ID = 0; p.mCars = 1; p.skillTree = new int[6];
		p.setMoney(0); p.setItemMissile(2); p.setItemMine(0); p.setItemSpeedUp(3);
		p.setItemDefense(1); p.setItemBig(1); p.setExtraBig_SpecialCarAttribute(2);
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
	String log(String tag) { return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg + "|").reduce("", String::concat); }
	void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	int pref(String k) { return a.getSharedPreferences("player", 0).getInt(k, -1); }

	@Test public void itemLayer() {
		new ItemLayout(a, root);
		for (int id : new int[] { click_missile, click_mine, click_speed, click_defense, click_big })
			assertTrue(((View) v(id).getParent()).isShown() && v(id).isClickable());
		assertEquals("2", n(missile_num));
		assertEquals(INVISIBLE, v(mine_num).getVisibility());
		assertEquals("3", n(big_num));
	}

	@Test public void typeToIndex() {
		int[] types = { 1, 2, 4, 3, 5 };
		for (int i = 0; i < 5; i++) assertEquals(i, EquipItemInfo.typeToIndex(types[i]));
		assertThrows(RuntimeException.class, () -> EquipItemInfo.typeToIndex(6));
	}

	@Test public void useItemWithStock() {
		p.setExtraBig_SpecialCarAttribute(1);
		new ItemLayout(a, root);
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
		assertEquals(3, r.split("mission.on").length);
	}

	@Test public void cooldown() {
		ItemLayout l = new ItemLayout(a, root);
		l.updateColdTimeOfItems(1, 2000);
		assertEquals(7500, lv(click_missile));
		l.updateColdTimeOfItems(2, 0);
		assertEquals(10000, lv(click_mine));
		v(click_mine).performClick();
		assertEquals("useItem 2|", log("Handler3D"));
		assertEquals(0, p.getItemMine());
		assertEquals(0, lv(click_mine));
		assertTrue(msgs.isEmpty());
		((ImageView) v(click_big)).getDrawable().setLevel(5000);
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
		new ItemLayout(a, root);
		p.setMoney(1000000);
		Dialog d = clickMine();
		assertEquals("It cost1000000gold，buy it?", t(d.getWindow().getDecorView(), msg));
		assertEquals(List.of(3400), msgs);
		d.findViewById(dialog_right_button).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(List.of(3400, 3401), msgs);
		assertEquals("0 10 12 3", p.getMoney() + " " + p.getItemMine() + " " + p.getItemMissile() + " " + p.getItemBig());
		assertEquals("10", n(mine_num));
	}

	@Test public void buyDialogGoldCheck() {
		new ItemLayout(a, root);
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
		MainActivity.setShowBuy(true);
		assertSame(d, clickMine());
		assertEquals(4, msgs.size());
	}

	@Test public void buyItemThroughPayment() {
		ItemLayout l = new ItemLayout(a, root);
		l.buyItem(5);
		assertEquals(List.of(3400), msgs);
		assertTrue(MainActivity.getShowBuy());
		idle();
		assertFalse(MainActivity.getShowBuy());
		assertEquals(0, p.getItemMine());
		PaymentJoy.setPaidForTest(true);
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
		p.MAP_ID = 1; p.MAP_ID_INDEX = 2;
		List<String> hit = new ArrayList<>();
		MyDialogGamePause d = new MyDialogGamePause.Builder(a).setContinueButton(x -> hit.add("c"))
				.setAgainButton(x -> hit.add("a")).setExitButton(x -> hit.add("e"))
				.create(race(SINGLE, NORMAL));
		View w = d.getWindow().getDecorView();
		assertEquals("Finish in first place", t(w, task1_pause_txt));
		assertEquals("700", t(w, pause_task_num_1));
		assertEquals("300", t(w, pause_task_num_3));
		for (int id : new int[] { dialog_game_continue, dialog_game_again, dialog_game_exit })
			w.findViewById(id).performClick();
		assertEquals(List.of("c", "a", "e"), hit);
		w = new MyDialogGamePause.Builder(a).create(race(SINGLE, GOLD)).getWindow().getDecorView();
		assertNull(w.findViewById(task1_pause_txt));
		assertNotNull(w.findViewById(dialog_game_exit));
		ViewGroup two = ch(0, 250, 4, 3);
		assertEquals(1, two.getChildCount());
		ViewGroup s = (ViewGroup) two.getChildAt(0);
		assertEquals(VISIBLE, s.getVisibility());
		assertEquals(R.drawable.game_normal_speed, shadowOf(s.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(1, ((ViewGroup) s.getChildAt(2)).getChildCount());
		assertEquals(3, ((ViewGroup) ((View) two.getParent()).findViewById(challeng_prize_money)).getChildCount());
	}

	ViewGroup ch(int... q) {
		ChallengePrize[] pr = new ChallengePrize[q.length / 2];
		for (int i = 0; i < pr.length; i++) pr[i] = new ChallengePrize(q[2 * i], q[2 * i + 1]);
		RuntimeGameInfo.getInstance().getcChallengeRaceInfo().prize = pr;
		return (ViewGroup) new MyDialogGamePause.Builder(a).create(race(MULIT, NORMAL)).findViewById(two);
	}

	@Test public void pauseSlotCount() {
		assertEquals(GONE, ch(0, 9).getVisibility());
		assertEquals(2, ch(1, 1, 404, 2).getChildCount());
		assertEquals(3, ch(2, 1, 0, 5, 5, 1, 30, 1).getChildCount());
		assertThrows(RuntimeException.class, () -> ch(99, 1));
	}

	@Test public void goldFinish() {
		GoldRace.PRIZE_MULIT = 2;
		p.setMoney(10);
		p.mLastRanking = 0;
		FinishGold f = new FinishGold(a, 100, 150);
		assertEquals(60, pref("Money"));
		assertTrue(log("Report").contains("pay.onReward [200, 黄金赛奖励]"));
		View fv = f.showFinish();
		assertEquals(1, p.mLastRanking);
		assertTrue(log("Adunion").contains("showInterstitialAd gamepause"));
		assertEquals(VISIBLE, fv.findViewById(finish_gold_x_text).getVisibility());
		((ViewGroup) root).addView(fv);
		fv.findViewById(gold_finish_menu).performClick();
		fv.findViewById(gold_finish_next).performClick();
		assertNull(a.findViewById(finish_gold_root));
		assertEquals(List.of(3403, 3406), msgs);
		PaymentJoy.setPaidForTest(true);
		f.buyItem(305);
		idle();
		assertEquals(150060, pref("Money"));
	}

	@Test public void goldFinishRules() {
		p.setMoney(10);
		assertThrows(RuntimeException.class, () -> new FinishGold(a, 100, 101));
		View fv = new FinishGold(a, 100, 100).showFinish();
		assertEquals(10, p.getMoney());
		assertEquals(GONE, fv.findViewById(finish_gold_x_text).getVisibility());
		assertEquals(GONE, fv.findViewById(gold_beishu).getVisibility());
		p.CAR_ID = 1;
		fv = new FinishGold(a, 100, 0).showFinish();
		assertEquals(INVISIBLE, fv.findViewById(gold_finish_next).getVisibility());
		fv.findViewById(gold_finish_menu).performClick();
		assertEquals(List.of(3405), msgs);
	}
}
