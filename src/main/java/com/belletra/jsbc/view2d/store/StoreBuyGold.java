/*
 * Runs the store screen, where real-money payments add gold or cups and where owned gold is spent
 * on shop items. onCreate wires clicks to onClick. onClick routes each tap to back navigation,
 * buyCup or buyGold. Those start a charge through Fee, and also through PaymentJoy when
 * MainActivity.isEnglishEdit is set, with a PayResult subclass whose paySuccess adds to the
 * PlayerInfo singleton, saves through Init.save and posts a UI refresh. buyItem instead spends
 * owned gold behind a confirmation dialog, while showPage and switchPage toggle the pages in
 * pageIds, with the static sTargetPage choosing the first one shown.
 */
package com.belletra.jsbc.view2d.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.joymeng.PaymentSdkV2.PaymentParam;
import com.rae.Rush3D.Racing.games44.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.ShopItem;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

/**
 * 商店购买金币
 * 
 */
public class StoreBuyGold extends BaseActivity implements View.OnClickListener {
	/**
	 * onCreate reads this once and then resets it to 0, so setTargetPage affects only the next
	 * creation of this screen.
	 */
	private static int sTargetPage = 0;

	/**
	 * Each row pairs a gold button view id with the pay item id passed to Fee. In buyGold the row
	 * index plus one is also the PaymentParam number, so the third button sends 305 and
	 * PaymentParam(3).
	 */
	private static final int[][] buttonIds = {
			{ R.id.store_buy_gold_1, 303 }, { R.id.store_buy_gold_2, 304 },
			{ R.id.store_buy_gold_3, 305 }, { R.id.store_buy_gold_4, 306 } };
	/**
	 * Index 0 is paired with the gold label and every other index with the items label, in both
	 * showPage and switchPage.
	 */
	private static final int[] pageIds = { R.id.store_page_0, R.id.store_page_1 };

	/**
	 * Kept so that a second tap does not build another confirmation dialog while one is still
	 * showing.
	 */
	private MyDialog3ButtonText mBuyDialog;

	/**
	 * Must be called before the activity is created to take effect. onCreate ignores values
	 * outside 0 to pageIds.length - 1 and keeps the layout's default page.
	 */
	public static void setTargetPage(int pageIdx) {
		sTargetPage = pageIdx;
	}

