/*
 * An immutable description of a pack bought with gold: its name, its gold cost, and the counts of
 * cups and of each item it gives. Values are set in constructor order and read back through
 * getters.
 */
package com.belletra.jsbc.view2d.init2d;

/**
 * A store pack bought with gold; its name is the android:tag of the store's button.
 */
public class ShopItem {
	private String name;
	private int costGold, cup, missle, mine, defense, speedup, big;

	/**
	 * Argument order matches the Init.ALL_SHOP_ITEMS rows. For example, pack_medium costs 15000
	 * and gives cup 2, missile 0, mine 0, defense 10, speed-up 10 and big 0.
	 */
	public ShopItem(String name, int costGold, int cup, int missle, int mine, int defense, int speedup, int big) {
		this.name = name;
		this.costGold = costGold;
		this.cup = cup;
		this.missle = missle;
		this.mine = mine;
		this.defense = defense;
		this.speedup = speedup;
		this.big = big;
	}

	public String getName() { return name; }
	public int getCostGold() { return costGold; }
	public int getCup() { return cup; }
	public int getMissle() { return missle; }
	public int getMine() { return mine; }
	public int getDefense() { return defense; }
	public int getSpeedup() { return speedup; }
	public int getBig() { return big; }
}
