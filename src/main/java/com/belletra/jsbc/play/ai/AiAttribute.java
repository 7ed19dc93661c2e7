/*
 * Holds one AI player's per-item-type settings in six-slot arrays, so item types index them
 * directly and slot 0 goes unused. Setters replace a whole array or a single slot. Getters return
 * the stored array itself, so a caller's edits to it show here.
 */
package com.belletra.jsbc.play.ai;

/** An AI player's item usage, indexed by item type (1..5). */
public class AiAttribute {
	/**
	 * Every type starts with an empty fire-time array, so the getter returns an empty array, not
	 * null, until a setter stores something else.
	 */
	private long[][] mFireTP = new long[6][0];
	private int[] mUsageNums = new int[6];
	private int[] mHitNums = new int[6];
	private long[] mFaultTP = new long[0];
	private int mAccTriggerNum;

	public long[] getFireTimePoints(int type) {
		return mFireTP[type];
	}

	public void setFireTP(int type, long[] timePoints) {
		mFireTP[type] = timePoints;
	}

	public long[] getFaultTimePoints() {
		return mFaultTP;
	}

	public void setFaultTimePoints(long[] timePoints) {
		mFaultTP = timePoints;
	}

	public int getAccTriggerNum() {
		return mAccTriggerNum;
	}

	public void setAccTriggerNum(int num) {
		mAccTriggerNum = num;
	}

	public int getLeftItemUsageNums(int type) {
		return mUsageNums[type];
	}

	public void setItemUsageNums(int type, int num) {
		mUsageNums[type] = num;
	}

	public int getLeftItemHitNums(int type) {
		return mHitNums[type];
	}

	public void setItemHitNums(int type, int num) {
		mHitNums[type] = num;
	}
}
