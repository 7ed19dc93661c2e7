/*
 * Checks the Challenge screen's fuel ("oil") refill and its revenge countdown. The tests set oil
 * and timestamps on the shared player, save them and open the activity; opening applies the refill
 * that is due. Each tick() then advances the main looper by one second to run the screen's timer.
 * In the traced cases one unit is added per 600,000 ms (10 minutes), up to 5, and the countdowns
 * show minutes:seconds of what is left.
 */
package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.rae.Rush3D.Racing.games44.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	PlayerInfo.Info p = PlayerInfo.getInstance();
	Challenge a;
	MyProgressBar bar;

	/**
	 * Oil 3 with date 0 means a full-enough tank with no refill pending, and revengedate 0 means
	 * no revenge timer.
	 */
	@Before public void setUp() { p.setOil(3); p.setOilDate(0); p.revengedate = 0; }

	static long now(long ms) { return System.currentTimeMillis() + ms; }
	void open() {
		// Saving first matters because the activity loads the saved player when it starts.
		Init.save(RuntimeEnvironment.getApplication());
		a = Robolectric.buildActivity(Challenge.class).setup().get(); bar = a.findViewById(R.id.oilProgress); }
	void tick() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }
	String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
	/**
	 * Returns the drawable resource of the first image in oil_num, which is the digit shown for
	 * the oil count.
	 */
	int digit() {
		ViewGroup g = a.findViewById(R.id.oil_num);
		return shadowOf(((ImageView) g.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	@Test public void noRefillFullBarNoTimer() {
		open();
		assertEquals(R.drawable.digit_1_3, digit());
		assertEquals(100, bar.getProgress());
		assertEquals("", text(R.id.youtongCountdown));
		// With no refill running at open, the timer does not add oil even after a backdated date
		// is set.
		p.setOilDate(now(-700_000)); tick();
		assertEquals(3, p.getOil());
	}

	@Test public void refillAddsWholePeriodsEverySecondUntilEnd() {
		long d = now(-1_500_500);
		// From 1,500,500 ms ago, two whole periods (1,200,000 ms) are added: oil goes 1 → 3 and
		// the date moves forward by exactly 1,200,000, which keeps the 300,500 ms left over.
		p.setOil(1); p.setOilDate(d); open();
		assertEquals(3, p.getOil());
		assertEquals(d + 1_200_000, p.getOilDate());
		assertEquals(R.drawable.digit_1_3, digit());
		// After 300,500 ms of a 600,000 ms period the bar is at 50, and 05:00 is left.
		p.setOilDate(now(-300_500)); tick();
		assertEquals(3, p.getOil());
		assertEquals(50, bar.getProgress());
		assertEquals("05:00", text(R.id.youtongCountdown));
		// 660,500 ms is more than one period, so a unit is added (digit 4) and 60,500 ms into the
		// next period leaves 09:00.
		p.setOilDate(now(-660_500)); tick();
		assertEquals(R.drawable.digit_1_4, digit());
		assertEquals("09:00", text(R.id.youtongCountdown));
		// Once the bar's end() has run, a full period passing adds nothing more, so oil stays at
		// 4.
		bar.end(); tick();
		p.setOilDate(now(-600_500)); tick();
		assertEquals(4, p.getOil());
	}

	@Test public void refillStopsAtFullTank() {
		// 3,000,500 ms is five periods, but oil is capped at 5. A full tank clears the date to 0
		// and shows 00:00.
		p.setOilDate(now(-3_000_500)); open();
		assertEquals(5, p.getOil());
		assertEquals(0, p.getOilDate());
		assertEquals(R.drawable.digit_1_5, digit());
		assertEquals(100, bar.getProgress());
		assertEquals("00:00", text(R.id.youtongCountdown));
		p.setOil(3); p.setOilDate(now(-700_000)); tick();
		assertEquals(3, p.getOil());
		// Oil above the cap is kept as it is, and only the date is cleared.
		p.setOil(7); p.setOilDate(now(-700_000)); open();
		assertEquals(7, p.getOil());
		assertEquals(0, p.getOilDate());
	}

	@Test public void revengeTag() {
		// 3,725,500 ms is 3725 seconds, which shows as 62:05. The tag stays hidden until the bar
		// allows the fail tag.
		p.revengedate = now(3_725_500); open();
		View tag = a.findViewById(R.id.rlRevengeFailTag);
		assertEquals(View.GONE, tag.getVisibility());
		p.revengedate = now(3_725_500); tick();
		assertEquals("62:05", text(R.id.txtRevengeRemainTime));
		bar.setCanShowFailTag(true); p.revengedate = now(65_500); tick();
		assertEquals(View.VISIBLE, tag.getVisibility());
		assertEquals("01:05", text(R.id.txtRevengeRemainTime));
		// A revenge date in the past hides the tag again.
		p.revengedate = now(-1); tick();
		assertEquals(View.GONE, tag.getVisibility());
	}

	@Test public void clearOliTime() {
		p.setOilDate(123);
		// The clear must reach both the in-memory player and the saved "OilDate".
		Challenge.clearOliTime(RuntimeEnvironment.getApplication());
		assertEquals(0, p.getOilDate());
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("player", 0).getLong("OilDate", -1));
	}
}
