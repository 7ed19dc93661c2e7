/*
 * Six shared groups send every call to one log line, the call name plus its arguments printed by
 * Arrays.toString, and nothing else.
 */
package com.belletra.thirdparty.report;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/** Stand-in for the analytics SDK: each call logs its arguments. */
public class Report {
	public static final Base base = new Base();
	public static final Account account = new Account();
	public static final Pay pay = new Pay();
	public static final Mission mission = new Mission();
	public static final Item item = new Item();
	public static final Event event = new Event();

	private static void log(String call, Object... args) {
		Log.d("Report", call + " " + Arrays.toString(args));
	}

	public static class Base {
		public void onPause(Context context) { log("base.onPause", context); }
		public void onResume(Context context) { log("base.onResume", context); }
	}

	public static class Account {
		public void register(Context context) { log("account.register", context); }
		public void setLv(int lv) { log("account.setLv", lv); }
	}

	public static class Pay {
		public void onReward(long amount, String reason) { log("pay.onReward", amount, reason); }
	}

	public static class Mission {
		public void onBegin(String mission) { log("mission.onBegin", mission); }
		public void onCompleted(String mission) { log("mission.onCompleted", mission); }
	}

	public static class Item {
		public void onUseItem(String item, int num) { log("item.onUseItem", item, num); }
	}

	public static class Event {
		public void onEvent(Context context, String eventId, Map<String, String> values) {
			log("event.onEvent", context, eventId, values);
		}
	}
}
