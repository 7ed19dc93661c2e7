package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.ViewGroup;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.jsbc.main.MainActivity;

public class GameViewManager {
	private static GameViewManager mInstance = new GameViewManager();

	public static GameViewManager getInstance() {
		return mInstance;
	}

	/**
	 * Removes the gold-race finish view from its parent if it is showing.
	 */
	public void clearFinishView() {
		View v = MainActivity.getCurActivity().findViewById(R.id.finish_gold_root);
		if (v != null && v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}
}
