package com.belletra.jsbc.main;

import android.app.Activity;

import com.belletra.jsbc.view2d.init2d.Init;

public class StaticInit {
	private static boolean mInited = false;

	/**
	 * The first call in a process loads the saved player; later calls do nothing.
	 */
	public static void init(Activity activity) {
		if (!mInited) {
			Init.load(activity);
			mInited = true;
		}
	}
}
