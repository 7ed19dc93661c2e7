/*
 * A debug screen that shows and edits the PK opponent's AI attributes, plus the race cup and race
 * index. On create it takes the shared MulitPlayerData from PKSettingData, inflates pk_setting2
 * and fills one EditText for each entry of fieldIds through getMasteryValue. On finish it reads
 * each field back, parses it and writes it into the same AI attribute object and
 * PKSettingData.raceDescriptor, so edits take effect only when the screen closes. Time-point lists
 * travel as comma separated text through the two parse overloads.
 */
package com.belletra.jsbc.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.jsbc.play.ai.PKSettingData;
import com.belletra.jsbc.play.data.MulitPlayerData;

public class PkSettingActivity2 extends Activity{
	/**
	 * Sets the order that init and finish walk. getMasteryValue takes an index into this array.
	 * Every id here needs a case in both switches, or the default branch throws a
	 * RuntimeException.
	 */
	public static final int[] fieldIds = {R.id.faultTimePoints,
		R.id.accNum,
		R.id.missileFireTimePoints,
		R.id.missileUsageTimes,
		R.id.missileHitTimes,
		R.id.mineUsageTimes,
		R.id.mineHitTimes,
		R.id.mineFireTimePoints,
		R.id.speedUpUsageTimes,
		R.id.speedUpFireTimePoints,
		R.id.defenseUsageTimes,
		R.id.defenseSuccessTimes,
		R.id.BigBombUsageTimes,
		R.id.bigBombTimePoints,
		R.id.raceCup,
		R.id.raceIndex,
	};
	/**
	 * Turns the current value for fieldIds[index] into text. Time-point arrays go through
	 * parse(long[]), and counts are concatenated to a string. The cup and race values come from
	 * the static PKSettingData.raceDescriptor, not from npcData. An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getMasteryValue(MulitPlayerData npcData, int index) {
		String s = "";
		switch(fieldIds[index]) {
		case R.id.bigBombTimePoints: s = parse(npcData.getAiAttribute().getFireTimePoints(5)); break;
		case R.id.faultTimePoints: s = parse(npcData.getAiAttribute().getFaultTimePoints()); break;
		case R.id.accNum: s = "" + npcData.getAiAttribute().getAccTriggerNum(); break;
		case R.id.missileUsageTimes: s = "" + npcData.getAiAttribute().getLeftItemUsageNums(1); break;
		case R.id.mineUsageTimes: s = "" + npcData.getAiAttribute().getLeftItemUsageNums(2); break;
		case R.id.mineHitTimes: s = "" + npcData.getAiAttribute().getLeftItemHitNums(2); break;
		case R.id.missileHitTimes: s = "" + npcData.getAiAttribute().getLeftItemHitNums(1); break;
		case R.id.missileFireTimePoints: s = parse(npcData.getAiAttribute().getFireTimePoints(1)); break;
		case R.id.mineFireTimePoints: s = parse(npcData.getAiAttribute().getFireTimePoints(2)); break;
		case R.id.BigBombUsageTimes: s = "" + npcData.getAiAttribute().getLeftItemUsageNums(5); break;
		case R.id.speedUpFireTimePoints: s = parse(npcData.getAiAttribute().getFireTimePoints(4)); break;
		case R.id.speedUpUsageTimes: s = "" + npcData.getAiAttribute().getLeftItemUsageNums(4); break;
		case R.id.defenseUsageTimes: s = "" + npcData.getAiAttribute().getLeftItemUsageNums(3); break;
		case R.id.defenseSuccessTimes: s = "" + npcData.getAiAttribute().getLeftItemHitNums(3); break;
		case R.id.raceCup: s = "" + PKSettingData.raceDescriptor.cupIndex; break;
		case R.id.raceIndex: s = "" + PKSettingData.raceDescriptor.raceIndex; break;
		default: throw new RuntimeException("错误的button id: " + fieldIds[index]);
		}
		return s;
	}
	
	/**
	 * Joins the array with commas and no spaces, so {3, 7, 12} gives "3,7,12". An empty array
	 * gives "-1", which parse(String) reads back as {-1}, so an empty list comes back as a
	 * one-element list after a round trip.
	 */
	private static String parse(long[] values) {
		Debug.assertNotNull(values);
		if (values.length < 1) {
			return "-1";
		}
		String s = "";
		
		// Puts a comma after every element but the last, then appends the last one alone, so no
		// separator is left at the end.
		for (int i=0; i<values.length-1; ++i) {
			s += values[i] + ",";
		}
		s += values[values.length-1];
		return s;
	}
	
