package com.belletra.jsbc.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.ActivityShare;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.game.FinishGold;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;

/**
 * Stand-in for the engine's 3D race screen, which this project does not hold: no race runs; it
 * hosts the race's 2D views and takes their messages. The 3D race ticks the items' cooldowns, so
 * this stand-in ticks none. The race comes from the intent: extra "type" (a Race.RaceType name,
 * NORMAL when absent) and extra "mode" (MULIT is the challenge race, otherwise a SINGLE race).
 */
public class Race3DActivity extends BaseActivity {
	private RaceInfo mRaceInfo;
	private MyDialogGamePause mPauseDialog;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if ("MULIT".equals(intent.getStringExtra("mode"))) {
			mRaceInfo = RuntimeGameInfo.getInstance().getcChallengeRaceInfo();
		} else {
			String type = intent.getStringExtra("type");
			mRaceInfo = new RaceInfo(new RaceDescriptor(), type == null ? Race.RaceType.NORMAL : Race.RaceType.valueOf(type));
		}
		FrameLayout root = new FrameLayout(this);
		setContentView(root);
		WooUtils.mainThreadHandler = new Handler(Looper.getMainLooper()) {
			@Override public void handleMessage(Message msg) {
				onRaceMessage(msg.what);
			}
		};
		GameViewManager.getInstance().init(this, root);
		ActivityShare.playBGMusic3D();
		// With no 3D race, a gold race is over at once.
		if (mRaceInfo.getRaceType() == Race.RaceType.GOLD) {
			root.addView(new FinishGold(this, intent.getLongExtra("gold", 0), 0).showFinish());
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		WooUtils.mainThreadHandler = null;
	}

	@Override public void onBackPressed() {
		mPauseDialog = new MyDialogGamePause.Builder(this)
				.setContinueButton(v -> mPauseDialog.dismiss())
				.setAgainButton(v -> {
					mPauseDialog.dismiss();
					recreate();
				})
				.setExitButton(v -> {
					mPauseDialog.dismiss();
					onRaceMessage(3403);
				})
				.create(mRaceInfo);
		mPauseDialog.show();
	}

	/** 3400 and 3401 pause and resume the 3D race, which this stand-in doesn't have. */
	private void onRaceMessage(int what) {
		Log.d("Race3DActivity", "message " + what);
		switch (what) {
		case 3403:
			Util.startActivity(this, SelectMap.class);
			finish();
			break;
		case 3405:
			Util.startActivity(this, SelectCar.class);
			finish();
			break;
		case 3406:
			recreate();
			break;
		}
	}
}
