/*
 * Carries a single public int type for an item use.
 */
package com.belletra.jsbc.play.item;

public class ItemUsageInfo {
	public int type;
}