	// an empty string yields {-1}, otherwise a comma separated list of longs
	private static long[] parse(String str) {
		long[] ret;
		
		if (str.equals("")) {
			ret = new long[]{-1};
		}
		else {
			// The pattern absorbs whitespace around each comma, so "3 , 7" yields {3, 7}. Spaces
			// before the first value or after the last are not trimmed, and they make
			// Long.parseLong throw NumberFormatException, as any non-numeric token does.
			String[] values = str.split("\\s*,\\s*");
			ret = new long[values.length];
			for (int i=0; i<values.length; ++i) {
				ret[i] = Long.parseLong(values[i]);
			}
		}
		
		return ret;
	}
	
	@Override
	public void finish() {
		super.finish();
		
		for (int i=0; i<fieldIds.length; ++i) {
			
			EditText editText = (EditText)findViewById(fieldIds[i]);
			String str = editText.getText().toString();
			switch(fieldIds[i]) {
			case R.id.bigBombTimePoints: mNpcData.getAiAttribute().setFireTP(5, parse(str)); break;
			case R.id.faultTimePoints: mNpcData.getAiAttribute().setFaultTimePoints(parse(str)); break;
			case R.id.missileFireTimePoints: mNpcData.getAiAttribute().setFireTP(1, parse(str)); break;
			case R.id.mineFireTimePoints: mNpcData.getAiAttribute().setFireTP(2, parse(str)); break;
			case R.id.speedUpFireTimePoints: mNpcData.getAiAttribute().setFireTP(4, parse(str)); break;
			
			case R.id.defenseSuccessTimes: mNpcData.getAiAttribute().setItemHitNums(3, Integer.parseInt(str)); break;
			case R.id.accNum: mNpcData.getAiAttribute().setAccTriggerNum(Integer.parseInt(str)); break;
			// The one entered number is stored as both the usage count and the hit count. The
			// screen reads back only the usage count for this item.
			case R.id.BigBombUsageTimes: {
				int num = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(5, num); 
				mNpcData.getAiAttribute().setItemHitNums(5, num); 
				break;
			}
			case R.id.defenseUsageTimes: mNpcData.getAiAttribute().setItemUsageNums(3, Integer.parseInt(str)); break;
			case R.id.mineUsageTimes: mNpcData.getAiAttribute().setItemUsageNums(2, Integer.parseInt(str)); break;
			case R.id.mineHitTimes: mNpcData.getAiAttribute().setItemHitNums(2, Integer.parseInt(str)); break;
			case R.id.missileUsageTimes: mNpcData.getAiAttribute().setItemUsageNums(1, Integer.parseInt(str)); break;
			case R.id.missileHitTimes: mNpcData.getAiAttribute().setItemHitNums(1, Integer.parseInt(str)); break;
			// Same pairing as the big-bomb case: usage and hit counts both take the entered
			// number.
			case R.id.speedUpUsageTimes: {
				int num = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(4, num); 
				mNpcData.getAiAttribute().setItemHitNums(4, num); 
				break;
			}
			case R.id.raceCup: PKSettingData.raceDescriptor.cupIndex = Integer.parseInt(str); break;
			case R.id.raceIndex: PKSettingData.raceDescriptor.raceIndex = Integer.parseInt(str); break;
			default: throw new RuntimeException("错误的button id: " + fieldIds[i]);
			}
			
			
		}
		
		
	}

	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be assigned before init, because getMasteryValue reads it; finish writes into this
		// same object.
		mNpcData = PKSettingData.getPKInfo();
		
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pk_setting2);
		init();
	}
	
	private MulitPlayerData mNpcData;
	
	/**
	 * Fills each EditText in fieldIds order. Every id must exist in pk_setting2, or findViewById
	 * returns null and setText throws.
	 */
	private void init() {
		for (int i=0; i<fieldIds.length; ++i) {
			
			EditText editText = (EditText)findViewById(fieldIds[i]); 
			String s = getMasteryValue(mNpcData, i);
			editText.setText(s);
		}
		
	}
}
