package com.belletra.jsbc.util;

import android.util.Log;

import com.belletra.jsbc.play.item.ItemUsageInfo;

/** Stand-in for the 3D race, which this project does not hold: logs the item used. */
public class Handler3D {
	public static void useItem(ItemUsageInfo info) {
		Log.d("Handler3D", "useItem " + info.type);
	}
}