	/**
	 * 购买物品
	 * 
	 * @param v
	 *            用户选择的物品名称
	 */
	public void buyItem(View v) {
		// Every shop item whose name equals the view's tag is handled, so a view with a null tag
		// matches nothing. Only affordability is checked here, and gold is deducted later in the
		// dialog's right-button handler.
		int selected;
		for (int i = 0; i < Init.ALL_SHOP_ITEMS.size(); i++) {
			ShopItem si = Init.ALL_SHOP_ITEMS.get(i);
			if (si.getName().equals(v.getTag())) {
				selected = i;
				PlayerInfo.Info pi = PlayerInfo.getInstance();
				// With 500 gold and a cost of 800 the not-enough dialog opens; with gold exactly
				// equal to the cost the purchase proceeds.
				if (pi.getMoney() < si.getCostGold()) {
					showGoldNotEnoughDialog();
				} else {
					// 确认购买对话框
					showBuyDialog(selected);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {

			// The extra is compared with == against the constant. When it is FINISH_TO_SELECT_MAP,
			// the select-map screen is opened before this activity finishes.
			if (getIntent().getSerializableExtra("back") == NavigatorUtil.NavigativeActivity.FINISH_TO_SELECT_MAP) {
				NavigatorUtil.goToSelectMapFromFinish(this);
			}
			finish();
		} else if (v.getId() == R.id.store_buy_cup_bg) {
			buyCup();
		} else {
			// Besides back and the cup view, setHandler registers only the four gold buttons, and
			// buyGold ignores any id not found in buttonIds.
			buyGold(v);
		}
	}

	/**
	 * 显示页面
	 * 
	 * @param pageIdx
	 *            要显示页面的索引
	 */
	public void showPage(int pageIdx) {
		// An out-of-range index leaves page visibility unchanged, yet the label below still
		// switches, to the items label, since only 0 selects the gold one.
		if (pageIdx >= 0 && pageIdx < pageIds.length) {
			for (int i = 0; i < pageIds.length; i++) {
				View curPage = findViewById(pageIds[i]);
				if (i == pageIdx) {
					curPage.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the hidden page's space in the layout.
					curPage.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (pageIdx == 0) {
			findViewById(R.id.store_label).setBackgroundResource(
					R.drawable.store_label_gold);
		} else {
			findViewById(R.id.store_label).setBackgroundResource(
					R.drawable.store_label_items);
		}
	}

	public void store(View v) {

	}

	/**
	 * 切换视图
	 */
	public void switchPage(View v) {
		// Hides the first visible page and shows the next, wrapping from the last back to page 0,
		// so with two pages it toggles. If no page is visible, nothing changes.
		for (int i = 0; i < pageIds.length; i++) {
			View curPage = findViewById(pageIds[i]);
			if (curPage.getVisibility() == View.VISIBLE) {
				curPage.setVisibility(View.INVISIBLE);
				if (i < pageIds.length - 1) {
					findViewById(pageIds[i + 1]).setVisibility(View.VISIBLE);
					findViewById(R.id.store_label).setBackgroundResource(
							R.drawable.store_label_items);
				} else {
					findViewById(pageIds[0]).setVisibility(View.VISIBLE);
					findViewById(R.id.store_label).setBackgroundResource(
							R.drawable.store_label_gold);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_buy_gold);
		// setHandler looks views up in the inflated layout, so it has to follow setContentView.
		setHandler();
		updateMoney();
		updateCup();
		hide();
		reportClickStore();

		// The same range check happens in showPage, but checking here also keeps the label
		// untouched for a bad index.
		if (sTargetPage >= 0 && sTargetPage < pageIds.length) {
			showPage(sTargetPage);
		}
		sTargetPage = 0;
	}

	private void buyCup() {
		{
			// BuyCupResult reads the cup count for item 401 when it is constructed, which is
			// before the payment starts.
			Fee.getSingleton().pay(401,
					new BuyCupResult());
		}

		// A second charge starts through PaymentJoy in addition to the Fee call. Its outcome goes
		// to MainActivity.getCallback(), not to BuyCupResult.
		if (MainActivity.isEnglishEdit) {
			PaymentParam params = new PaymentParam(9);
			PaymentJoy.getInstance(this, MainActivity.getCallback())
					.startCharge(this, params);
		}
	}

	private void buyGold(View v) {
		// 金币对应的id
		for (int i = 0; i < buttonIds.length; i++) {
			// Only the first matching row is charged, because of the break below.
			if (v.getId() == buttonIds[i][0]) {
				final int payItemId = buttonIds[i][1];
				Fee.getSingleton().pay(payItemId,
						new MultiPayResult(payItemId));

				if (MainActivity.isEnglishEdit) {
					PaymentParam params = new PaymentParam(i + 1);
					PaymentJoy.getInstance(this, MainActivity.getCallback())
							.startCharge(this, params);
				}

				break;
			}
		}

	}

	private void buyNewPlayerGift() {
		Fee.getSingleton().pay(405,
				new PayResult() {

					@Override
					public void paySuccess(String paymentId) {
						// The grants and save are delegated to NewPlayerGiftPayResult, so this
						// path and any other user of that class give the same amounts.
						new NewPlayerGiftPayResult(StoreBuyGold.this)
								.paySuccess(paymentId);
						Toast.makeText(StoreBuyGold.this, "购买成功！",
								Toast.LENGTH_SHORT).show();
						// Posting to the decor view queues these view changes on the UI thread.
						// Both gift layouts are hidden once the gift is bought.
						getWindow().getDecorView().post(new Runnable() {

							@Override
							public void run() {
								updateMoney();
								findViewById(R.id.layoutNewPlayerGift)
										.setVisibility(View.INVISIBLE);
								findViewById(R.id.layoutNewPlayerGift_1)
										.setVisibility(View.INVISIBLE);
							}
						});

					}
				});

		if (MainActivity.isEnglishEdit) {
			PaymentParam params = new PaymentParam(1);
			PaymentJoy.getInstance(this, MainActivity.getCallback())
					.startCharge(this, params);
		}
	}

	private void buyOil() {
		// At 99 or more oil, a dialog shows instead of a charge.
		if (PlayerInfo.getInstance().getOil() >= 99) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("油箱太多啦，先用掉在说吧。");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}

					});

			AlertDialog alert = builder.create();
			alert.show();
		} else {
			final int payItemId = 404;
			Fee.getSingleton().pay(payItemId, new PayResult() {

				@Override
				public void paySuccess(String paymentId) {
					int inc = Item.getInstance().getPayItem(payItemId)
							.buyNum;
					// The oil total is capped at 99. For example, 95 oil plus a buyNum of 10
					// stores 99, and the rest is dropped.
					PlayerInfo.getInstance().setOil(
							Math.min(99, PlayerInfo.getInstance()
									.getOil() + inc));
					Init.save(StoreBuyGold.this);
					Challenge.clearOliTime(StoreBuyGold.this);
					Toast.makeText(StoreBuyGold.this, "购买成功！",
							Toast.LENGTH_SHORT).show();
					GivenForPay.getSingleton().handlePaySuccess(paymentId);

				}
			});
		}

	}

	private void hide() {
		// GONE removes these views from the layout entirely, unlike the page toggling, which uses
		// INVISIBLE.
		findViewById(R.id.next).setVisibility(View.GONE);
		findViewById(R.id.obtain_gold).setVisibility(View.GONE);
	}

	private void reportClickStore() {
		// 用户点击商店按钮
		String eventId = "用户点击商店按钮";
		Report.event.onEvent(this, eventId, null);
	}

	private void setHandler() {
		View viewCup = findViewById(R.id.store_buy_cup_bg);
		viewCup.setOnClickListener(this);

		for (int i = 0; i < buttonIds.length; i++) {
			findViewById(buttonIds[i][0]).setOnClickListener(this);
		}

		findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * 用户点击购买按钮
	 */
	private void showBuyDialog(final int itemIdx) {
		// A tap while a dialog is open does nothing, and the item index of the open dialog stays
		// in effect.
		if (mBuyDialog == null || !mBuyDialog.isShowing()) {
			mBuyDialog = new MyDialog3ButtonText(this);
			mBuyDialog.setOnClickListener(MyDialog3Button.Button.RIGHT,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The item is looked up by index again at click time, so this relies
							// on Init.ALL_SHOP_ITEMS keeping its order while the dialog is open.
							ShopItem si = Init.ALL_SHOP_ITEMS.get(itemIdx);
							PlayerInfo.Info pi = PlayerInfo.getInstance();
							pi.setCup(pi.getCup() + si.getCup());
							pi.setItemMissile(pi.getItemMissile()
									+ si.getMissle());
							pi.setItemMine(pi.getItemMine() + si.getMine());
							pi.setItemDefense(pi.getItemDefense()
									+ si.getDefense());
							pi.setItemSpeedUp(pi.getItemSpeedUp()
									+ si.getSpeedup());
							pi.setItemBig(pi.getItemBig() + si.getBig());
							pi.setMoney(pi.getMoney() - si.getCostGold());

							Toast.makeText(StoreBuyGold.this, "购买成功！",
									Toast.LENGTH_SHORT).show();

							// All grants and the gold deduction are applied before this save, so
							// the saved state holds the whole purchase.
							Init.save(StoreBuyGold.this);

							updateMoney();

							// 标记新购买的道具：0 导弹，1 地雷，2 防御，3 加速
							if (si.getMissle() > 0) {
								TasksAndTools
										.setNewItemPurchased(0);
							}
							if (si.getMine() > 0) {
								TasksAndTools
										.setNewItemPurchased(1);
							}
							if (si.getDefense() > 0) {
								TasksAndTools
										.setNewItemPurchased(2);
							}
							if (si.getSpeedup() > 0) {
								TasksAndTools
										.setNewItemPurchased(3);
							}
							mBuyDialog.dismiss();
						}
					});

			// The cost in the prompt is read once, when the dialog is built.
			mBuyDialog
					.setText("It cost"
							+ Init.ALL_SHOP_ITEMS.get(itemIdx).getCostGold()
							+ "gold，buy it?");
			ImageView button = (ImageView) mBuyDialog
					.findViewById(R.id.dialog_right_button);

			button.setImageResource(R.drawable.buy_btn);

			mBuyDialog.show();
		}
	}

	/**
	 * 当用户金币不足的时候显示对话框让用户确认是否进入购买金币界面
	 */
	private void showGoldNotEnoughDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("More gold is required,buy it?");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// Switches to the gold page so the player can buy more gold right away.
				showPage(0);
				dialog.dismiss();

			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void updateCup() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.cup);
		Util.showNum(layout, this.getApplicationContext(), PlayerInfo
				.getInstance().getCup(), 1, null);
	}

	/**
	 * 更新金币
	 */
	private void updateMoney() {
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(), PlayerInfo
				.getInstance().getMoney(), 1, null);
	}

