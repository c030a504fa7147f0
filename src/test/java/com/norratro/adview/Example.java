/*
 * Each call's result is printed as "call -> result", and the main looper is idled after calls
 * whose work AdSense posts to its handler, so the next print sees that work done. The banner is
 * read first, then slot 3 is selected, moved with key 12544 and shown, and a full-screen ad is
 * preloaded last. PlayhavenAd then gets rewards enabled, slot 5 with placement value 1, and is
 * shown.
 */
package com.norratro.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norratro.adview.mobclix.AdSense;
import com.norratro.adview.playhaven.PlayhavenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * Plays the launcher's part: creates both ad views in an Activity and calls them as a game would.
 * Run it as the README says; it is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private static void print(String call, Object result) {
		System.out.println(call + " -> " + result);
	}

	private static void runLooper() {
		// Runs every task already due on the main looper; under the paused looper, posted work
		// would otherwise wait.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper());
		View gameView = new View(activity);
		AdSense adSense = new AdSense(activity, handler, gameView);
		activity.setContentView(adSense);
		runLooper();

		int[] bounds = new int[4];
		print("banner getAdVisibility()", adSense.getAdVisibility());
		print("banner getAdLayoutBounds()", adSense.getAdLayoutBounds(bounds) + " " + Arrays.toString(bounds));
		// Slot 3 is the rectangle, which stays hidden until setAdVisibility(1).
		print("setAdType(3)", adSense.setAdType(3));
		print("setAdValues(12544, 48)", adSense.setAdValues(12544, 48));
		print("setAdVisibility(1)", adSense.setAdVisibility(1));
		runLooper();
		print("rectangle getAdVisibility()", adSense.getAdVisibility());
		print("rectangle getAdLayoutBounds()", adSense.getAdLayoutBounds(bounds) + " " + Arrays.toString(bounds));
		adSense.preloadFullAdView();
		runLooper();

		PlayhavenAd playhaven = new PlayhavenAd(activity);
		print("enableRewards()", PlayhavenAd.enableRewards());
		print("setAdType(5)", playhaven.setAdType(5));
		print("setAdValues(13312, 1)", playhaven.setAdValues(13312, 1));
		print("setVisible()", playhaven.setVisible());
		runLooper();
	}
}
