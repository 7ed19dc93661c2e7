package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class Util {
	// digit images 0..9 of the showNum styles 1, 50 and 51
	private static final int[] DIGITS_1 = {
			R.drawable.digit_1_0, R.drawable.digit_1_1, R.drawable.digit_1_2, R.drawable.digit_1_3, R.drawable.digit_1_4,
			R.drawable.digit_1_5, R.drawable.digit_1_6, R.drawable.digit_1_7, R.drawable.digit_1_8, R.drawable.digit_1_9};
	private static final int[] DIGITS_50 = {
			R.drawable.digit_50_0, R.drawable.digit_50_1, R.drawable.digit_50_2, R.drawable.digit_50_3, R.drawable.digit_50_4,
			R.drawable.digit_50_5, R.drawable.digit_50_6, R.drawable.digit_50_7, R.drawable.digit_50_8, R.drawable.digit_50_9};
	private static final int[] DIGITS_51 = {
			R.drawable.digit_51_0, R.drawable.digit_51_1, R.drawable.digit_51_2, R.drawable.digit_51_3, R.drawable.digit_51_4,
			R.drawable.digit_51_5, R.drawable.digit_51_6, R.drawable.digit_51_7, R.drawable.digit_51_8, R.drawable.digit_51_9};

	// the three tasks of every race (task 1..3) and their base gold
	private static final String[] TASK_DES = {"Finish in first place", "Use 3 items", "Hit a rival twice"};
	private static final int[] TASK_PRIZE = {300, 200, 100};

	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * Replaces the group's children by one digit image per decimal digit of num, in the given style
	 * (1, 50 or 51), each added with lp when given.
	 */
	public static void showNum(ViewGroup group, Context context, long num, int style, LinearLayout.LayoutParams lp) {
		int[] digits = style == 50 ? DIGITS_50 : style == 51 ? DIGITS_51 : DIGITS_1;
		group.removeAllViews();
		String s = String.valueOf(num);
		for (int i = 0; i < s.length(); i++) {
			ImageView iv = new ImageView(context);
			iv.setImageResource(digits[s.charAt(i) - '0']);
			if (lp != null) {
				group.addView(iv, lp);
			} else {
				group.addView(iv);
			}
		}
	}

	public static String getTaskDes(int mapId, int mapIndex, int task) {
		return TASK_DES[task - 1];
	}

	/**
	 * The gold prize of a task grows with the map and the race.
	 */
	public static int getTaskPrize(int mapId, int mapIndex, int task) {
		return TASK_PRIZE[task - 1] * (mapId + 1) + 50 * mapIndex;
	}

	public static boolean hasCar(int carId) {
		return (PlayerInfo.getInstance().mCars & (1 << carId)) != 0;
	}
}
