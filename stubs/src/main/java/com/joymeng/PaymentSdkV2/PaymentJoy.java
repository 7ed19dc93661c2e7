package com.joymeng.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Joymeng billing SDK. It never charges: every charge answers unpaid (ret 0) to
 * the callback of the last getInstance, posted to the main thread as the real SDK answers after
 * its own screen.
 */
public class PaymentJoy {
	private static final String TAG = "PaymentJoy";
	private static final PaymentJoy INSTANCE = new PaymentJoy();
	private static PaymentCb sCallback;
	private static boolean sPaid;

	/** Only tests call this: while set, charges answer paid (ret 1). */
	public static void setPaidForTest(boolean paid) {
		sPaid = paid;
	}

	public static PaymentJoy getInstance(Activity activity, PaymentCb cb) {
		sCallback = cb;
		return INSTANCE;
	}

	public static void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
	public static void onDestroy() { Log.d(TAG, "onDestroy"); }
	public static void onStart() { Log.d(TAG, "onStart"); }
	public static void onStop() { Log.d(TAG, "onStop"); }

	public static boolean isMusicon() {
		return true;
	}

	public boolean isHasMoreGame() {
		return true;
	}

	public boolean isHasGift(Context context) {
		return true;
	}

	public void preEntryShare(Activity activity, String title, String content, String link, Object extra) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, title));
	}

	public void preExchangeGift(Activity activity, PaymentParam param) {
		answer(param);
	}

	public void preGetFreeKey(Activity activity, PaymentParam param) {
		answer(param);
	}

	public void startCharge(Activity activity, PaymentParam param) {
		answer(param);
	}

	private static void answer(PaymentParam param) {
		final PaymentCb cb = sCallback;
		final int ret = sPaid ? 1 : 0;
		final String[] cbParam = { String.valueOf(param.id) };
		new Handler(Looper.getMainLooper()).post(() -> { if (cb != null) cb.PaymentResult(ret, cbParam); });
	}
}
