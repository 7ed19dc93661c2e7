package com.belletra.jsbc.play.data;

public class EquipItemInfo {
	public static class EquipItem {
		public int type;
		public boolean enable;

		public EquipItem(int type, boolean enable) {
			this.type = type;
			this.enable = enable;
		}
	}

	private EquipItem[] mItems = { new EquipItem(1, true), new EquipItem(2, true),
			new EquipItem(3, true), new EquipItem(4, true), new EquipItem(5, true) };

	public EquipItem[] getEquipItems() {
		return mItems;
	}

	/** Slot of an item type in the race item layer: missile, mine, speed, defense, big. */
	public static int typeToIndex(int type) {
		switch (type) {
		case 1: return 0;
		case 2: return 1;
		case 4: return 2;
		case 3: return 3;
		case 5: return 4;
		default: throw new RuntimeException("unknown item type: " + type);
		}
	}
}
