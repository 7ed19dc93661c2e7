package com.belletra.f3d.audio;

/** Stand-in for the maker's engine's sound effects: plays no sound, keeps the last one played. */
public class SoundPlayer {
	private static final SoundPlayer INSTANCE = new SoundPlayer();
	private boolean mEnabled = true;
	private int mLastSound;

	public static SoundPlayer getSingleton() {
		return INSTANCE;
	}

	public void playSound(int resId) {
		if (mEnabled) {
			mLastSound = resId;
		}
	}

	public void stopAllSound() { mLastSound = 0; }
	public void enableSound() { mEnabled = true; }
	public void disableSound() { mEnabled = false; }

	/** For tests. */
	public int getLastSound() { return mLastSound; }
}
