/*
 * Sends play-time and memory events through Report.event, keeping the context, activity name and
 * start time in static fields shared by every caller. setActivityName supplies the context and
 * name that playPause sends. playBegin sets the start time that playPause measures from, so the
 * calls are expected in the order setActivityName, playBegin, playPause.
 */
package com.belletra.jsbc.report;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.belletra.jsbc.main.ActivityShare;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.Report;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {
	private static Context sContext;
	private static String sActivityName;
	private static long sBeginTime;

	public static void setActivityName(Activity activity) {
		// The application context is kept rather than the activity, so it can outlive the activity
		// passed in.
		sContext = activity.getApplicationContext();
		sActivityName = ActivityShare.getActivityName(activity);
	}

	public static void playBegin() {
		sBeginTime = System.currentTimeMillis();
	}

	/** Reports the seconds played in the activity since playBegin. */
	public static void playPause() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("activity", sActivityName);
		// Integer division truncates the elapsed time: 2999 ms is reported as "2".
		map.put("seconds", String.valueOf((System.currentTimeMillis() - sBeginTime) / 1000));
		Report.event.onEvent(sContext, "play_time", map);
	}

	public static int getPlayerLV() {
		// Level is MAP_ID plus one, so map 0 reports level 1.
		return PlayerInfo.getInstance().MAP_ID + 1;
	}

	public static void reportMemoryLimit(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("memory_class", String.valueOf(am.getMemoryClass()));
		Report.event.onEvent(context, "memory_limit", map);
	}
}
