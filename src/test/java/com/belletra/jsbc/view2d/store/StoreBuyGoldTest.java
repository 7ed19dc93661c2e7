/*
 * Checks the gold store screen: the money and cup digits, switching between the gold and items
 * pages, buying gold, cups and item packs, payment result handling, back navigation and the
 * new-player gift. setUp() opens the store with back NONE and zeroes the player's stock. It also
 * routes MainActivity's payment callback to the store, recording each result's first id in ids.
 * rec is a PayResult that records "ok" plus the id it receives. Most checks read both the
 * in-memory player and the saved "player" preferences.
 */
package com.belletra.jsbc.view2d.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import static com.belletra.jsbc.view2d.util.NavigatorUtil.NavigativeActivity.*;
import com.belletra.jsbc.view2d.util.NavigatorUtil.NavigativeActivity;
import com.belletra.thirdparty.pay.*;
import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.rae.Rush3D.Racing.games44.R;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {
	StoreBuyGold s;
	PlayerInfo.Info p = PlayerInfo.getInstance();
	List<String> ids = new ArrayList<>();
	PayResult rec = new PayResult() {
		public void paySuccess(String id) { ids.add("ok" + id); }
	};

	StoreBuyGold open(NavigativeActivity back) {
		// The "back" extra tells the store where Back leads. A null value leaves it unset.
		Intent i = new Intent().putExtra("back", back);
		return Robolectric.buildActivity(StoreBuyGold.class, i).setup().get();
	}

	@Before
	public void setUp() {
		WooUtils.mainThreadHandler = null;
		MainActivity.IsExchangeGiftShow = false;
		s = open(NONE);
		p.setMoney(0); p.setCup(0); p.setItemMissile(0); p.setItemMine(0);
		p.setItemDefense(0); p.setItemSpeedUp(0); p.setBuyNewPlayerGift(0);
		// Each payment callback records its item id, then passes the result to the open store.
		MainActivity.setCallback((r, a) -> { ids.add(a[0]); s.PaymentResult(r, a); });
	}

	@After
	public void tearDown() {
		PaymentJoy.setPaidForTest(false);
		MainActivity.IsExchangeGiftShow = false;
	}

	static void idle() { ShadowLooper.idleMainLooper(); }

	/**
	 * Depth-first search for the first TextView whose text equals t exactly. Returns null if there
	 * is none, and click() would then fail.
	 */
	static View byText(View v, String t) {
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = byText(((ViewGroup) v).getChildAt(i), t);
			if (f != null) return f;
		}
		return null;
	}

	void click(String t) { byText(s.getWindow().getDecorView(), t).performClick(); idle(); }

	String res(android.graphics.drawable.Drawable d) {
		return s.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
	}

	/**
	 * Rebuilds the number from the digit images, using the last character of each image's resource
	 * entry name.
	 */
	String num(int id) {
		String r = "";
		ViewGroup g = s.findViewById(id);
		for (int i = 0; i < g.getChildCount(); i++) {
			String n = res(((ImageView) g.getChildAt(i)).getDrawable());
			r += n.charAt(n.length() - 1);
		}
		return r;
	}

	int saved(String key) { return s.getSharedPreferences("player", 0).getInt(key, -1); }

	String items() { return "" + p.getItemMissile() + p.getItemMine() + p.getItemDefense() + p.getItemSpeedUp(); }

	/**
	 * Exactly one page may be shown: the given one.
	 */
	void page(int n) {
		assertEquals(n == 0, s.findViewById(R.id.store_page_0).isShown());
		assertEquals(n == 1, s.findViewById(R.id.store_page_1).isShown());
	}

	void pr(int r, String id) { s.PaymentResult(r, new String[] { id }); }

	static AlertDialog alert(int b) {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		a.getButton(b).performClick();
		idle();
		return a;
	}

	static String toast() { return ShadowToast.getTextOfLatestToast(); }

	@Test
	public void openStore() {
		p.setMoney(1203); p.setCup(45);
		StoreBuyGold.setTargetPage(1);
		// The target page applies to the next open only. The following open is back on page 0.
		s = open(null);
		assertEquals("1203", num(R.id.money));
		assertEquals("45", num(R.id.cup));
		page(1);
		for (int id : new int[] { R.id.next, R.id.obtain_gold })
			assertEquals(View.GONE, s.findViewById(id).getVisibility());
		assertTrue(ShadowLog.getLogsForTag("Report").stream().anyMatch(l -> l.msg.contains("用户点击商店按钮")));
		s = open(null);
		page(0);
	}

	@Test
	public void buyGold() {
		// Without a paid result the purchase credits nothing, even after PayOK.
		click("Gold 2");
		Fee.getSingleton().PayOK();
		assertEquals(0, p.getMoney());
		PaymentJoy.setPaidForTest(true);
		click("Gold 4");
		assertEquals("[2, 4]", ids.toString());
		// Once payment is marked as paid, "Gold 4" adds 400,000 gold, and both clicks reach the
		// callback (ids 2 and 4).
		assertEquals(400000, p.getMoney());
		assertEquals(400000, saved("Money"));
		assertEquals("400000", num(R.id.money));
		assertEquals("计费成功", toast());
		assertTrue(ShadowLog.getLogsForTag("WLog").stream().anyMatch(l -> l.msg.equals("pay success: 306")));
	}

	@Test
	public void buyCups() {
		PaymentJoy.setPaidForTest(true);
		click("Buy cups");
		assertEquals("[9]", ids.toString());
		assertEquals(10, p.getCup());
		assertEquals(10, saved("Cup"));
		assertEquals("10", num(R.id.cup));
	}

	@Test
	public void buyItemChecksGold() {
		click("Gold / Items");
		p.setMoney(1000);
		// 1000 gold is below the 15,000 price, so an alert opens. Its positive button closes it
		// and shows the gold page.
		click("Medium pack");
		assertEquals("More gold is required,buy it?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(alert(AlertDialog.BUTTON_POSITIVE).isShowing());
		page(0);
		p.setMoney(20000);
		click("Medium pack");
		MyDialog3ButtonText d = (MyDialog3ButtonText) ShadowDialog.getLatestDialog();
		assertEquals("It cost15000gold，buy it?", ((TextView) d.findViewById(R.id.msg)).getText().toString());
		d.getButton(Button.LEFT).performClick();
		assertFalse(d.isShowing());
		assertEquals(20000, p.getMoney());
		click("Medium pack");
		d = (MyDialog3ButtonText) ShadowDialog.getLatestDialog();
		d.getButton(Button.RIGHT).performClick();
		assertFalse(d.isShowing());
		// The right button spends 15,000 (20,000 → 5,000) and adds 2 cups and 10 each of defense
		// and speed-up, which items() shows as "001010".
		assertEquals(5000, p.getMoney());
		assertEquals(2, p.getCup());
		assertEquals("001010", items());
		assertEquals(5000, saved("Money"));
		assertEquals("5000", num(R.id.money));
	}

	@Test
	public void switchPage() {
		click("Gold / Items");
		page(1);
		assertEquals("store_label_items", res(s.findViewById(R.id.store_label).getBackground()));
		click("Gold / Items");
		page(0);
		assertEquals("store_label_gold", res(s.findViewById(R.id.store_label).getBackground()));
	}

	@Test
	public void back() {
		click("Back");
		assertTrue(s.isFinishing());
		// Back with NONE finishes without starting anything. With FINISH_TO_SELECT_MAP it opens
		// map selection.
		assertNull(shadowOf(s).getNextStartedActivity());
		s = open(FINISH_TO_SELECT_MAP);
		click("Back");
		assertTrue(s.isFinishing());
		assertEquals(SelectMap.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paymentResult() {
		MainActivity.IsShowBuy = true;
		// Result 1 for id 7 clears the show-buy flag and gives 1,000,000 gold and 5 of each item.
		// Result 0 for the same id changes nothing.
		pr(1, "7");
		assertFalse(MainActivity.IsShowBuy);
		assertEquals(1000000, saved("Money"));
		assertEquals("5555", items());
		pr(0, "7");
		assertEquals(1000000, p.getMoney());
		// For ids 3 and 11, a success reaches the pending handler (ok1). A failure clears handler
		// 2, so the later PayOK calls nothing.
		for (String id : new String[] { "3", "11" }) {
			Fee.getSingleton().pay(1, rec);
			pr(1, id);
			Fee.getSingleton().pay(2, rec);
			pr(0, id);
			Fee.getSingleton().PayOK();
		}
		assertEquals("[ok1, ok1]", ids.toString());
		// While the exchange gift is showing, results do not reach the pending handler. PayOK
		// delivers it afterwards (ok3).
		MainActivity.IsExchangeGiftShow = true;
		Fee.getSingleton().pay(3, rec);
		pr(1, "1");
		pr(0, "1");
		assertEquals(2, ids.size());
		Fee.getSingleton().PayOK();
		assertEquals("ok3", ids.get(2));
		// Ids with no store handling show the error toast, one text for success and one for
		// failure.
		pr(1, "12");
		assertEquals("计费错误  ！！！！！！！  success!!", toast());
		pr(0, "10");
		assertEquals("计费错误  ！！！！！！！     fail!!", toast());
	}

	@Test
	public void mainActivityPay() throws Exception {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each pay call keeps its handler until a success result arrives, which calls it with the
		// item given to the pay call (401, then 303).
		m.MyPay(401, rec);
		m.PaymentResult(1, new String[] { "9" });
		m.MyPay2(new PayConfig(), 303, rec);
		m.PaymentResult(1, new String[] { "1" });
		assertEquals("[ok401, ok303]", ids.toString());
		m.MyPay(404, null);
		assertEquals("出错！！！！！！handler==null", toast());
		m.MyPay2(null, 303, rec);
		assertEquals("出错！！！！！！config==null||handler==null", toast());
		PayConfig c = new PayConfig();
		// setCurPay replaces the item and handler but keeps the config set by setCurPay2.
		m.setCurPay2(c, 6, rec);
		m.setCurPay(5, null);
		assertSame(c, f(m, "curconfig"));
		assertEquals(5, f(m, "curpayItem"));
		assertNull(f(m, "curhandler"));
	}

	/**
	 * Reads a private MainActivity field by reflection.
	 */
	static Object f(Object o, String n) throws Exception {
		java.lang.reflect.Field x = MainActivity.class.getDeclaredField(n);
		x.setAccessible(true);
		return x.get(o);
	}

	@Test
	public void navigator() {
		// The negative button only closes the dialog. The positive button opens the store with
		// back NONE.
		NavigatorUtil.showGoldNotEnoughDialog(s);
		assertFalse(alert(AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertNull(shadowOf(s).getNextStartedActivity());
		NavigatorUtil.showGoldNotEnoughDialog(s);
		alert(AlertDialog.BUTTON_POSITIVE);
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(StoreBuyGold.class.getName(), i.getComponent().getClassName());
		assertEquals(NONE, i.getSerializableExtra("back"));
		NavigatorUtil.goToStore(s, FINISH_TO_SELECT_MAP);
		assertEquals(FINISH_TO_SELECT_MAP, shadowOf(s).getNextStartedActivity().getSerializableExtra("back"));
	}

	@Test
	public void newPlayerGift() {
		// Gift 405 marks the gift as bought and gives 2,000,000 gold and 5 of each item, all
		// saved.
		new StoreBuyGold.NewPlayerGiftPayResult(s).paySuccess("405");
		assertEquals(1, saved("BuyNewPlayerGift"));
		assertEquals(2000000, saved("Money"));
		assertEquals("5555", items());
		assertEquals(5, saved("ItemSpeedUp"));
	}
}
