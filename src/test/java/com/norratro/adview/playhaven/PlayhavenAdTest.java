/*
 * Drives PlayhavenAd under Robolectric; the PlayHaven classes used here log each send, preload and
 * display under the tag PlayHaven, and a shown content request calls back through a posted task
 * that closes it. The private field request is read by reflection to see which content request is
 * current, and the tests pass it to the failure callback a(request, exception) to check which step
 * is repeated.
 */
package com.norratro.adview.playhaven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;

import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHReward;
import com.playhaven.src.publishersdk.content.u;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayhavenAdTest {
	private PlayhavenAd ad;

	@Before
	public void setUp() {
		ad = new PlayhavenAd(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The request that the SDK would call back with. */
	private u request() throws Exception {
		// Renaming the field in PlayhavenAd breaks this lookup.
		Field field = PlayhavenAd.class.getDeclaredField("request");
		field.setAccessible(true);
		return (u) field.get(ad);
	}

	@Test
	public void createSetsTheCredentialsAndSendsTheOpenRequest() throws Exception {
		assertEquals("YOUR_PLAYHAVEN_TOKEN", PHConfig.token);
		assertEquals("YOUR_PLAYHAVEN_SECRET", PHConfig.secret);
		assertEquals(Arrays.asList("send c token=YOUR_PLAYHAVEN_TOKEN"), logs("PlayHaven"));
		assertNull(request());
	}

	@Test
	public void setAdTypeSwitchesSlotAndDropsTheRequest() throws Exception {
		assertEquals(0, ad.setAdValues(13312, 7));
		assertNotNull(request());
		// Switching slot drops the current request; slots 4 and 5 are taken, and 6 gives -2.
		assertEquals(0, ad.setAdType(5));
		assertNull(request());
		assertEquals(0, ad.setAdType(4));
		assertEquals(-2, ad.setAdType(6));
	}

	@Test
	public void setAdValuesPreloadsThePlacementOfTheSlot() {
		assertEquals(0, ad.setAdValues(13312, 7));
		// The same value in the same slot preloads once only; slot 5 preloads the GGEE_REWARD_
		// placement, and key 13313 gives -2.
		assertEquals(0, ad.setAdValues(13312, 7));
		assertEquals(0, ad.setAdType(5));
		assertEquals(0, ad.setAdValues(13312, 7));
		assertEquals(-2, ad.setAdValues(13313, 7));
		assertEquals(Arrays.asList("send c token=YOUR_PLAYHAVEN_TOKEN", "preload GGEE_7",
				"preload GGEE_REWARD_7"), logs("PlayHaven"));
	}

	@Test
	public void setVisibleShowsAPlacementAndRewardsOnlyOnceEnabled() {
		// With no request setVisible gives -8, and the reward slot gives -8 until enableRewards is
		// called.
		assertEquals(-8, ad.setVisible());
		assertEquals(0, ad.setAdValues(13312, 7));
		assertEquals(0, ad.setVisible());
		assertEquals(0, ad.setAdType(5));
		assertEquals(0, ad.setAdValues(13312, 1));
		assertEquals(-8, ad.setVisible());
		assertEquals(0, PlayhavenAd.enableRewards());
		assertEquals(0, ad.setVisible());
		List<String> lines = logs("PlayHaven");
		assertEquals(Arrays.asList("display GGEE_7", "display GGEE_REWARD_1"),
				Arrays.asList(lines.get(2), lines.get(4)));
	}

	@Test
	public void closedContentIsReleasedAndTheNextPreloads() throws Exception {
		assertEquals(0, ad.setAdValues(13312, 7));
		assertEquals(0, ad.setVisible());
		u shown = request();
		// Idling runs the posted close, after which PlayhavenAd holds a new request and preloads
		// the same placement again.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(shown, request());
		assertEquals("preload GGEE_7", logs("PlayHaven").get(3));
	}

	@Test
	public void aFailureRepeatsTheStepOfTheCurrentRequestOnly() throws Exception {
		assertEquals(0, ad.setAdValues(13312, 7));
		u first = request();
		ad.a(first, new Exception("preload"));
		assertEquals(0, ad.setVisible());
		// Each failure of the current request repeats its last step, preload and then display;
		// after the close, a failure for the replaced request adds nothing.
		ad.a(first, new Exception("display"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		ad.a(first, new Exception("replaced"));
		assertEquals(Arrays.asList("send c token=YOUR_PLAYHAVEN_TOKEN", "preload GGEE_7",
				"preload GGEE_7", "display GGEE_7", "display GGEE_7", "preload GGEE_7"),
				logs("PlayHaven"));
		// A request that keeps failing, as when offline, is asked again three times only.
		u next = request();
		// Five failures of the new request add three preloads: 6 lines plus 3 makes 9.
		for (int i = 0; i < 5; i++) {
			ad.a(next, new Exception("offline"));
		}
		assertEquals(9, logs("PlayHaven").size());
	}

	@Test
	public void aRewardIsLoggedAndHandedToTheRuntime() {
		PHReward reward = new PHReward();
		reward.a = "gold";
		reward.b = 5;
		// The reward's name and quantity are logged under AdView and passed to the runtime's
		// callback.
		ad.a(reward);
		assertEquals(Arrays.asList("Playhaven unlockedReward: ItemName:gold Quantity:5"), logs("AdView"));
		assertEquals(Arrays.asList("AdviewItemRewardCallback item=gold quantity=5"), logs("Runtime"));
	}
}
