/*
 * Keeps one process-wide instance holding the player's MulitPlayerData and a challenge RaceInfo.
 * The private constructor builds that RaceInfo once, with a MULIT-mode descriptor and NORMAL type,
 * so every caller gets the same objects.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.Race;

public class RuntimeGameInfo {
	private static final RuntimeGameInfo sInstance = new RuntimeGameInfo();
	private MulitPlayerData mPlayerData = new MulitPlayerData();
	private RaceInfo mChallengeRaceInfo;

	private RuntimeGameInfo() {
		RaceDescriptor descriptor = new RaceDescriptor();
		descriptor.mode = RaceDescriptor.Mode.MULIT;
		mChallengeRaceInfo = new RaceInfo(descriptor, Race.RaceType.NORMAL);
	}

	public static RuntimeGameInfo getInstance() {
		return sInstance;
	}

	public MulitPlayerData getPlayerData() {
		return mPlayerData;
	}

	public RaceInfo getcChallengeRaceInfo() {
		return mChallengeRaceInfo;
	}
}
