/*
 * Pairs a prize type with its count in two public ints.
 */
package com.belletra.jsbc.view2d.challenge;

public class ChallengePrize {
	public int type;
	public int num;

	public ChallengePrize(int type, int num) {
		this.type = type;
		this.num = num;
	}
}
