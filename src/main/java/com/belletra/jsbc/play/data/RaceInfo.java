/*
 * Couples a race descriptor with its race type, both fixed at construction, plus a public prize
 * array that starts empty rather than null.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;

public class RaceInfo {
	private RaceDescriptor mDescriptor;
	private Race.RaceType mType;
	public ChallengePrize[] prize = new ChallengePrize[0];

	public RaceInfo(RaceDescriptor descriptor, Race.RaceType type) {
		mDescriptor = descriptor;
		mType = type;
	}

	public RaceDescriptor getRaceDescriptor() {
		return mDescriptor;
	}

	public Race.RaceType getRaceType() {
		return mType;
	}
}
