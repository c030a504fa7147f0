package com.norratro.adview.mobclix;

import android.view.animation.Animation;

/**
 * Stops the ad once its out-animation has ended, which leaves the view INVISIBLE.
 */
class HideAnimationListener implements Animation.AnimationListener {
	private final AdSense adSense;
	private int type;

	HideAnimationListener(AdSense adSense) {
		this.adSense = adSense;
	}

	void setType(int type) {
		this.type = type;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.adSense.stopAd(this.type);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
