package com.raldalin.core;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: shows no ads, logs the placement or link. */
public class Adunion {
	private static final Adunion INSTANCE = new Adunion();

	public static Adunion getInstance(Context context) {
		return INSTANCE;
	}

	public void showInterstitialAd(String placement) {
		Log.d("Adunion", "showInterstitialAd " + placement);
	}

	public void linkTo(String link) {
		Log.d("Adunion", "linkTo " + link);
	}
}
