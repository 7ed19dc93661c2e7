/*
 * Main menu screen of the racing game. Button handlers that take a View start other screens,
 * toggle sound, open the gift dialog or begin the exit flow, and most of them play a click sound
 * first. The static flags IsFirst and mHasInited make the startup ad, the music sync and the login
 * update run once per process, even though this activity is finished and recreated as the player
 * moves between screens. Exiting goes from a confirm dialog to Fee's exit callback, optionally
 * through GameInterface's own exit prompt, and ends in doExit, which kills the process. Lifecycle
 * calls are forwarded to PaymentJoy.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.joymeng.PaymentSdkV2.PaymentCb;
import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.joymeng.PaymentSdkV2.PaymentParam;
import com.raldalin.core.Adunion;
import com.rae.Rush3D.Racing.games44.R;
import com.belletra.base.info.debug.ZLog;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.MarketConfig;
import com.belletra.jsbc.debug.DebugMenu;
import com.belletra.jsbc.exchange.Exchange;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonGift;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.Report;

import java.util.Date;

public class MainActivity extends BaseActivity
{

	/**
	 * Static holder assigned and read only through setCurActivity and getCurActivity; this class
	 * never sets it itself.
	 */
	public static Activity curActivity;
	/**
	 * Static so the one-time work in onCreate survives recreation of this activity, for example
	 * after beginGame finishes it and SelectCar later returns here.
	 */
	private static boolean mHasInited = false;
	private Exchange mExchange = null;
	private DebugMenu mDebugMenu;
	
	/**
	 * When false, hideUI, more and the first-recharge button all do nothing.
	 */
	public static boolean isEnglishEdit = true; //美版标记 
	public static boolean IsShowBuy = false;
	
	public static boolean getShowBuy() {
		return IsShowBuy;
	}
	
	public static void setShowBuy(boolean showbuy) {
		IsShowBuy = showbuy;
	}

	public static void setCurActivity(Activity activity) {

		curActivity = activity;
	}
	
	public static Activity getCurActivity() {
		return curActivity;
	}
	
	
	public static PaymentCb getCallback() {
		return callback;
	}

	
	public static void setCallback(PaymentCb paymentcall) {
		
		callback = paymentcall;
	}

	 /**
	  * Null until setCallback is called; GetFreeKey passes it to PaymentJoy as the callback.
	  */
	 public static PaymentCb callback = null;
	 public static boolean IsFirst = false;
	
	private Gift mGift;
	private MyDialog3ButtonGift mGiftDialog;

	/**
	 * Set to true whenever a new gift dialog is built; nothing in this class resets it.
	 */
	public static boolean IsExchangeGiftShow = false;

	public void about(View view)
	{
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// Set before every navigation to another screen, so the flag is already true by the time
		// this activity pauses.
		Init.DontPauseBGMusic = true;
		//开启第二个Activity
		Util.startActivity(this, About.class);
	}

	public void beginGame(View view)
	{
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);

		Init.DontPauseBGMusic = true;
		
		//开启第二个Activity
		view.setEnabled(false); // limit click continue
		// Finishing first keeps the menu off the back stack, so coming back to the menu runs
		// onCreate again.
		finish();
		Intent intent = new Intent(this, SelectCar.class);
		startActivity(intent);
	}

	/**
	 * Hides the more-games button only when both conditions hold: this is the English edition and
	 * PaymentJoy reports no more games.
	 */
	void hideUI() {
		if (isEnglishEdit) {
			if (!PaymentJoy.getInstance(this, this).isHasMoreGame()) {
				findViewById(R.id.more).setVisibility(View.GONE);
			}
		}
	}
	
	public void share(View v) {
		PaymentJoy.getInstance(this, this).preEntryShare(this, "title", "content", "", null);
	}
	
	public void more(View v) {
		if (isEnglishEdit) {
			Adunion.getInstance(this).linkTo("moregame");
		}
		
	}
	
	/**
	 * Shows the exit interstitial ad before the same confirm dialog that the back button opens.
	 */
	public void exit(View view)
	{
		Adunion.getInstance(this).showInterstitialAd("gameexit");
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		exit();
	}

	public void help(View view)
	{
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, Help.class);
	}

	/**
	 * Flips the sound switch with the same steps as the first-launch sync in onCreate, updates the
	 * icon, and persists the choice through Init.save.
	 */
	public void mainVoice(View view)
	{
		ImageButton btn = (ImageButton) view;
		if (PlayerInfo.getInstance().isVoiceEnable)
		{
			PlayerInfo.getInstance().isVoiceEnable = false;
			AudioPlayer.getSingleton().stop();
			AudioPlayer.getSingleton().disable();
			SoundPlayer.getSingleton().stopAllSound();
			SoundPlayer.getSingleton().disableSound();
			btn.setImageResource(R.drawable.main_voice_off);
		} else
		{
			PlayerInfo.getInstance().isVoiceEnable = true;
			AudioPlayer.getSingleton().enable();
		    ActivityShare.playBGMusic2D();
			SoundPlayer.getSingleton().enableSound();
			btn.setImageResource(R.drawable.main_voice_on);
		}
		Init.save(this);
	}

	/**
	 * The back button asks for confirmation instead of closing the menu.
	 */
	@Override
	public void onBackPressed()
	{
		exit();
	}

	/**
	 * Returning false means no options menu is ever displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return false;
	}
	
	@Override
	public void openOptionsMenu()
	{
	    super.openOptionsMenu();
	}

	public void set(View view)
	{
		// 跳转到设置Activity
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, Set.class);
	}

	public void skill(View view)
	{
		// 跳转到技能加强Activity
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(getApplicationContext(), ToolsEnhance.class);
		startActivity(intent);
	}

	public void store(View view) { 
		NavigatorUtil.goToStore(this);
	}
	
	/**
	 * Any result for request code 1 ends the process, whatever its resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			doExit();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Config3D.debug = false;
		Debug.startProfiling("MainActivity onCreate");
		super.onCreate(savedInstanceState);

		// Called before the first-launch block, which queries PaymentJoy for the music setting.
		PaymentJoy.onCreate(this);
		
		// 仅在首次进入时显示开屏广告并同步音乐开关
		if (!MainActivity.IsFirst) {
			Adunion.getInstance(this).showInterstitialAd("gamestart");
			MainActivity.IsFirst=true;
			boolean isMusicOn = PaymentJoy.isMusicon();
			
			Log.e("!!!!!!!!isMusicOn:",""+isMusicOn);
			// Music off disables both background audio and sound effects. Music on re-enables both
			// and starts the 2D background track.
			if(!isMusicOn){
				PlayerInfo.getInstance().isVoiceEnable = false;
				AudioPlayer.getSingleton().stop();
				AudioPlayer.getSingleton().disable();
				SoundPlayer.getSingleton().stopAllSound();
				SoundPlayer.getSingleton().disableSound();
			} else
			{
				PlayerInfo.getInstance().isVoiceEnable = true;
				AudioPlayer.getSingleton().enable();
			    ActivityShare.playBGMusic2D();
				SoundPlayer.getSingleton().enableSound();
			}
			Init.save(this);
		}
		
		// The flag is set after initOnlyOnce, so the login update also runs only once per process.
		if (!mHasInited)
		{
			initOnlyOnce();
			mHasInited = true;

			// The long day id is narrowed to int before it is passed to updateLogin.
			PersisitenceHelper.getSingleton().updateLogin((int)PersisitenceHelper.getSingleton().getUserBehaviorTodayId());
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must come before hideUI, updateNewPlayerGift and the onResume handlers, which all look
		// up views in this layout.
		setContentView(R.layout.main_activity);

		hideUI();
		
		// A fresh Gift is created on every onCreate and released in onDestroy.
		mGift = new Gift(this);
		
		mGift.showPlayer7DaysGift();

		ZLog.d("ledou", "give7DayGift onCreate");
		mGift.show7DaysGift();
		Debug.endProfiling("MainActivity onCreate");
		
		// Runs again in onResume; each call replaces the button's listener rather than adding a
		// second one.
		updateNewPlayerGift();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PaymentJoy.onDestroy();
		if (mGift != null) {
			mGift.destroy();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		PaymentJoy.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PaymentJoy.onStop();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reports only while the new-player flag in PlayerInfo is set.
		if (isNewPlayer()) {
			//加载完毕上报
			ReportHelper.reportMemoryLimit(this);
		}
		updateMainVoice();
		updateNewPlayerGift();
	}
	
	/**
	 * Releases audio and then calls System.exit(0), which also resets every static flag in this
	 * class.
	 */
	private void doExit() {
		AudioPlayer.getSingleton().destory();
		finish();
		System.exit(0);
	}
	
	/**
	 * "No" only dismisses the dialog. "Yes" reports a pause, saves progress and asks Fee to exit.
	 * When Fee calls onExit and the pay SDK is GAME_BASE, GameInterface shows its own prompt, and
	 * cancelling it leaves the game running.
	 */
	private void exit()
	{
		//此处应该弹出Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setMessage("Exit the game now?");
		builder.setNeutralButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	dialog.dismiss();
				Report.base.onPause(MainActivity.this);
				Init.save(MainActivity.this.getApplicationContext());
				
				Fee.getSingleton().exit(new Fee.ExitCallBack() {
					@Override
					public void onExit() {
						if(MarketConfig.FEE_SDK==PaySdkFactory.PaySdkType.GAME_BASE)
						{
							GameInterface.exit(MainActivity.this, new GameInterface.GameExitCallback() {
							    public void onConfirmExit() {
							    	MainActivity.this.doExit();
							    }
							    public void onCancelExit() {
							 	}
							 });
						}
						else
						{
							MainActivity.this.doExit();
						}
						
					}
					
				});
            }
        });

		Dialog d = builder.create();
		d.show();
	}

	/**
	 * Counts whole minutes since the last login and shows how many of 60 remain; for example, a
	 * last login 25 minutes ago gives 35. A stored date of 0 counts as 0 minutes, giving 60. The
	 * dialog cannot be cancelled, so "Yes" is its only way out.
	 */
	private void exitNotice()
	{
		long lastLoginDate = PlayerInfo.getInstance().mLastLoginDate;
		long nowDate = new Date().getTime();
		long minutes = (nowDate - lastLoginDate) / 1000 / 60;

		if (lastLoginDate == 0)
		{
			minutes = 0;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// When the clock reads earlier than the stored date, minutes is negative and no message is
		// set.
		if (minutes >= 0)
		{
			builder.setMessage(""+(60-minutes)+"分钟后再次登录即可获得一份神秘礼物哦！");

		}

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	dialog.dismiss();
				Report.base.onPause(MainActivity.this);
				Init.save(MainActivity.this.getApplicationContext());
				
				Fee.getSingleton().exit(new Fee.ExitCallBack() {
					@Override
					public void onExit() {
						if(MarketConfig.FEE_SDK==PaySdkFactory.PaySdkType.GAME_BASE)
						{
							GameInterface.exit(MainActivity.this, new GameInterface.GameExitCallback() {
							    public void onConfirmExit() {
							    	MainActivity.this.doExit();
							    }
							    public void onCancelExit() {
							 	}
							 });
						}
						else
						{
							MainActivity.this.doExit();
						}
						
					}
					
				});
            }
        });

		Dialog d = builder.create();
		d.setCancelable(false);
		
		d.show();
	}
	
	

	/**
	 * 进入游戏后第一次运行一次
	 */
	private void initOnlyOnce()
	{
		
		// Only logs for new players.
		if(isNewPlayer())
		{
			WLog.d("new player");
		}
	}

	/**
	 * 玩家是否是第一次上线
	 */
	private boolean isNewPlayer()
	{
		return PlayerInfo.getInstance().mNewPlayerGift;
	}

	/**
	 * Makes the hidden debug button visible and wires it to openOptionsMenu.
	 */
	private void showDebugButton() 
	{
		Button btnDebug = (Button) findViewById(R.id.btnDebug);
		
		btnDebug.setVisibility(View.VISIBLE);
		
		btnDebug.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 显示debug菜单
				openOptionsMenu();

			}
		});
	}
	
	/**
	 * 更新主界面上音乐按钮
	 */
	private void updateMainVoice()
	{
		ImageButton btn = (ImageButton) findViewById(R.id.main_voice);
		if (PlayerInfo.getInstance().isVoiceEnable)
		{
			btn.setImageResource(R.drawable.main_voice_on);
		} 
		else
		{
			btn.setImageResource(R.drawable.main_voice_off);
		}
	}

	/**
	 * The gift dialog opens only in the English edition.
	 */
	private void updateNewPlayerGift()
	{
		findViewById(R.id.btnFirstRecharge)
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (isEnglishEdit) {
							showGiftDialog();
						}
					}
				});
	}

	
	/**
	 * A new dialog is built only when none exists or the previous one is no longer showing, so
	 * repeated taps don't stack dialogs. RIGHT leads to ExchangeGift and CENTER to GetFreeKey.
	 */
	private void showGiftDialog() {
		if (mGiftDialog == null || !mGiftDialog.isShowing()) {
			IsExchangeGiftShow = true;
			mGiftDialog = new MyDialog3ButtonGift(this);
			mGiftDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Toast.makeText(MainActivity.this, "GIFT_right", Toast.LENGTH_SHORT).show();		
					ExchangeGift();
				}
			});
			mGiftDialog.setOnClickListener(MyDialog3Button.Button.CENTER, new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Toast.makeText(MainActivity.this, "GIFT_Left", Toast.LENGTH_SHORT).show();
					GetFreeKey();
				}
			});
			mGiftDialog.show();
		}
	}

	/**
	 * Uses this activity as the PaymentJoy callback and exchanges only when PaymentJoy reports a
	 * gift is available.
	 */
	void ExchangeGift() {
		PaymentParam giftParam=new PaymentParam(7);
		if (PaymentJoy.getInstance(this, this).isHasGift(this))
		{
		    PaymentJoy.getInstance(this, this).preExchangeGift(this,giftParam);
		}
	}
	
	/**
	 * Same check as ExchangeGift, but passes the static callback, which may still be null.
	 */
	void GetFreeKey() {
		PaymentParam freeKeyParam=new PaymentParam(7);
		if (PaymentJoy.getInstance(this, callback).isHasGift(this)) {
			PaymentJoy.getInstance(this, callback).preGetFreeKey(this,freeKeyParam);
		}
	}
	

	/**
	 * Written by setCurPay and setCurPay2; nothing in this class reads them.
	 */
	PayConfig curconfig;
	PayResult curhandler;
	int curpayItem;
	/**
	 * The toast only warns; Fee.pay is still called with the null values.
	 */
	public final void MyPay2(PayConfig config, int item, PayResult handler) {
		if ((config==null) || (handler==null)) {
			Toast.makeText(this, "出错！！！！！！config==null||handler==null", Toast.LENGTH_SHORT).show();
		}
		Fee.getSingleton().pay(config, item, handler);
	}
	
	public final void MyPay(int payItem, PayResult handler) {
		if (handler == null) {
			Toast.makeText(this, "出错！！！！！！handler==null", Toast.LENGTH_SHORT).show();
		}
		Fee.getSingleton().pay(payItem, handler);
	}
	/**
	 * Leaves curconfig as it was; use setCurPay2 to replace all three fields.
	 */
	public void setCurPay(int payItem, PayResult handler) {
		curpayItem = payItem;
		curhandler = handler;
	}
	
	public void setCurPay2(PayConfig config, int payItem, PayResult handler) {
		curconfig = config;
		curpayItem = payItem;
		curhandler = handler;
	}
}