	/**
	 * Adds cups after a successful charge for pay item 401.
	 */
	private class BuyCupResult extends PayResult {
		private int giveCup = 0;

		public BuyCupResult() {
			ItemPayInfo.PayItem item = Item.getInstance().getPayItem(401);
			// The cup count is the pay item's buyNum, fixed at construction.
			giveCup = item.buyNum;
		}

		@Override
		public void paySuccess(String paymentId) {
			PlayerInfo.getInstance().setCup(
					PlayerInfo.getInstance().getCup() + giveCup);
			// Saving with the application context does not depend on this activity still being
			// alive.
			Init.save(StoreBuyGold.this.getApplicationContext());
			StoreBuyGold.this.getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					updateCup();
					Toast.makeText(StoreBuyGold.this, "计费成功",
							Toast.LENGTH_SHORT).show();
				}
			});
			// The local grant and save happen before GivenForPay is told of the payment.
			GivenForPay.getSingleton().handlePaySuccess(paymentId);
		}

	}

	/**
	 * Adds gold after a successful charge for the pay item id given at construction.
	 */
	private class MultiPayResult extends PayResult {
		private int giveGold = 0;

		public MultiPayResult(int payItemId) {
			ItemPayInfo.PayItem item = Item.getInstance().getPayItem(payItemId);
			// The gold amount comes from the pay item's giveGold field, not from buyNum, which the
			// cup and oil paths use.
			giveGold = item.giveGold;
		}

		@Override
		public void paySuccess(String paymentId) {
			PlayerInfo.getInstance().setMoney(
					PlayerInfo.getInstance().getMoney() + giveGold);
			Init.save(StoreBuyGold.this.getApplicationContext());
			StoreBuyGold.this.getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					updateMoney();
					Toast.makeText(StoreBuyGold.this, "计费成功",
							Toast.LENGTH_SHORT).show();
				}
			});
			GivenForPay.getSingleton().handlePaySuccess(paymentId);
		}

	}

	/**
	 * Fixed amounts added by NewPlayerGiftPayResult, in addition to the buyNum-based gift count.
	 */
	private static class NewPlayerGift {
		static int money = 2000000;
		static int missle = 5;
		static int mine = 5;
		static int speedup = 5;
		static int defence = 5;
	}

	/**
	 * Public and static so it can grant the gift from any Context without this activity. It makes
	 * no UI changes, so callers refresh their own views.
	 */
	public static class NewPlayerGiftPayResult extends PayResult {

		private Context mContext;

		public NewPlayerGiftPayResult(Context context) {
			mContext = context;
		}

		@Override
		public void paySuccess(String paymentId) {
			int payItemId = 405;
			// The purchase counter grows by the buyNum of item 405, while money and items grow by
			// the fixed NewPlayerGift amounts.
			int inc = Item.getInstance().getPayItem(payItemId).buyNum;
			PlayerInfo.getInstance().setBuyNewPlayerGift(
					PlayerInfo.getInstance().getBuyNewPlayerGift() + inc);
			PlayerInfo.getInstance().setMoney(
					PlayerInfo.getInstance().getMoney() + NewPlayerGift.money);
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile()
							+ NewPlayerGift.missle);
			PlayerInfo.getInstance().setItemMine(
					PlayerInfo.getInstance().getItemMine() + NewPlayerGift.mine);
			PlayerInfo.getInstance().setItemDefense(
					PlayerInfo.getInstance().getItemDefense()
							+ NewPlayerGift.defence);
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp()
							+ NewPlayerGift.speedup);
			// The save covers every grant above and comes before GivenForPay is told of the
			// payment.
			Init.save(mContext);
			GivenForPay.getSingleton().handlePaySuccess(paymentId);

		}

	}

}
