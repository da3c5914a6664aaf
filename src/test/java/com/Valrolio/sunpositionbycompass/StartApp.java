/*
 * A host-side run of start-up: builds Splash, waits for the intent it starts and prints its
 * progress and finishing state. It then builds the real compass from that intent and reports
 * whether it runs or stops at the package check. A NullPointerException from setup is printed
 * rather than failing the run. awaitStartedActivity is shared with CompassJobsTest's splash test.
 */
package com.Valrolio.sunpositionbycompass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a start: launches Splash, lets its task run, then starts the activity that it
 * asks for, and prints what happened. Run it with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** Lets the splash's task run on its own thread, for up to ten seconds, and its result on the main one. */
	static Intent awaitStartedActivity(Splash splash) throws InterruptedException {
		Intent next = null;
		// 100 tries of 100 ms each give the ten-second limit, and the loop ends early once an
		// intent appears.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			// Idling the main looper runs whatever the worker thread posted to it, such as the
			// start of the next activity.
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void start() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = awaitStartedActivity(splash);
		System.out.println("Splash progress: " + splash.progressBar.getProgress() + " %, finished: " + splash.isFinishing());
		if (next == null) {
			System.out.println("Splash started no activity");
			return;
		}
		System.out.println("Splash started: " + next.getComponent().getClassName());
		ActivityController<SunPositionByCompass> compass = Robolectric.buildActivity(SunPositionByCompass.class, next);
		try {
			compass.setup();
			System.out.println("Compass screen is running");
		} catch (NullPointerException e) {
			System.out.println("Compass screen stopped at the package check: " + e);
		}
		// Runs in both outcomes, because get() returns the activity even when setup threw.
		compass.get().stopTimer();
	}
}
