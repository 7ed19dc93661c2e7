/*
 * Keeps state only: play sets created and playing when enabled; start needs both enabled and
 * created.
 */
package com.belletra.f3d.audio;

/** Stand-in for the maker's engine's music player: plays no sound, keeps the state. */
public class AudioPlayer {
	private static final AudioPlayer INSTANCE = new AudioPlayer();
	private boolean mEnabled = true;
	private boolean mCreated;
	private boolean mPlaying;
	private int mTrack;

	public static AudioPlayer getSingleton() {
		return INSTANCE;
	}

	public void play(int resId, boolean loop) {
		mCreated = true;
		mTrack = resId;
		mPlaying = mEnabled;
	}

	public void start() { mPlaying = mEnabled && mCreated; }
	public void pause() { mPlaying = false; }
	public void stop() { mPlaying = false; }
	public void enable() { mEnabled = true; }

	public void disable() {
		mEnabled = false;
		mPlaying = false;
	}

	public boolean hasCreated() { return mCreated; }

	public void destory() {
		mCreated = false;
		mPlaying = false;
	}

	/** For tests. */
	public boolean isPlaying() { return mPlaying; }

	/** For tests. */
	public int getCurrentTrack() { return mTrack; }
}
