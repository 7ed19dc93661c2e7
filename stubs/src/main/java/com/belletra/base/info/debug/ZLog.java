package com.belletra.base.info.debug;

import android.util.Log;

/** Stand-in for the maker's engine's tagged log. */
public class ZLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
