/*
 * Holds PRIZE_MULIT, a public static int that is not final, set to 1.
 */
package com.belletra.jsbc.play.goldrace;

public class GoldRace {
	public static int PRIZE_MULIT = 1;
}
