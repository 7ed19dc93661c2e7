package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * Stand-in for the maker's billing wrapper. pay keeps one pending payment (the last one); it never
 * succeeds by itself: the SDK answer comes through BaseActivity.PaymentResult, which calls PayOK or
 * PayCancel.
 */
public class Fee {
	private static final Fee INSTANCE = new Fee();
	private Activity mContext;
	private int mItem;
	private PayResult mPending;

	public interface ExitCallBack {
		void onExit();
	}

	public static Fee getSingleton() {
		return INSTANCE;
	}

	public void setContext(Activity context) {
		mContext = context;
	}

	public void pay(PayConfig config, int item, PayResult result) {
		pay(item, result);
	}

	public void pay(int item, PayResult result) {
		mItem = item;
		mPending = result;
	}

	public void PayOK() {
		PayResult pending = mPending;
		mPending = null;
		if (pending != null) {
			pending.paySuccess(String.valueOf(mItem));
		}
	}

	public void PayCancel() {
		mPending = null;
	}

	public void exit(ExitCallBack callback) {
		callback.onExit();
	}
}
