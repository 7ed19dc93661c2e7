/*
 * Persists the single PlayerInfo.Info to the "player" SharedPreferences and reads it back, and
 * also holds the list of gold shop packs. save writes each field under a key named after it and
 * commits synchronously. load reads the same keys and takes its fallbacks from a freshly built
 * Info. The two key lists must stay in step, or a saved value is dropped on the next load.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public class Init {
	/**
	 * save and load both use this file name, and MainActivityTest reads it directly to check what
	 * was saved.
	 */
	private static final String PREFS = "player";

	public static boolean DontPauseBGMusic;

	// name, costGold, cup, missile, mine, defense, speed-up, big
	public static List<ShopItem> ALL_SHOP_ITEMS = Arrays.asList(
			new ShopItem("pack_small", 5000, 0, 5, 5, 0, 0, 0),
			new ShopItem("pack_medium", 15000, 2, 0, 0, 10, 10, 0),
			new ShopItem("pack_large", 50000, 5, 10, 10, 10, 10, 2));

	/**
	 * Writes every PlayerInfo.Info field to the "player" preferences.
	 */
	public static void save(Context context) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		SharedPreferences.Editor e = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		e.putBoolean("isVoiceEnable", info.isVoiceEnable);
		e.putBoolean("mNewPlayerGift", info.mNewPlayerGift);
		e.putBoolean("Guide", info.Guide);
		e.putLong("mLastLoginDate", info.mLastLoginDate);
		e.putLong("revengedate", info.revengedate);
		e.putInt("MAP_ID", info.MAP_ID);
		e.putInt("MAP_ID_INDEX", info.MAP_ID_INDEX);
		e.putInt("CAR_ID", info.CAR_ID);
		// Keys run from skillTree0 to skillTree5, following the array length, and load reads back
		// the same count.
		for (int i = 0; i < info.skillTree.length; i++) {
			e.putInt("skillTree" + i, info.skillTree[i]);
		}
		e.putInt("mLoginDays", info.mLoginDays);
		e.putInt("mLastRanking", info.mLastRanking);
		e.putInt("mCars", info.mCars);
		e.putInt("Money", info.getMoney());
		e.putInt("Cup", info.getCup());
		e.putInt("Oil", info.getOil());
		e.putInt("ItemMissile", info.getItemMissile());
		e.putInt("ItemMine", info.getItemMine());
		e.putInt("ItemDefense", info.getItemDefense());
		e.putInt("ItemSpeedUp", info.getItemSpeedUp());
		e.putInt("ItemBig", info.getItemBig());
		e.putInt("ExtraBig_SpecialCarAttribute", info.getExtraBig_SpecialCarAttribute());
		e.putInt("BuyNewPlayerGift", info.getBuyNewPlayerGift());
		e.putLong("OilDate", info.getOilDate());
		// commit writes synchronously before returning, so a save made just before the process
		// exits is already on disk, as the exit test in MainActivityTest shows.
		e.commit();
	}

	/**
	 * Reads the saved player back; a missing key gives the Info default.
	 */
	public static void load(Context context) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// A new Info supplies each default, so a missing key yields the field's initial value,
		// such as Oil 5 or mCars 1, rather than zero.
		PlayerInfo.Info d = new PlayerInfo.Info();
		SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		info.isVoiceEnable = p.getBoolean("isVoiceEnable", d.isVoiceEnable);
		info.mNewPlayerGift = p.getBoolean("mNewPlayerGift", d.mNewPlayerGift);
		info.Guide = p.getBoolean("Guide", d.Guide);
		info.mLastLoginDate = p.getLong("mLastLoginDate", d.mLastLoginDate);
		info.revengedate = p.getLong("revengedate", d.revengedate);
		info.MAP_ID = p.getInt("MAP_ID", d.MAP_ID);
		info.MAP_ID_INDEX = p.getInt("MAP_ID_INDEX", d.MAP_ID_INDEX);
		info.CAR_ID = p.getInt("CAR_ID", d.CAR_ID);
		// Indexes d.skillTree with the same i, which works because both arrays come from the same
		// six-slot initializer.
		for (int i = 0; i < info.skillTree.length; i++) {
			info.skillTree[i] = p.getInt("skillTree" + i, d.skillTree[i]);
		}
		info.mLoginDays = p.getInt("mLoginDays", d.mLoginDays);
		info.mLastRanking = p.getInt("mLastRanking", d.mLastRanking);
		info.mCars = p.getInt("mCars", d.mCars);
		// The counts from Money onward are private fields, so they are written through their
		// setters.
		info.setMoney(p.getInt("Money", d.getMoney()));
		info.setCup(p.getInt("Cup", d.getCup()));
		info.setOil(p.getInt("Oil", d.getOil()));
		info.setItemMissile(p.getInt("ItemMissile", d.getItemMissile()));
		info.setItemMine(p.getInt("ItemMine", d.getItemMine()));
		info.setItemDefense(p.getInt("ItemDefense", d.getItemDefense()));
		info.setItemSpeedUp(p.getInt("ItemSpeedUp", d.getItemSpeedUp()));
		info.setItemBig(p.getInt("ItemBig", d.getItemBig()));
		info.setExtraBig_SpecialCarAttribute(p.getInt("ExtraBig_SpecialCarAttribute", d.getExtraBig_SpecialCarAttribute()));
		info.setBuyNewPlayerGift(p.getInt("BuyNewPlayerGift", d.getBuyNewPlayerGift()));
		info.setOilDate(p.getLong("OilDate", d.getOilDate()));
	}
}
