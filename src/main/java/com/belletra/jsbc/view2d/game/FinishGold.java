/*
 * Builds the end-of-race screen for the gold race and credits the race's prize to the player. The
 * constructor inflates the layout and scales the stored gold by GoldRace.PRIZE_MULIT while drawing
 * it. It then credits the difference against the previously recorded amount, so addGold sees the
 * already scaled value. The menu and next buttons post message codes to the main thread handler. A
 * full-screen purchase dialog can start a payment whose success callback adds the bought item's
 * gold to the player.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.joymeng.PaymentSdkV2.PaymentParam;
import com.raldalin.core.Adunion;
import com.rae.Rush3D.Racing.games44.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

import java.lang.reflect.Field;

public class FinishGold {

	private View mFinishLayout;
	private long mlastGoldNum;
	private Activity mActivity;
	private AlertDialog mFeeDialog;

	public FinishGold(Activity activity, long lastNum, long lastRecordNum) {
		mActivity = activity;
		mlastGoldNum = lastNum;
		init();
		addGold(lastRecordNum);
	}

	/**
	 * Each call shows an interstitial ad under the "gamepause" placement and records a ranking
	 * entry with argument 1, then returns the same inflated layout without attaching it anywhere.
	 */
	public View showFinish() {
		Adunion.getInstance(MainActivity.getCurActivity()).showInterstitialAd("gamepause");
		PlayerInfo.recordRacking(1);
		return mFinishLayout;
	}

	/**
	 * Credits only the gain over lastRecordNum. For example, lastNum 100 with a multiplier of 2
	 * becomes 200, and a recorded 50 adds 150 to the player's money before saving and reporting
	 * the reward. Equal values change nothing, and a recorded value above the scaled gold throws
	 * RuntimeException.
	 */
	private void addGold(long lastRecordNum) {
		if (lastRecordNum != mlastGoldNum) {
			if (mlastGoldNum <= lastRecordNum) {
				throw new RuntimeException("gold num is error! LastRecordNum = " + lastRecordNum + ",  mGoldNum =" + mlastGoldNum);
			}
			// The sum is computed as a long and cast to int before being stored.
			PlayerInfo.getInstance().setMoney((int) (PlayerInfo.getInstance().getMoney() + mlastGoldNum - lastRecordNum));
			Init.save(mActivity);
			Report.pay.onReward(mlastGoldNum, "黄金赛奖励");
		}
	}

	private void init() {
		mFinishLayout = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.finish_gold, null);
		updateGoldNum();
		initBottomButton();
		updateBeiShu();
	}

	private void initBottomButton() {
		View menu = mFinishLayout.findViewById(R.id.gold_finish_menu);
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches leave the finish screen; which message code is posted depends on
				// whether the player owns the currently selected car.
				if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
					WooUtils.mainThreadHandler.sendEmptyMessage(3403);
				} else {
					WooUtils.mainThreadHandler.sendEmptyMessage(3405);
				}
			}
		});

		View next = mFinishLayout.findViewById(R.id.gold_finish_next);
		// Without the current car, the next button gets no listener and is made invisible, so it
		// still keeps its space in the layout.
		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			next.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameViewManager.getInstance().clearFinishView();
					WooUtils.mainThreadHandler.sendEmptyMessage(3406);
				}
			});
		} else {
			next.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A multiplier of 1 hides both the multiplier label and its digit group, and any other value
	 * shows them; the digits are rendered in either case.
	 */
	private void updateBeiShu() {
		ViewGroup beishu = (ViewGroup) mFinishLayout.findViewById(R.id.gold_beishu);
		if (GoldRace.PRIZE_MULIT == 1) {
			View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
			view.setVisibility(View.GONE);
			beishu.setVisibility(View.GONE);
		} else {
			View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
			view.setVisibility(View.VISIBLE);
			beishu.setVisibility(View.VISIBLE);
		}

		Util.showNum(beishu, mActivity, GoldRace.PRIZE_MULIT, 51, null);
	}

	private void updateGoldNum() {
		ViewGroup goldNumLayout = (ViewGroup) mFinishLayout.findViewById(R.id.gold_finish_gold_num);

		// Scales the stored prize in place, so a second call would multiply it again; addGold
		// relies on this scaled value.
		mlastGoldNum *= GoldRace.PRIZE_MULIT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Unlike updateBeiShu, which passes null, these params with a -10 left margin are handed
		// to Util.showNum.
		lp.setMargins(-10, 0, 0, 0);
		Util.showNum(goldNumLayout, mActivity, mlastGoldNum, 50, lp);
	}

	@SuppressLint("NewApi")
	private void feeDialog() {
		if (mFeeDialog == null || !mFeeDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.fullscreen_dialog);
			mFeeDialog = builder.create();
			mFeeDialog.setCanceledOnTouchOutside(false);
			mFeeDialog.setCancelable(false);
			mFeeDialog.show();
			Window window = mFeeDialog.getWindow();
			window.setContentView(com.belletra.thirdparty.pay.R.layout.dialog_pay_pop);
			ImageButton positiveButton = (ImageButton) window.findViewById(com.belletra.thirdparty.pay.R.id.store_positiveButton);
			ImageButton negativeButton = (ImageButton) window.findViewById(com.belletra.thirdparty.pay.R.id.store_negativeButton);
			negativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setFeeDialogCanClose(true);
				}
			});
			positiveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setFeeDialogCanClose(true);
					int type = 305;
					buyItem(type);
				}
			});
		}

	}

	/**
	 * Whatever the reflection outcome, dismiss still runs; a failure to find or write the field is
	 * only printed.
	 */
	private void setFeeDialogCanClose(boolean canClose) {
		if (mFeeDialog != null) {
			// Sets the dialog's internal "mShowing" flag through reflection before dismissing it
			try {
				Field field = mFeeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(mFeeDialog, canClose);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mFeeDialog.dismiss();
		}
	}

	/**
	 * On success, the callback looks up the pay item for the same type, adds its giveGold to the
	 * player's money, and then passes payId to GivenForPay.
	 */
	public void buyItem(int type) {
		PayConfig config = new PayConfig();
		Fee.getSingleton().pay(config, type, new PayResult() {
			@Override
			public void paySuccess(String payId) {
				ItemPayInfo.PayItem info = Item.getInstance().getPayItem(type);
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + info.giveGold);
				mActivity.getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
					}
				});
				GivenForPay.getSingleton().handlePaySuccess(payId);
			}
		});
		// When MainActivity.isEnglishEdit is set, a separate charge is also started through
		// PaymentJoy with parameter 8, independent of the Fee call above.
		if (MainActivity.isEnglishEdit) {
			PaymentParam param = new PaymentParam(8);
			PaymentJoy.getInstance(MainActivity.getCurActivity(), MainActivity.getCallback()).startCharge(MainActivity.getCurActivity(), param);
		}
	}
}
