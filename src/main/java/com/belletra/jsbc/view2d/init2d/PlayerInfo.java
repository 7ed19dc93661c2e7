/*
 * Holds the process's one player record as a static Info. Init.save and Init.load copy it to and
 * from preferences, and other code reads and changes it in place. Public fields are accessed
 * directly. Money, oil, items and the other counts sit behind plain getters and setters that do no
 * range checks.
 */
package com.belletra.jsbc.view2d.init2d;

public class PlayerInfo {
	/**
	 * Init.load overwrites this object's fields rather than replacing the object, so references
	 * taken earlier stay current.
	 */
	private static Info mInfo = new Info();

	public static Info getInstance() {
		return mInfo;
	}

	/**
	 * Only changes memory; the ranking reaches storage on the next Init.save.
	 */
	public static void recordRacking(int ranking) {
		mInfo.mLastRanking = ranking;
	}

	/**
	 * The saved player (Init.save / Init.load).
	 */
	public static class Info {
		/**
		 * These initial values are also the defaults load uses for missing keys: voice on,
		 * new-player gift pending and guide on.
		 */
		public boolean isVoiceEnable = true;
		public boolean mNewPlayerGift = true;
		public boolean Guide = true;
		public long mLastLoginDate;
		public long revengedate;
		public int MAP_ID;
		public int MAP_ID_INDEX;
		public int CAR_ID;
		/** skill levels by item type 1..5 */
		public int[] skillTree = new int[6];
		/** login day of the 7-day gift, 0 = none yet */
		public int mLoginDays;
		public int mLastRanking;
		/** bit mask of owned cars, car 0 at start */
		public int mCars = 1;

		private int Money;
		private int Cup;
		/**
		 * A player with no saved Oil key starts with 5.
		 */
		private int Oil = 5;
		private int ItemMissile;
		private int ItemMine;
		private int ItemDefense;
		private int ItemSpeedUp;
		private int ItemBig;
		private int ExtraBig_SpecialCarAttribute;
		private int BuyNewPlayerGift;
		/**
		 * Challenge.clearOliTime sets this to 0 and saves.
		 */
		private long OilDate;

		public int getMoney() { return Money; }
		public void setMoney(int money) { Money = money; }
		public int getCup() { return Cup; }
		public void setCup(int cup) { Cup = cup; }
		public int getOil() { return Oil; }
		public void setOil(int oil) { Oil = oil; }
		public int getItemMissile() { return ItemMissile; }
		public void setItemMissile(int num) { ItemMissile = num; }
		public int getItemMine() { return ItemMine; }
		public void setItemMine(int num) { ItemMine = num; }
		public int getItemDefense() { return ItemDefense; }
		public void setItemDefense(int num) { ItemDefense = num; }
		public int getItemSpeedUp() { return ItemSpeedUp; }
		public void setItemSpeedUp(int num) { ItemSpeedUp = num; }
		public int getItemBig() { return ItemBig; }
		public void setItemBig(int num) { ItemBig = num; }
		public int getExtraBig_SpecialCarAttribute() { return ExtraBig_SpecialCarAttribute; }
		public void setExtraBig_SpecialCarAttribute(int num) { ExtraBig_SpecialCarAttribute = num; }
		public int getBuyNewPlayerGift() { return BuyNewPlayerGift; }
		public void setBuyNewPlayerGift(int num) { BuyNewPlayerGift = num; }
		public long getOilDate() { return OilDate; }
		public void setOilDate(long date) { OilDate = date; }
	}
}
