/*
 * Drives AdSense under Robolectric and checks it through its children (0 the game view, 1 the
 * banner, 2 the rectangle), through getAdLayoutBounds and through counted log lines, since the
 * Mobclix views log each request under the tag Mobclix and report each load by a posted task.
 * setUp attaches a new AdSense as content and idles the looper, so the first requests, loads and
 * layouts are done before a test starts. Tests use runOneTask to see a started animation before it
 * plays, and idleFor to let delayed refreshes and fades pass in looper time.
 */
package com.norratro.adview.mobclix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.f;
import com.mobclix.android.sdk.h;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSenseTest {
	private Activity activity;
	private View gameView;
	private AdSense adSense;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		gameView = new View(activity);
		adSense = new AdSense(activity, new Handler(Looper.getMainLooper()), gameView);
		activity.setContentView(adSense);
		idleFor(0);
	}

	/** Runs the next task alone: an animation that it starts has not run yet. */
	private static void runOneTask() {
		Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private static void idleFor(long millis) {
		// Advances the looper's clock by the given time and runs what falls due in it; a refresh
		// posted 10000 ms ahead needs idleFor(10000).
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private View banner() {
		return adSense.getChildAt(1);
	}

	private View rectangle() {
		return adSense.getChildAt(2);
	}

	private int[] bounds() {
		int[] bounds = new int[4];
		assertEquals(0, adSense.getAdLayoutBounds(bounds));
		return bounds;
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Each request line starts with the view's class name, so the prefix h counts banner
			// requests and f rectangle requests.
			if (item.msg.startsWith(prefix)) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	private void showRectangle() {
		assertEquals(0, adSense.setAdType(3));
		assertEquals(0, adSense.setAdVisibility(1));
		idleFor(0);
	}

	@Test
	public void createPutsTheBannerVisibleAtTheBottomRight() {
		assertSame(gameView, adSense.getChildAt(0));
		assertTrue(banner() instanceof h);
		assertTrue(rectangle() instanceof f);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(View.INVISIBLE, rectangle().getVisibility());
		assertEquals(1, adSense.getAdVisibility());
		assertArrayEquals(new int[] {0, 420, 320, 50}, bounds());
	}

	@Test
	public void aLoadShowsTheBannerAndOnlyMarksTheHiddenRectangle() {
		AdSense fresh = new AdSense(activity, new Handler(Looper.getMainLooper()), new View(activity));
		activity.setContentView(fresh);
		// Tasks run one at a time until loaded[1], the rectangle's mark, is set, so the banner's
		// slide-in is still pending and can be seen; ten passes stop a load that never comes from
		// looping forever.
		for (int i = 0; i < 10 && !fresh.loaded[1]; i++) {
			runOneTask();
		}
		assertTrue(fresh.loaded[1]);
		assertTrue(fresh.getChildAt(1).getAnimation() instanceof TranslateAnimation);
		assertNull(fresh.getChildAt(2).getAnimation());
	}

	@Test
	public void setAdTypeSelectsASlot() {
		assertEquals(0, adSense.setAdType(3));
		assertEquals(0, adSense.getAdVisibility());
		assertArrayEquals(new int[] {20, 220, 300, 250}, bounds());
		assertEquals(0, adSense.setAdType(1));
		assertEquals(1, adSense.getAdVisibility());
		assertArrayEquals(new int[] {0, 420, 320, 50}, bounds());
		assertEquals(-2, adSense.setAdType(2));
	}

	@Test
	public void setAdValuesSetsRefreshFadeoutAndTestMode() {
		// Key 13056 sets the refresh time and 13057 the fade-out time, both in milliseconds, and
		// 12800 sets test mode with 1; a negative time or a test mode of 2 gives -5, an unknown
		// key -2.
		assertEquals(0, adSense.setAdValues(13056, 5000));
		assertEquals(0, adSense.setAdValues(13057, 3000));
		assertEquals(0, adSense.setAdValues(12800, 1));
		assertEquals(-5, adSense.setAdValues(13056, -1));
		assertEquals(-5, adSense.setAdValues(13057, -1));
		assertEquals(-5, adSense.setAdValues(12800, 2));
		assertEquals(-2, adSense.setAdValues(99, 0));
		// The refresh that was pending from the first load comes after 10 s, the next after 5 s.
		idleFor(10000);
		List<String> requests = logs("Mobclix", "h request");
		assertEquals(2, requests.size());
		assertTrue(requests.get(1).contains("testMode=true"));
		idleFor(5000);
		assertEquals(3, logs("Mobclix", "h request").size());
	}

	@Test
	public void setAdValuesMovesTheSelectedView() {
		assertEquals(0, adSense.setAdType(3));
		// Key 12544 sets the selected slot's layout flags; with 48 the rectangle's bounds become
		// 10, 110, 300, 250 while the view itself is centred in AdSense.
		assertEquals(0, adSense.setAdValues(12544, 48));
		idleFor(0);
		assertArrayEquals(new int[] {10, 110, 300, 250}, bounds());
		View view = rectangle();
		assertArrayEquals(new int[] {(adSense.getWidth() - 300) / 2, (adSense.getHeight() - 250) / 2, 300, 250},
				new int[] {view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()});

		assertEquals(0, adSense.setAdType(1));
		// For the banner, 18 is refused with -2 and 7 with -5, while 12 is taken and its posted
		// relayout keeps the same LayoutParams object.
		assertEquals(-2, adSense.setAdValues(12544, 18));
		assertEquals(-5, adSense.setAdValues(12544, 7));
		Object bannerParams = banner().getLayoutParams();
		assertEquals(0, adSense.setAdValues(12544, 12));
		idleFor(0);
		assertSame(bannerParams, banner().getLayoutParams());
	}

	@Test
	public void setAdVisibilityFadesTheRectangleInAndOut() {
		assertEquals(0, adSense.setAdType(3));
		assertEquals(0, adSense.setAdVisibility(1));
		// Only the posted visibility task runs, so the rectangle is VISIBLE with its fade-in set
		// but not yet played.
		runOneTask();
		assertEquals(View.VISIBLE, rectangle().getVisibility());
		assertTrue(rectangle().getAnimation() instanceof AlphaAnimation);
		assertEquals(1, adSense.getAdVisibility());
		idleFor(0);

		assertEquals(0, adSense.setAdVisibility(0));
		runOneTask();
		assertTrue(rectangle().getAnimation() instanceof AlphaAnimation);
		// While fading out the view stays VISIBLE; 400 ms of looper time lets the fade end, and
		// its listener stops the ad.
		assertEquals(View.VISIBLE, rectangle().getVisibility());
		idleFor(400);
		assertEquals(View.INVISIBLE, rectangle().getVisibility());
		assertEquals(0, adSense.getAdVisibility());
		assertEquals(-5, adSense.setAdVisibility(2));
	}

	@Test
	public void aFadeoutTimeHidesAShownAd() throws InterruptedException {
		showRectangle();
		// With the fade-out time as created, 300 ms of real time and 400 ms of looper time leave
		// the shown rectangle visible.
		Thread.sleep(300);
		idleFor(400);
		assertEquals(View.VISIBLE, rectangle().getVisibility());
		assertEquals(0, adSense.setAdVisibility(0));
		idleFor(400);

		assertEquals(0, adSense.setAdValues(13057, 100));
		assertEquals(0, adSense.setAdVisibility(1));
		idleFor(0);
		// The timer runs on its own thread, in real time.
		for (int i = 0; i < 50 && rectangle().getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(100);
			idleFor(400);
		}
		assertEquals(View.INVISIBLE, rectangle().getVisibility());
	}

	@Test
	public void aFailedLoadAsksAgainOnlyForTheVisibleBanner() {
		// A failed load of the rectangle, or of a banner that this AdSense does not hold, sends
		// nothing new: each view keeps its one request from attaching.
		adSense.onFailedLoad((MobclixAdView) rectangle(), 1);
		adSense.onFailedLoad(new h(activity), 1);
		assertEquals(1, logs("Mobclix", "h request").size());
		assertEquals(1, logs("Mobclix", "f request").size());
		adSense.onFailedLoad((MobclixAdView) banner(), 1);
		assertEquals(2, logs("Mobclix", "h request").size());
	}

	@Test
	public void stopAdAndStopAllHideAndPause() {
		showRectangle();
		// Index 1 here names the rectangle: stopAd hides it at once, with no fade, and pauses it,
		// while the banner stays up.
		adSense.stopAd(1);
		assertEquals(View.INVISIBLE, rectangle().getVisibility());
		assertNull(rectangle().getAnimation());
		assertEquals(View.VISIBLE, banner().getVisibility());
		idleFor(20000);
		assertEquals(1, logs("Mobclix", "f request").size());
		assertTrue(logs("Mobclix", "h request").size() > 1);
		// A stopped slot fades or slides in again when it is shown next.
		assertEquals(0, adSense.setAdVisibility(1));
		runOneTask();
		assertTrue(rectangle().getAnimation() instanceof AlphaAnimation);

		// stopAll also stops the banner, so its request count stays the same over the next 20 s.
		adSense.stopAll();
		int bannerRequests = logs("Mobclix", "h request").size();
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertNull(banner().getAnimation());
		idleFor(20000);
		assertEquals(bannerRequests, logs("Mobclix", "h request").size());
		assertEquals(0, adSense.setAdType(1));
		assertEquals(0, adSense.setAdVisibility(1));
		runOneTask();
		assertTrue(banner().getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void preloadFullAdViewLoadsTheFullScreenAdOfAnActivity() {
		adSense.preloadFullAdView();
		assertEquals(1, logs("AdView", "AdSense preloadFullAdView").size());
		idleFor(0);
		assertEquals(1, logs("AdView", "AdSense FullScreen Finish Load").size());

		// Built with the application context rather than an Activity, AdSense still makes both
		// views with the banner visible, but preloadFullAdView adds no preload line.
		AdSense plain = new AdSense(activity.getApplicationContext(),
				new Handler(Looper.getMainLooper()), new View(activity));
		assertTrue(plain.getChildAt(1) instanceof h);
		assertTrue(plain.getChildAt(2) instanceof f);
		assertEquals(1, plain.getAdVisibility());
		plain.preloadFullAdView();
		idleFor(0);
		assertEquals(1, logs("AdView", "AdSense preloadFullAdView").size());
	}

	@Test
	public void eachRequestCarriesKeywordsAndQuery() {
		// Both views take the keywords and query from AdSense, their listener.
		assertTrue(logs("Mobclix", "h request").get(0).endsWith("keywords=VIVIDRuntime query=query"));
		assertTrue(logs("Mobclix", "f request").get(0).endsWith("keywords=VIVIDRuntime query=query"));
	}
}
