/*
 * Drives a 0–100 oil bar with an mm:ss countdown, where oil refills one unit every 600 seconds up
 * to five, and also runs a separate revenge countdown tag. start() either shows a full bar or
 * enters refill mode, and in both cases then starts the revenge timer. Each timer is a Runnable
 * reposted every second on the Activity's decor view until end() removes both. Oil and its refill
 * timestamp live in the PlayerInfo singleton and are written back through Init.save. The Context
 * must be an Activity, and a Challenge for oil updates, because it is cast for view lookups and
 * callbacks.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.gui.customview.ProgressBar2;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Date;
import java.util.Locale;

public class MyProgressBar extends ProgressBar2
{
	private Context mContext;
	/**
	 * Progress points per second: 100 / 600 ≈ 0.167, so one full bar matches one oil unit.
	 */
	private float mRate;
	private long mNowTime;
	/**
	 * While true, updateOil keeps rescheduling itself.
	 */
	private boolean mRefilling;
	private boolean mCanShowFailTag;
	private RelativeLayout rlRevengeFailTag;
	private TextView txtRevengeRemainTime;
	
	/**
	 * Seconds needed to refill one oil unit.
	 */
	private final long mDuration = 600;
	private TextView mCountDown;
	
	public MyProgressBar(Context context) 
	{
		super(context);	
		mContext = context;
        setMax(100);
        mRate = (float)100 / mDuration;
	}


	public MyProgressBar(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		mContext = context;
		setMax(100);
        mRate = (float)100 / mDuration;
	}

	/**
	 * Kept as fields so the same instances can be removed from the decor view's queue.
	 */
	private final Runnable mRevengeTask = new Runnable() {
		@Override
		public void run() {
			updateRevengeTag();
		}
	};
	private final Runnable mOilTask = new Runnable() {
		@Override
		public void run() {
			updateOil();
		}
	};

	public void end()
	{
		mRefilling = false;
		// Both tasks are posted on the decor view, so they must be removed there too.
		View decorView = ((Activity)mContext).getWindow().getDecorView();
		decorView.removeCallbacks(mRevengeTask);
		decorView.removeCallbacks(mOilTask);
	}
	
	public void start()
	{
		// An oil date of 0 means no refill is pending, so the bar is shown full and no oil timer
		// starts.
		if (PlayerInfo.getInstance().getOilDate() == 0) 
		{
			setProgress(100);
		}
		else
		{
			mRefilling = true;
			// A refill start hides the revenge tag until setCanShowFailTag(true) is called.
			mCanShowFailTag=false;
			updateOil();
		}
		updateRevengeTag();
	}

	/**
	 * Runs again every second while revenge time remains, until end(). It saves through Init.save
	 * only when the time has run out or the tag is visible, because the early return skips the save.
	 */
	public void updateRevengeTag() {
		rlRevengeFailTag = (RelativeLayout)((Activity)mContext).findViewById(R.id.rlRevengeFailTag);
		txtRevengeRemainTime = (TextView)((Activity)mContext).findViewById(R.id.txtRevengeRemainTime);
		
		Date now = new Date();
		// Milliseconds left, since both values are epoch milliseconds.
		long remainRevengeDate = PlayerInfo.getInstance().revengedate - now.getTime();
		if (remainRevengeDate <= 0) {
			// 复仇时间已过，隐藏标记
			rlRevengeFailTag.setVisibility(View.GONE);
		}
		else if(!mCanShowFailTag)
		{
			// Showing is not allowed yet, but the countdown text still updates and keeps
			// rescheduling.
			rlRevengeFailTag.setVisibility(View.GONE);
			updateRevengeRemainDate(remainRevengeDate);
			return;
		} else {
			rlRevengeFailTag.setVisibility(View.VISIBLE);
			updateRevengeRemainDate(remainRevengeDate);
		}
		
		Init.save(mContext);
	}
	
	public void setCanShowFailTag(boolean canShow) {
		mCanShowFailTag = canShow;
	}

	private void updateRevengeRemainDate(long remainRevengeDate) {
		// Example: 125000 ms gives 125 s and the text 02:05.
		long remainRevengeDateSecond = remainRevengeDate/1000;
		String timeRemain = String.format(Locale.ENGLISH, "%02d:%02d", remainRevengeDateSecond / 60, remainRevengeDateSecond % 60);
		txtRevengeRemainTime.setText(timeRemain);
		// One timer at a time: a second start() replaces the one already queued.
		View decorView = ((Activity)mContext).getWindow().getDecorView();
		decorView.removeCallbacks(mRevengeTask);
		decorView.postDelayed(mRevengeTask, 1000L);
	}

	private void updateOil()
	{
		mNowTime = new Date().getTime();
		long oildate = PlayerInfo.getInstance().getOilDate();
		int oil = PlayerInfo.getInstance().getOil();
		
		long elapsed =  mNowTime- oildate;
		// The compound assignment multiplies as float and narrows back to long, which turns
		// milliseconds into whole seconds.
		elapsed *= 0.001f;
		
		// Whole units earned since the stored refill time.
		long num = elapsed / mDuration;
				
		
		if (num > 0) 
		{
			// Five is the cap. Example: oil 1 with 1500 s elapsed gives num 2, which is below 4,
			// so the date moves forward by 1,200,000 ms, keeping the 300 s partial unit, and oil
			// becomes 3.
			if (num >=5-oil) 
			{
				mRefilling = false;
				PlayerInfo.getInstance().setOilDate(0);
				num = 5-oil;
				// If oil is already above five, 5 - oil is negative, so this clamp stops the add
				// from lowering oil.
				if (num < 0) 
				{
					num = 0;
				}
				
				
			}
			else
			{
				PlayerInfo.getInstance().setOilDate(oildate+num*mDuration*1000);
			}
			
			// After oil is stored, the Challenge activity refreshes its display and the state is
			// saved.
			PlayerInfo.getInstance().setOil(oil+(int)num);
			
			// 更新油量显示
			((Challenge)mContext).updateOil();
			
			Init.save(mContext);
		}
		
		//更新进度条
		long remain = elapsed % mDuration;
	
		
		if (mCountDown == null) 
		{
			mCountDown = (TextView) ((Activity)mContext).findViewById(R.id.youtongCountdown);
		}
		String timeRemain = "";
		if (PlayerInfo.getInstance().getOil() < 5) 
		{
			// Example: remain 300 s gives progress 50 and the text 05:00 (600 - 300 = 300 s).
			int progress = (int)(remain*mRate);
			setProgress(progress);
			timeRemain = String.format(Locale.ENGLISH, "%02d:%02d", (mDuration-remain) / 60, (mDuration-remain) % 60);
		}
		else
		{
			timeRemain = "00:00";
			setProgress(100);
		}
		mCountDown.setText(timeRemain);
		// The method reposts itself every second until end() or a full tank clears mRefilling.
		if (mRefilling) 
		{
			View decorView = ((Activity)mContext).getWindow().getDecorView();
			decorView.removeCallbacks(mOilTask);
			decorView.postDelayed(mOilTask, 1000);
		}
	}

}
