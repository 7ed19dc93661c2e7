package com.belletra.jsbc.play;

import android.util.Log;

/** Stand-in for the 3D race, which this project does not hold: logs the attack type. */
public class CarSpecialAttrbuteSystem {
	public static void triggerAttack(int type) {
		Log.d("CarSpecialAttrbuteSystem", "triggerAttack " + type);
	}
}
