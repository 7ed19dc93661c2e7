package com.belletra.jsbc.main;

import android.app.Activity;
import android.view.View;

import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.TimeZone;

/**
 * 7-day login gift: at most once per calendar day, gold for login day 1..7.
 */
public class Gift {
	private static final int[] DAY_GOLD = {500, 1000, 1500, 2000, 3000, 4000, 6000};
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private Activity mActivity;
	private MyDialog3ButtonText mDialog;

	public Gift(Activity activity) {
		mActivity = activity;
	}

	public void showPlayer7DaysGift() {
		if (PlayerInfo.getInstance().mNewPlayerGift) {
			give(true);
		}
	}

	public void show7DaysGift() {
		if (!PlayerInfo.getInstance().mNewPlayerGift) {
			give(false);
		}
	}

	public void destroy() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Gives today's gift unless it was given today already. A missed day or day 7 starts again at
	 * day 1. A new player stops being one once day 7 is given.
	 */
	private void give(boolean newPlayer) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		TimeZone tz = TimeZone.getDefault();
		long now = System.currentTimeMillis();
		long last = info.mLastLoginDate;
		long today = (now + tz.getOffset(now)) / DAY_MS;
		long lastDay = (last + tz.getOffset(last)) / DAY_MS;
		if (last != 0 && lastDay == today) {
			return;
		}
		if (last != 0 && lastDay == today - 1 && info.mLoginDays < 7) {
			info.mLoginDays++;
		} else {
			info.mLoginDays = 1;
		}
		int gold = DAY_GOLD[info.mLoginDays - 1];
		info.setMoney(info.getMoney() + gold);
		info.mLastLoginDate = now;
		if (newPlayer && info.mLoginDays == 7) {
			info.mNewPlayerGift = false;
		}
		Init.save(mActivity);

		mDialog = new MyDialog3ButtonText(mActivity);
		mDialog.setButtonVisible(MyDialog3Button.Button.RIGHT, View.GONE);
		mDialog.setText("Day " + info.mLoginDays + " login gift: " + gold + " gold");
		mDialog.show();
	}
}
