/*
 * Pairs an AiAttribute with an EquipItemInfo, both created with the object and returned by
 * reference.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.ai.AiAttribute;

public class MulitPlayerData {
	private AiAttribute mAiAttribute = new AiAttribute();
	private EquipItemInfo mEquipItemInfo = new EquipItemInfo();

	public AiAttribute getAiAttribute() {
		return mAiAttribute;
	}

	public EquipItemInfo getEquipItemInfo() {
		return mEquipItemInfo;
	}
}
