package com.belletra.jsbc.view2d.skill;

public class Skill {
	/**
	 * Full cooldown of an item type in ms: 8000 for types 1..4, 20000 for 5 (big bomb), 10% less
	 * per skill level, counting at most level 5.
	 */
	public static float getFullCDTime(int type, int[] skillTree) {
		float base = type == 5 ? 20000 : 8000;
		return base * (1 - 0.1f * Math.min(skillTree[type], 5));
	}
}
