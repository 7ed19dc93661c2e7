package com.belletra.f3d.util;

import android.os.Handler;

/** Stand-in for the maker's engine's utilities. */
public class WooUtils {
	/** Null; the race screen (the 3D race, not in this project) sets it while a race runs. */
	public static Handler mainThreadHandler;
}
