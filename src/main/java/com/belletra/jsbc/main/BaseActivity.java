/*
 * Base class for the game's screens. It forwards each lifecycle call to ActivityShare, registers
 * itself with MainActivity on create and handles payment results. Background music starts or
 * resumes when the window gains focus, and pauses in onPause unless Init.DontPauseBGMusic is set;
 * gaining focus clears that flag again. PaymentResult grants rewards or notifies Fee depending on
 * the first callback parameter, and saves player data after a success.
 */
package com.belletra.jsbc.main;

import android.os.Bundle;
import android.widget.Toast;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.framework.PaymentActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.Fee;

abstract public class BaseActivity extends PaymentActivity {
	
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The first time focus arrives no player has been created, so the 2D track starts;
			// after that the existing player just resumes.
			if (!AudioPlayer.getSingleton().hasCreated()) {
				ActivityShare.playBGMusic2D();
			}
			else {
				AudioPlayer.getSingleton().start();
			}
			// Cleared so the next onPause pauses the music again; a screen has to set the flag
			// anew each time to keep music playing through a pause.
			Init.DontPauseBGMusic = false;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityShare.onCreate(this);
		MainActivity.setCurActivity(this);
		MainActivity.setCallback(this);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		ActivityShare.onDestroy(this);
	}
	
	@Override protected void onPause() {
		super.onPause();
		ActivityShare.onPause(this);
		
		if (!Init.DontPauseBGMusic) {
			AudioPlayer.getSingleton().pause();
		}
	}
	
	@Override protected void onResume() {
		super.onResume();
		ActivityShare.onResume(this);
	}
	
	@Override protected void onStop() {
		super.onStop();
		ActivityShare.onStop(this);
	}
	
	/**
	 * A ret of 1 takes the success path and any other value takes the failure path. mCbParam must
	 * hold at least one element, or indexing it throws.
	 */
	@Override public void PaymentResult(int ret, String mCbParam[]) {
		MainActivity.setShowBuy(false);
		if (1 == ret) {
			// Code "7" adds money and five of each of the four items directly, without calling
			// Fee.
			if (mCbParam[0].equals("7")) {
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 1000000);
				PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + 5);
				PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + 5);
				PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + 5);
				PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + 5);
				
			} else if (mCbParam[0].equals("1") || mCbParam[0].equals("2")
					|| mCbParam[0].equals("3") || mCbParam[0].equals("4")
					|| mCbParam[0].equals("5") || mCbParam[0].equals("6")
					|| mCbParam[0].equals("8") || mCbParam[0].equals("9")
					|| mCbParam[0].equals("11")) {
				// While MainActivity.IsExchangeGiftShow is set, Fee is not told of the result.
				if(MainActivity.IsExchangeGiftShow) {
					
				}else {
					Fee.getSingleton().PayOK();
				}
			
			} else {
				// Any other code shows a short toast; a duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(BaseActivity.this,
						"计费错误  ！！！！！！！  success!!", 0).show();
			}
			// Runs after every successful result, including unknown codes, so rewards granted
			// above are persisted.
			Init.save(this.getApplicationContext());
		} else {

			if (mCbParam[0].equals("7")) {
			} else if (mCbParam[0].equals("1") || mCbParam[0].equals("2")
					|| mCbParam[0].equals("3") || mCbParam[0].equals("4")
					|| mCbParam[0].equals("5") || mCbParam[0].equals("6")
					|| mCbParam[0].equals("8") || mCbParam[0].equals("9")
					|| mCbParam[0].equals("11")) {
				if(MainActivity.IsExchangeGiftShow) {
					
				}else {
					Fee.getSingleton().PayCancel();
				}
				
			} else {

				Toast.makeText(BaseActivity.this,
						"计费错误  ！！！！！！！     fail!!", 0).show();
			}

		}

	}
	
}
