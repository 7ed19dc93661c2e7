/*
 * Shared lifecycle hooks that activities forward their create, resume, pause, stop and destroy
 * calls to, plus helpers that start looping background music. Each hook logs the activity class
 * name. Create and resume also point ReportHelper, the reporting calls and the payment singletons
 * at the current activity. A static count of pauses minus resumes tells whether any activity is in
 * front.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.report.Report;

public final class ActivityShare {
	public static void playBGMusic2D() {
		AudioPlayer.getSingleton().play(R.raw.game_2d, true);
	}

	public static void playBGMusic3D() {
		AudioPlayer.getSingleton().play(R.raw.game_3d, true);
	}

	// greater than zero while no activity is resumed
	private static int mOnPauseCount = 1;
	
	public static String getActivityName(Activity activity) {
		return activity.getClass().getName();
	}
	
	public static boolean isAppRunningInBackGround() {
		return mOnPauseCount > 0;
	}
	
	public static void onCreate(Activity activity) {
		WLog.d(getActivityName(activity) + " onCreate");
		WLog.d("task id: " + activity.getTaskId());
		
		ReportHelper.setActivityName(activity);
		
		StaticInit.init(activity);
		Fee.getSingleton().setContext(activity);
		GivenForPay.getSingleton().setContext(activity);
	}

	public static void onDestroy(Activity activity) {
		WLog.d(getActivityName(activity) + " onDestory");
	}

	public static void onPause(Activity activity) {
		WLog.d(getActivityName(activity) + " onPause");
		ReportHelper.playPause();

		Report.base.onPause(activity);
		// Must stay paired with the decrement in onResume; one missed call leaves
		// isAppRunningInBackGround wrong for the rest of the process.
		++mOnPauseCount;
	}

	public static void onResume(Activity activity) {
		WLog.d(getActivityName(activity) + " onResume");

		ReportHelper.setActivityName(activity);
		ReportHelper.playBegin();

		Report.base.onResume(activity);
		Report.account.register(activity);

		int lv = ReportHelper.getPlayerLV();
		WLog.d("set LV: " + lv);
		Report.account.setLv(lv);
		// Set again on every resume, so the payment singletons use the activity now in front
		// rather than the one from its onCreate.
		Fee.getSingleton().setContext(activity);
		GivenForPay.getSingleton().setContext(activity);

		--mOnPauseCount;
	}

	public static void onStop(Activity activity) {
		WLog.d(getActivityName(activity) + " onStop");
	}
}
