/*
 * Static helpers that switch screens: opening the gold store tagged with its entry point,
 * returning to map selection through the shared main-thread handler or a direct start, and
 * offering the store when gold runs short. Both navigation routes set Init.DontPauseBGMusic first.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

/**
 * 本工具类(NavigatorUtil)为本项目的导航工具类,负责切换Activity以及显示dialog相关的工作.
 */
public class NavigatorUtil {
	 

	/**
	 * 导航枚举的定义(放入intent中,告知商店进入时的入口处)
	 */
	public enum NavigativeActivity {
		/**
		 * goToStore puts one of these into the intent as the "back" extra; NONE marks no
		 * particular entry point.
		 */
		NONE, FINISH_TO_SELECT_MAP
	};

	/**
	 * 导航到商店,入口处为空(NONE)
	 * 
	 * @param context
	 */
	public static void goToStore(final Context context) {
		goToStore(context, NavigativeActivity.NONE);
	}

	/**
	 * 导航到商店,并记录进入商店的入口处
	 * 
	 * @param context
	 * @param back 进入商店的入口处
	 */
	public static void goToStore(final Context context,final NavigativeActivity back) {
		// context must be an Activity, because it is cast to one to start the store.
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		final Intent intent = new Intent(context, StoreBuyGold.class);
		intent.putExtra("back", back);// 设置进入这个商店的入口，用于返回的时候导航使用
		((Activity) context).startActivity(intent);
	}

	/**
	 * 回到选地图界面:有主线程Handler时发送消息,否则直接启动选地图界面
	 * 
	 * @param context
	 */
	public static void goToSelectMapFromFinish(final Context context) {
		Init.DontPauseBGMusic = true;
		if (WooUtils.mainThreadHandler != null) {
			// When the shared handler exists, only message 3403 is posted and no activity is
			// started here; otherwise map selection starts directly from context.
			WooUtils.mainThreadHandler
					.sendEmptyMessage(3403);
		} else {
			final Intent intent = new Intent(context, SelectMap.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 显示弹出的窗体,提示用户金币不足了,询问是否去商店购买金币
	 * @param context
	 */
	public static void showGoldNotEnoughDialog(final Context context){
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("more gold is required ,buy some at the shop?");
		builder.setPositiveButton("Yes",(dialog, which) -> {
				dialog.dismiss();
				// Yes opens the store with entry point NONE, so context must be an Activity here
				// too.
				goToStore(context);
			});
		builder.setNegativeButton("No",(dialog, which) -> dialog.dismiss());
		builder.create().show();
	}

}
