package cn.cmgame.billing.api;

import android.app.Activity;

/** Stand-in for the China Mobile billing SDK's exit confirmation: confirms at once. */
public class GameInterface {
	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
