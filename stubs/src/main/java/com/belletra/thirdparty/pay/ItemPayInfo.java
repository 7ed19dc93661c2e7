package com.belletra.thirdparty.pay;

/** Stand-in for the maker's billing wrapper: what a pay item gives. */
public class ItemPayInfo {
	public static class PayItem {
		public String name;
		public int giveGold;
		public int buyNum;

		public PayItem(String name, int giveGold, int buyNum) {
			this.name = name;
			this.giveGold = giveGold;
			this.buyNum = buyNum;
		}
	}
}
