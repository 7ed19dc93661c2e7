package com.belletra.jsbc.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.belletra.jsbc.main.MainActivity;

import java.util.TimeZone;

public class PersisitenceHelper {
	private static final PersisitenceHelper sInstance = new PersisitenceHelper();

	public static PersisitenceHelper getSingleton() {
		return sInstance;
	}

	/** Today's number of days since the epoch, in local time. */
	public long getUserBehaviorTodayId() {
		long now = System.currentTimeMillis();
		return (now + TimeZone.getDefault().getOffset(now)) / (24L * 60 * 60 * 1000);
	}

	/** Adds one to the login count of that day. */
	public void updateLogin(int dayId) {
		SharedPreferences sp = MainActivity.getCurActivity().getSharedPreferences("behavior", Context.MODE_PRIVATE);
		String key = "login_" + dayId;
		sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
	}
}
