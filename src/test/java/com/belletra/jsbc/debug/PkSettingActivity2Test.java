/*
 * Robolectric tests for PkSettingActivity2, which edits the shared PK NPC data in sixteen text
 * fields. setUp seeds the NPC's AiAttribute and the shared race descriptor with distinct numbers,
 * then builds the activity. The tests check that the fields show those values on open, that finish
 * parses edited text back into the same objects, and that text which is not a comma list of
 * numbers makes finish throw NumberFormatException. PKSettingData is static, so setUp reseeds
 * every value each time and each test starts from the same state.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.*;

import android.view.WindowManager;
import android.widget.EditText;
import com.belletra.jsbc.play.ai.AiAttribute;
import com.belletra.jsbc.play.ai.PKSettingData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PkSettingActivity2Test {
	/**
	 * The same object the activity reads and writes, taken from the static PKSettingData.
	 */
	AiAttribute ai = PKSettingData.getPKInfo().getAiAttribute();
	PkSettingActivity2 a;

	@Before public void setUp() {
		for (int t = 1; t <= 5; t++) {
			ai.setFireTP(t, new long[]{t * 10});
			ai.setItemUsageNums(t, t);
			ai.setItemHitNums(t, t + 5);
		}
		// Overrides type 1 so that its field shows a two-value list, "10,20".
		ai.setFireTP(1, new long[]{10, 20});
		// An empty fault list shows as -1 in field 0.
		ai.setFaultTimePoints(new long[0]);
		ai.setAccTriggerNum(2);
		PKSettingData.raceDescriptor.cupIndex = 1;
		PKSettingData.raceDescriptor.raceIndex = 4;
		a = Robolectric.buildActivity(PkSettingActivity2.class).setup().get();
	}

	EditText f(int i) { return a.findViewById(PkSettingActivity2.fieldIds[i]); }
	String fields() {
		String s = "";
		for (int i = 0; i < 16; i++) s += f(i).getText() + "|";
		return s;
	}
	void fill(String s) {
		// The -1 limit keeps trailing empty entries, so input whose last fields are empty still
		// yields sixteen values.
		String[] v = s.split("\\|", -1);
		for (int i = 0; i < 16; i++) f(i).setText(v[i]);
	}

	@Test public void opensFullScreenFilledFromNpc() {
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Traced from setUp: fault -1, acc 2, type-1 times and usage/hits, type-2 usage/hits and
		// times, type-4 usage and times, type-3 usage/hits, type-5 usage and times, then cup 1 and
		// race 4.
		assertEquals("-1|2|10,20|1|6|2|7|20|4|40|3|8|5|50|1|4|", fields());
	}

	@Test public void finishParsesBack() {
		// Spaces after commas are accepted, so "1, 2,3" gives {1, 2, 3}.
		fill("|5|1, 2,3|1|2|3|4|7|6|8|9|10|11|12,13|2|3");
		a.finish();
		// The empty field 0 parses as a fault list of {-1}.
		assertArrayEquals(new long[]{-1}, ai.getFaultTimePoints());
		assertArrayEquals(new long[]{1, 2, 3}, ai.getFireTimePoints(1));
		assertArrayEquals(new long[]{7}, ai.getFireTimePoints(2));
		assertArrayEquals(new long[]{8}, ai.getFireTimePoints(4));
		assertArrayEquals(new long[]{12, 13}, ai.getFireTimePoints(5));
		int[] n = new int[10];
		for (int t = 1; t <= 5; t++) { n[2 * t - 2] = ai.getLeftItemUsageNums(t); n[2 * t - 1] = ai.getLeftItemHitNums(t); }
		// Field 8's 6 sets both usage and hits of type 4, and field 12's 11 sets both of type 5,
		// which gives the pairs 6,6 and 11,11.
		assertArrayEquals(new int[]{1, 2, 3, 4, 9, 10, 6, 6, 11, 11}, n);
		assertEquals(5, ai.getAccTriggerNum());
		assertEquals(2, PKSettingData.raceDescriptor.cupIndex);
		assertEquals(3, PKSettingData.raceDescriptor.raceIndex);
	}

	@Test public void nonNumberThrows() {
		for (String bad : new String[]{"x", "1;2"}) {
			f(2).setText(bad);
			// The exception comes after finishing has begun, so isFinishing is already true.
			try { a.finish(); fail(bad); } catch (NumberFormatException e) { assertTrue(a.isFinishing()); }
		}
	}
}
