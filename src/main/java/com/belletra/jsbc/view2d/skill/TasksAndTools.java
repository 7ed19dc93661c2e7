package com.belletra.jsbc.view2d.skill;

public class TasksAndTools {
	// newly bought items: 0 missile, 1 mine, 2 defense, 3 speed-up
	private static final boolean[] mNewItemPurchased = new boolean[4];

	public static void setNewItemPurchased(int index) {
		mNewItemPurchased[index] = true;
	}
}
