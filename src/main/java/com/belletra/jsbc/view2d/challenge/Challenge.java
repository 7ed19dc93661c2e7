/*
 * Shows the challenge screen with the player's oil count drawn as digit images, and runs an oil
 * progress bar for the activity's lifetime. A static helper clears the oil refill time and saves.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

public class Challenge extends BaseActivity {
	private MyProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.challenge);
		// updateOil must follow setContentView, because it looks up R.id.oil_num in that layout.
		updateOil();
		mProgressBar = (MyProgressBar) findViewById(R.id.oilProgress);
		mProgressBar.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the progress bar that onCreate started.
		mProgressBar.end();
	}

	public void updateOil() {
		LinearLayout group = (LinearLayout) findViewById(R.id.oil_num);
		// Uses style 1 digits with no layout params, so oil 12 shows two digit images.
		Util.showNum(group, this, PlayerInfo.getInstance().getOil(), 1, null);
	}

	/**
	 * Stops the oil refill timer (oil date 0) and saves.
	 */
	public static void clearOliTime(Context context) {
		PlayerInfo.getInstance().setOilDate(0);
		Init.save(context);
	}
}
