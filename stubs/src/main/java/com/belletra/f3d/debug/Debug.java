/*
 * Profiling keys start times by name; endProfiling removes the entry it logs.
 */
package com.belletra.f3d.debug;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's engine's debug helpers: profiling logs, asserts throw. */
public class Debug {
	private static final Map<String, Long> sStarts = new HashMap<>();

	public static void startProfiling(String name) {
		sStarts.put(name, System.currentTimeMillis());
	}

	public static void endProfiling(String name) {
		Log.d("Debug", name + ": " + (System.currentTimeMillis() - sStarts.remove(name)) + " ms");
	}

	public static void assertNotNull(Object o) {
		if (o == null) throw new AssertionError("null");
	}

	public static void assertTrue(boolean b) {
		if (!b) throw new AssertionError("false");
	}
}
