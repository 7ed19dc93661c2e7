package com.belletra.jsbc.pay;

import android.app.Activity;

import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.view2d.init2d.Init;

public class GivenForPay {
	private static final GivenForPay sInstance = new GivenForPay();
	private Activity mContext;

	public static GivenForPay getSingleton() {
		return sInstance;
	}

	public void setContext(Activity context) {
		mContext = context;
	}

	/** Saves the player, so that what the payment gave is kept. */
	public void handlePaySuccess(String payId) {
		Init.save(mContext);
		WLog.d("pay success: " + payId);
	}
}
