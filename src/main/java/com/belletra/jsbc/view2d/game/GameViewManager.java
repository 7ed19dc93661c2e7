package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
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
	 * Inflates the race's item layer into root and sets up its item buttons.
	 */
	public void init(Activity activity, ViewGroup root) {
		new ItemLayout(activity, LayoutInflater.from(activity).inflate(R.layout.game_item_layer, root));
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
