package com.lannero.free.tips.besttip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The app's start: the launcher's splash pans its image, then hands over to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Moves the clock on frame by frame, as a screen's refresh would. */
	private static void runFrames(long millis) {
		// Steps of 16 ms, about one frame at 60 Hz; 2000 ms is 125 steps, and 1500 ms rounds up to
		// 94 steps, or 1504 ms.
		for (long time = 0; time < millis; time += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	@Test
	public void startOpensDashboardWhenPanEnds() {
		// With the Choreographer paused, animation frames run only as the clock is moved on.
		ShadowChoreographer.setPaused(true);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

		// Still before the 3000 ms pan ends.
		runFrames(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// Now past the pan's end, at 3504 ms in all.
		runFrames(1500);
		assertEquals(DashBoardActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
