/*
 * Hosts the passed-in view so that it fills this layout, and layers two Mobclix ad slots above it:
 * slot 0 is a 320x50 banner and slot 1 is a 300x250 rectangle. Both sizes are in
 * density-independent units scaled by scaledDensity. A full-screen interstitial is also created.
 * setAdType picks the current slot, and setAdValues then changes that slot's refresh time,
 * fade-out delay, test mode or position bits. setViewLayout turns the position bits into
 * RelativeLayout rules and builds the slide or fade animations. Load callbacks find the slot by
 * view reference, and showAd and hideAd run the animations and a per-slot fade-out timer.
 */
package com.norratro.adview.mobclix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.norratro.adview.AdView;
import com.norratro.utils.android.Logger;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;
import com.mobclix.android.sdk.h;

import java.util.Timer;

public class AdSense extends RelativeLayout
		implements AdView, MobclixAdViewListener, MobclixFullScreenAdViewListener {
	/**
	 * Indexed by slot: 0 holds the banner view and 1 the rectangle view. Every other two-element
	 * array below uses the same index.
	 */
	MobclixAdView			adViews[]			= new MobclixAdView[2];
	private boolean			adShown[]			= new boolean[2];
	/**
	 * True while the slot waits to show its next successful load. setViewLayout and onFailedLoad
	 * set it, showAd and hideAd clear it, and onSuccessfulLoad reads it.
	 */
	private boolean			loadPending[]		= new boolean[2];
	boolean					loaded[]			= new boolean[2];
	/**
	 * Pixel size of the current slot only, recomputed on every slot switch. getLayoutBounds and
	 * setViewLayout read it, so it must match currentType before they run.
	 */
	private int				adWidth				= 0;
	private int				adHeight			= 0;
	/**
	 * Position bits per slot, using the values listed above getLayoutBounds. Both slots start at
	 * 12, which is bottom (8) plus right (4).
	 */
	int						adLayoutFlags[]		= new int[2];
	private Animation		inAnimations[]		= new Animation[2];
	private Animation		outAnimations[]		= new Animation[2];
	/**
	 * Milliseconds after showAd before the slot's FadeoutTask runs; 0 schedules no timer.
	 */
	private long			fadeoutTimes[]		= new long[2];
	private Timer			fadeoutTimers[]		= new Timer[2];
	private FadeoutTask		fadeoutTasks[]		= new FadeoutTask[2];
	private int				screenWidth			= 0;
	private int				screenHeight		= 0;
	private DisplayMetrics	metrics				= null;
	Handler					handler;
	/**
	 * Slot index, 0 or 1, that the public setters and the visibility methods act on.
	 */
	int						currentType;

	public AdSense(Context applicationContext, Handler handler, View cocos2dxView) {
		super(applicationContext);
		try {
			WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
			metrics = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			display.getMetrics(metrics);
			this.screenWidth = display.getWidth();
			this.screenHeight = display.getHeight();
			this.handler = handler;

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// Added first, so the ad views added after it are drawn above it.
			this.addView(cocos2dxView, lp);
			for (int i = 0; i < 2; i++) {
				this.adLayoutFlags[i] = 12;
			}

			// Each slot is set up only after currentType and adWidth/adHeight are switched to it,
			// because setRefreshTime, setFadeoutTime and setViewLayout all read those fields.
			try {
				this.currentType = 0;
				// With scaledDensity 2.0 the banner is 640x100 pixels.
				this.adWidth = (int) (320.f * this.metrics.scaledDensity);
				this.adHeight = (int) (50.f * this.metrics.scaledDensity);
				MobclixAdView bannerView = new h(applicationContext);

				this.addView(bannerView, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				bannerView.addMobclixAdViewListener(this);
				this.adShown[this.currentType] = false;
				this.loadPending[this.currentType] = false;
				this.loaded[this.currentType] = false;
				this.adViews[this.currentType] = bannerView;
				this.adViews[this.currentType].setVisibility(View.INVISIBLE);
				// Refreshes every 10000 ms. A fade-out time of 0 leaves the ad shown until it is
				// hidden.
				this.setRefreshTime(10000);
				this.setFadeoutTime(0);
				this.setViewLayout(this.adLayoutFlags[this.currentType],
						bannerView);

				this.currentType = 1;
				this.adWidth = (int) (300.f * this.metrics.scaledDensity);
				this.adHeight = (int) (250.f * this.metrics.scaledDensity);

				MobclixAdView rectangleView = new com.mobclix.android.sdk.f(applicationContext);
				this.addView(rectangleView, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				rectangleView.addMobclixAdViewListener(this);
				this.adShown[this.currentType] = false;
				this.loadPending[this.currentType] = false;
				this.loaded[this.currentType] = false;
				this.adViews[this.currentType] = rectangleView;
				this.adViews[this.currentType].setVisibility(View.INVISIBLE);
				this.setRefreshTime(10000);
				this.setFadeoutTime(0);
				this.setViewLayout(this.adLayoutFlags[this.currentType],
						rectangleView);
				
				// The cast requires the passed context to be an Activity. Otherwise the exception
				// lands in the catch below and fullScreenAd stays null, which preloadFullAdView
				// checks.
				this.fullScreenAd = new MobclixFullScreenAdView((Activity)applicationContext);
				this.fullScreenAd.addMobclixAdViewListener(this);
				
			} catch (Exception e) {
				String msg = "Unable to create AdSenseView:";
				msg += e.toString();
			}

			// Leaves the banner as the current slot and as the only visible ad view; the rectangle
			// stays invisible.
			this.currentType = 0;
			this.adWidth = (int) (320.f * this.metrics.scaledDensity);
			this.adHeight = (int) (50.f * this.metrics.scaledDensity);
			this.adViews[this.currentType].setVisibility(View.VISIBLE);
		} catch (Exception e) {
			String msg = "AdSense initialize error.";
			msg += e.toString();
		}
	}

	/**
	 * Passes the interval in milliseconds to the current slot's view. Returns 0 on success, -5 for
	 * a negative interval, and -2 if the view call throws.
	 */
	private int setRefreshTime(final long interval) {
		int ret = -2;

		if (interval >= 0) {
			try {
				adViews[currentType].setRefreshTime(interval);
				ret = 0;
			} catch (Exception e) {
			}
		} else {
			ret = -5;
		}
		return ret;
	}

	/**
	 * Stores the delay for the current slot only; it takes effect at the next showAd. Returns 0,
	 * or -5 for a negative time.
	 */
	private int setFadeoutTime(final long time) {
		int ret = -2;

		if (time >= 0) {
			try {
				fadeoutTimes[currentType] = time;
				ret = 0;
			} catch (Exception e) {
				String msg = "AdSense set fadeout time failed.";
				msg += e.toString();
			}
		} else {
			ret = -5;
		}
		return ret;
	}

	// Layout flags: 1 top, 0x10 middle, 8 bottom; 2 left, 0x20 center, 4 right.
	private int getLayoutBounds(int[] keyParameters) {
		// Writes x, y, width and height in pixels for the current slot, so the array needs at
		// least four elements; a shorter one throws and -32768 is returned. Bottom bits are tested
		// first, then middle, then top. Bits with no recognised vertical-plus-horizontal pair
		// return -1 and leave the array untouched.
		try {
			int px = 0;
			int py = 0;

			if ((this.adLayoutFlags[this.currentType] & 8) != 0
					&& (this.adLayoutFlags[this.currentType] & 2) != 0) {
				px = 0;
				py = this.screenHeight - this.adHeight;
			} else if ((this.adLayoutFlags[this.currentType] & 8) != 0
					&& (this.adLayoutFlags[this.currentType] & 0x20) != 0) {
				// Example: on a 1080x1920 screen a 960x150 banner at bottom centre gets x = 540 -
				// 480 = 60 and y = 1920 - 150 = 1770.
				px = this.screenWidth / 2 - this.adWidth / 2;
				py = this.screenHeight - this.adHeight;
			} else if ((this.adLayoutFlags[this.currentType] & 8) != 0
					&& (this.adLayoutFlags[this.currentType] & 4) != 0) {
				px = this.screenWidth - this.adWidth;
				py = this.screenHeight - this.adHeight;
			} else if ((this.adLayoutFlags[this.currentType] & 0x10) != 0
					&& (this.adLayoutFlags[this.currentType] & 2) != 0) {
				px = 0;
				py = this.screenHeight / 2 - this.adHeight / 2;
			} else if ((this.adLayoutFlags[this.currentType] & 0x10) != 0
					&& (this.adLayoutFlags[this.currentType] & 0x20) != 0) {
				px = this.screenWidth / 2 - this.adWidth / 2;
				py = this.screenHeight / 2 - this.adHeight / 2;
			} else if ((this.adLayoutFlags[this.currentType] & 0x10) != 0
					&& (this.adLayoutFlags[this.currentType] & 4) != 0) {
				px = this.screenWidth - this.adWidth;
				py = this.screenHeight / 2 - this.adHeight / 2;
			} else if ((this.adLayoutFlags[this.currentType] & 1) != 0
					&& (this.adLayoutFlags[this.currentType] & 2) != 0) {
				px = 0;
				py = 0;
			} else if ((this.adLayoutFlags[this.currentType] & 1) != 0
					&& (this.adLayoutFlags[this.currentType] & 0x20) != 0) {
				px = this.screenWidth / 2 - this.adWidth / 2;
				py = 0;
			} else if ((this.adLayoutFlags[this.currentType] & 1) != 0
					&& (this.adLayoutFlags[this.currentType] & 4) != 0) {
				px = this.screenWidth - this.adWidth;
				py = 0;
			} else {
				return -1;
			}
			keyParameters[0] = px;
			keyParameters[1] = py;
			keyParameters[2] = this.adWidth;
			keyParameters[3] = this.adHeight;

		} catch (Exception e) {
			String msg = "get layout failed.";
			msg += e.toString();
			return -32768;
		}

		return 0;
	}

	/**
	 * Posts a VisibilityUpdater to the handler, so the change runs on the handler's thread after
	 * this call returns.
	 */
	private void updateVisibility() {
		this.handler.post(new VisibilityUpdater(this));
	}

	/**
	 * Cancels the slot's pending FadeoutTask and its Timer and drops both references, so a later
	 * showAd creates a fresh pair. Does nothing for a slot with neither set.
	 */
	private void cancelFadeoutTimer(final int type) {
		try 
		{
			if (this.fadeoutTasks[type] != null) {
				this.fadeoutTasks[type].cancel();
				this.fadeoutTasks[type] = null;
			}

			if (this.fadeoutTimers[type] != null) 
			{
				this.fadeoutTimers[type].cancel();
				this.fadeoutTimers[type] = null;
			}
		} catch (Exception e) {
			String msg = "FadeoutTimer cancel failed.";
			msg += e.toString();
		}
	}

	/**
	 * Maps public type code 1 to the banner slot and 3 to the rectangle slot, resizing
	 * adWidth/adHeight to match; any other code returns -2. Only later calls are redirected; no
	 * view's visibility or layout changes here.
	 */
	private int applyAdType(int keyParameter) {
		switch (keyParameter) {
			case 1: {
				try {
					this.currentType = 0;
	
					this.adWidth = (int) (320.f * this.metrics.scaledDensity);
					this.adHeight = (int) (50.f * this.metrics.scaledDensity);
				} catch (Exception e) {
					String msg = "AdSense setAdActivTyep: " + e.toString();
					return -32768;
				}
				break;
			}
			case 3: {
				try {
					this.currentType = 1;
					this.adWidth = (int) (300.f * this.metrics.scaledDensity);
					this.adHeight = (int) (250.f * this.metrics.scaledDensity);
				} catch (Exception e) {
					String msg = "AdSense setAdActivTyep: " + e.toString();
					return -32768;
				}
				break;
			}
			default: {
				return -2;
			}
		}
		return 0;
	}

	@Override
	public final int getAdVisibility() {
		try {
			// Returns 1 when the current view is VISIBLE, 0 for INVISIBLE or GONE, and -32768 on
			// error.
			if (this.adViews[this.currentType].getVisibility() == View.VISIBLE) {
				return 1;
			} 
			
			return 0;
		} catch (Exception e) {
			String msg = "AdSense getAdVisibility: " + e.toString();
			return -32768;
		}
	}

	@Override
	public final int setAdType(int keyValue) {
		int ret = -2;
		switch (keyValue) {
			case 1:
			case 3:
				ret = this.applyAdType(keyValue);
				break;
		}
		return ret;
	}

	/**
	 * Dispatches on key, always acting on the current slot. 13056 sets the refresh time and 13057
	 * the fade-out time, both in milliseconds. 12800 turns test mode off (0) or on (1). 12544 sets
	 * the position bits. Unknown keys return -2.
	 */
	@Override
	public final int setAdValues(int key, int keyParameter) {
		try {
			switch (key) {
				case 13056: {
					return this.setRefreshTime(keyParameter);
				}
				case 13057: {
					return this.setFadeoutTime(keyParameter);
				}
				case 12800: {
					if (keyParameter == 0) {
						this.adViews[this.currentType].setTestMode(false);
					} else if (keyParameter == 1) {
						this.adViews[this.currentType].setTestMode(true);
					} else {
						return -5;
					}
					break;
				}
				case 12544: {
					// Accepted values are top and bottom pairs, for example 10 = 8|2 (bottom left)
					// or 33 = 1|0x20 (top centre). Anything else returns -5 and changes nothing.
					int ret = 0;
					switch (keyParameter) {
						case 3:
						case 5:
						case 10:
						case 12:
						case 33:
						case 40:
							break;
						// middle positions are only allowed for the rectangle ad
						case 18:
						case 20:
						case 48:
							if (this.currentType != 1) {
								return -2;
							}
							break;
						default:
							ret = -5;
							break;
					}
	
					// A relayout is posted only when the bits actually change, so repeating the
					// current value does nothing.
					if (ret == 0 && this.adLayoutFlags[this.currentType] != keyParameter) {
						this.adLayoutFlags[this.currentType] = keyParameter;
						this.handler.post(new LayoutUpdater(this));
					}
					return ret;
				}
				default: {
					return -2;
				}
			}	
		} catch(Exception e) {
			String msg = "AdSense setAdValues: " + e.toString();
			return -32768;
		}

		return 0;
	}

	/**
	 * Sizes the view to adWidth x adHeight and positions it with RelativeLayout rules, then stores
	 * the current slot's in and out animations. The banner slides by its own height over 200 ms:
	 * up from below for bottom or middle positions (direction 8), and down from above for top
	 * positions. The rectangle fades over 300 ms whatever its direction. Unrecognised bits return
	 * -1 before anything changes. On success loadPending is set, so the slot's next successful
	 * load can show it. The view must already be a child of this layout for updateViewLayout to
	 * accept it.
	 */
	public final int setViewLayout(int layoutType, View view) {
		int align;
		int verb;
		// 8: the ad slides in from below, 1: from above
		int direction;

		if ((layoutType & 8) != 0
				&& (layoutType & 2) != 0) {
			align = RelativeLayout.ALIGN_PARENT_LEFT;
			verb = RelativeLayout.ALIGN_PARENT_BOTTOM;
			direction = 8;
		} else if ((layoutType & 8) != 0
				&& (layoutType & 0x20) != 0) {
			align = RelativeLayout.CENTER_HORIZONTAL;
			verb = RelativeLayout.ALIGN_PARENT_BOTTOM;
			direction = 8;
		} else if ((layoutType & 8) != 0
				&& (layoutType & 4) != 0) {
			align = RelativeLayout.ALIGN_PARENT_RIGHT;
			verb = RelativeLayout.ALIGN_PARENT_BOTTOM;
			direction = 8;
		} else if ((layoutType & 0x10) != 0
				&& (layoutType & 2) != 0) {
			align = RelativeLayout.ALIGN_PARENT_LEFT;
			verb = RelativeLayout.CENTER_VERTICAL;
			direction = 8;
		} else if ((layoutType & 0x10) != 0
				&& (layoutType & 0x20) != 0) {
			align = RelativeLayout.CENTER_HORIZONTAL;
			verb = RelativeLayout.CENTER_VERTICAL;
			direction = 8;
		} else if ((layoutType & 0x10) != 0
				&& (layoutType & 4) != 0) {
			align = RelativeLayout.ALIGN_PARENT_RIGHT;
			verb = RelativeLayout.CENTER_VERTICAL;
			direction = 8;
		} else if ((layoutType & 1) != 0
				&& (layoutType & 2) != 0) {
			align = RelativeLayout.ALIGN_PARENT_LEFT;
			verb = RelativeLayout.ALIGN_PARENT_TOP;
			direction = 1;
		} else if ((layoutType & 1) != 0
				&& (layoutType & 0x20) != 0) {
			align = RelativeLayout.CENTER_HORIZONTAL;
			verb = RelativeLayout.ALIGN_PARENT_TOP;
			direction = 1;
		} else if ((layoutType & 1) != 0
				&& (layoutType & 4) != 0) {
			align = RelativeLayout.ALIGN_PARENT_RIGHT;
			verb = RelativeLayout.ALIGN_PARENT_TOP;
			direction = 1;
		} else {
			return -1;
		}
		
		String msg = "Set view size(" + this.adWidth + "," + this.adHeight + ")";
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												this.adWidth, 
												this.adHeight);
		lp.addRule(align);
		lp.addRule(verb);
		this.updateViewLayout(view, lp);

		// The slide distance equals the ad height in pixels, for example 150 for a 50-unit banner
		// at density 3.
		float vecY = this.adHeight;
		
		try {
			Animation in = null;
			Animation out = null;

			switch (this.currentType) {
				case 0:
					if (direction == 8) {
						in = new TranslateAnimation(0, 0, vecY, 0);
						out = new TranslateAnimation(0, 0, 0, vecY);
					} else {
						in = new TranslateAnimation(0, 0, -vecY, 0);
						out = new TranslateAnimation(0, 0, 0, -vecY);
					}

					in.setDuration(200);
					out.setDuration(200);
					break;
				case 1:
					in = new AlphaAnimation(0, 1);
					out = new AlphaAnimation(1, 0);
					in.setDuration(300);
					out.setDuration(300);
					break;
			}

			this.inAnimations[this.currentType] = in;
			this.outAnimations[this.currentType] = out;
		} catch (Exception e) {
			msg = "set animation failed." + e.toString();
		}

		this.loadPending[this.currentType] = true;
		return 0;
	}

	@Override
	public final int getAdLayoutBounds(final int[] keyParameters) {
		return this.getLayoutBounds(keyParameters);
	}

	/**
	 * Accepts 0 (hide) or 1 (show) and returns -5 for anything else. A VisibilityUpdater is posted
	 * only when hiding a VISIBLE view or showing an INVISIBLE one, so repeated calls post nothing.
	 */
	@Override
	public final int setAdVisibility(final int visibility) {
		try {
			String msg = "[TYPE=" + this.currentType + "] setAdVisibility("
					+ visibility + ") view=" + this.adViews[this.currentType];
			
			if (visibility == 0) {
				if (this.adViews[this.currentType].getVisibility() == View.VISIBLE) {
					this.updateVisibility();
				}
			} else if (visibility == 1) {
				if (this.adViews[this.currentType].getVisibility() == View.INVISIBLE) {
					this.updateVisibility();
				}
			} else {
				return -5;
			}
		} catch (Exception e) {
			String msg = "AdSense setAdVisibility: " + e.toString();
			return -32768;
		}

		return 0;
	}

	/**
	 * Stops slot 0 and then slot 1, the same way stopAd does.
	 */
	public final void stopAll() {
		try {
			for (int i = 0; i < 2; i++) {
				this.cancelFadeoutTimer(i);
				this.adViews[i].pause();
				this.adViews[i].clearAnimation();
				this.adViews[i].setVisibility(View.INVISIBLE);
				this.adShown[i] = false;
			}
		} catch (Exception e) {
			String msg = "AdSense stoping failed.";
			msg += e.toString();
		}
	}

	/**
	 * Asks the full-screen view for an ad. Does nothing if its creation in the constructor failed.
	 */
	public final void preloadFullAdView() {
		if (this.fullScreenAd != null) {
			Logger.log("AdSense preloadFullAdView");
			this.fullScreenAd.requestAd();
		}
	}

	/**
	 * Hides the slot at once, with no animation: cancels its fade-out timer, pauses the view,
	 * clears any running animation and makes it INVISIBLE. loadPending is left as it is.
	 */
	public final void stopAd(final int type) {
		try {
			this.cancelFadeoutTimer(type);
			this.adViews[type].pause();
			this.adViews[type].clearAnimation();
			this.adViews[type].setVisibility(View.INVISIBLE);
			this.adShown[type] = false;
		} catch (Exception e) {
			String msg = "AdSense stoping failed.";
			msg += e.toString();
		}
	}

	/**
	 * Starts the slot's in-animation unless the slot is already marked shown, so repeated calls do
	 * not restart it. The view's visibility is not changed here. Clearing loadPending stops later
	 * successful loads from calling this again.
	 */
	public final void showAd(final int type) {
		try {
			if (this.adShown[type]) {
				return;
			}
	
			String msg = "[TYPE=" + type + "] start visibleAnimation(mAdSenseView[type]:"
					+ this.adViews[type] + ", mInAnimation[type]:"
					+ this.inAnimations[type] + ")";
	
			this.adViews[type].startAnimation(this.inAnimations[type]);
			this.adShown[type] = true;
			this.loadPending[type] = false;
		} catch (Exception e) {
			String msg = "visibleAnimation:";
			msg += e.toString();
		}

		try {
			// With a non-zero fade-out time, a FadeoutTask for this slot is scheduled to run once
			// after that many milliseconds.
			if (this.fadeoutTimes[type] != 0) {
				this.fadeoutTimers[type] = new Timer();
				this.fadeoutTasks[type] = new FadeoutTask(this);
				this.fadeoutTasks[type].setType(type);
				this.fadeoutTimers[type].schedule(fadeoutTasks[type],
						fadeoutTimes[type]);
			}
		} catch (Exception e) {
			String msg = "FadeoutTimer start failed.";
			msg += e.toString();
		}
	}

	/**
	 * A slot not marked shown is stopped at once. A shown slot plays its out-animation with a
	 * HideAnimationListener for that slot attached, and its fade-out timer is cancelled.
	 */
	public final void hideAd(final int type) {
		if (!this.adShown[type]) {
			this.stopAd(type);
		} else 
		{
			try 
			{
				HideAnimationListener listener = new HideAnimationListener(this);
				listener.setType(type);
	
				this.outAnimations[type].setAnimationListener(listener);
				
				String msg = "[TYPE=" + type + "] start invisibleAnimation";
				this.adViews[type].startAnimation(this.outAnimations[type]);
				this.adShown[type] = false;
				this.loadPending[type] = false;
			} catch (Exception e) {
				String msg = "invisibleAnimation:";
				msg += e.toString();
			}

			this.cancelFadeoutTimer(type);
		}
	}

	@Override
	public String keywords() {
		return "VIVIDRuntime";
	}

	@Override
	public void onAdClick(MobclixAdView adview) {
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView adview, String str) {
		String msg = "The custom ad responded with '" + str
				+ "' when touched!";
	}

	/**
	 * The full-screen listener callbacks only log.
	 */
	@Override
	public void onDismissAd(MobclixFullScreenAdView adview) 
	{
		Logger.log("AdSense FullScreen Dismiss");
	}

	/**
	 * Failures from views this layout does not own are ignored. When a visible slot has no pending
	 * load, the failure marks one pending and asks for a new ad. Further failures are then ignored
	 * until showAd or hideAd clears the flag.
	 */
	@Override
	public void onFailedLoad(MobclixAdView adview, int errcode) 
	{
		int type = 0;

		String msg = "The ad request failed with error code: " + errcode;
		if (adview == this.adViews[0]) {
			type = 0;
		} else if (adview == this.adViews[1]) {
			type = 1;
		} else {
			return;
		}

		if (!this.loadPending[type]) {
			if (this.adViews[type].getVisibility() == View.VISIBLE) {
				this.loadPending[type] = true;
				try {
					adViews[type].resume();
					adViews[type].getAd();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onFailedLoad(MobclixFullScreenAdView adview, int errorCode) 
	{
		Logger.log("AdSense FullScreen Failed Load code:"+errorCode);
	}

	@Override
	public void onFinishLoad(MobclixFullScreenAdView adview) 
	{
		Logger.log("AdSense FullScreen Finish Load");
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adview, int opentype) {
		String msg = "The ad request returned open allocation code: " + opentype;
		return false;
	}

	@Override
	public void onPresentAd(MobclixFullScreenAdView adview) 
	{
		Logger.log("AdSense FullScreen Present");
	}

	/**
	 * Records the load, but shows the ad only when the slot has a pending load and its view is
	 * visible, for example right after setViewLayout.
	 */
	@Override
	public void onSuccessfulLoad(MobclixAdView adview) {
		int type = 0;

		if (adview == this.adViews[0]) {
			type = 0;
		} else if (adview == this.adViews[1]) {
			type = 1;
		} else {
			return;
		}

		String msg = "onSuccessfulLoad viewType=" + type;

		this.loaded[type] = true;
		if (this.loadPending[type]) {
			if (this.adViews[type].getVisibility() == View.VISIBLE) {
				this.showAd(type);
			}
		}
	}

	@Override
	public String query() {
		return "query";
	}
	
	/**
	 * Created last in the constructor, so it stays null if any earlier step there threw.
	 */
	private MobclixFullScreenAdView fullScreenAd;
}
