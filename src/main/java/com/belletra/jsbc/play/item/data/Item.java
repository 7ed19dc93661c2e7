/*
 * Maps pay ids to ItemPayInfo.PayItem entries through one shared instance. getPayItem builds a
 * fresh PayItem on each call, so a caller can change the returned one without affecting later
 * calls.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.ItemPayInfo;

public class Item {
	private static final Item sInstance = new Item();

	public static Item getInstance() {
		return sInstance;
	}

	/** 1..5 items, 303..306 gold packs, 401 cups, 404 oil, 405 new-player gift. */
	public ItemPayInfo.PayItem getPayItem(int id) {
		switch (id) {
		case 1: return new ItemPayInfo.PayItem("missile", 0, 1);
		case 2: return new ItemPayInfo.PayItem("mine", 0, 1);
		case 3: return new ItemPayInfo.PayItem("defense", 0, 1);
		case 4: return new ItemPayInfo.PayItem("speedup", 0, 1);
		case 5: return new ItemPayInfo.PayItem("bigbomb", 0, 1);
		// Only the four gold packs pass a nonzero second argument. Ids 401 and 404 differ from the
		// rest in the third argument, 10 and 5.
		case 303: return new ItemPayInfo.PayItem("gold_1", 20000, 1);
		case 304: return new ItemPayInfo.PayItem("gold_2", 60000, 1);
		case 305: return new ItemPayInfo.PayItem("gold_3", 150000, 1);
		case 306: return new ItemPayInfo.PayItem("gold_4", 400000, 1);
		case 401: return new ItemPayInfo.PayItem("cup", 0, 10);
		case 404: return new ItemPayInfo.PayItem("oil", 0, 5);
		case 405: return new ItemPayInfo.PayItem("new_player_gift", 0, 1);
		// Any id outside these cases, such as 0 or 302, throws rather than returning null, so
		// callers must pass only the ids listed.
		default: throw new RuntimeException("unknown pay item: " + id);
		}
	}
}
