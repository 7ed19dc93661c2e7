/*
 * Holds process-wide static PK settings: one shared race descriptor and one MulitPlayerData,
 * created at class load.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.data.RaceDescriptor;

public class PKSettingData {
	public static RaceDescriptor raceDescriptor = new RaceDescriptor();
	private static final MulitPlayerData sPKInfo = new MulitPlayerData();

	/** The one NPC's data. */
	public static MulitPlayerData getPKInfo() {
		return sPKInfo;
	}
}
