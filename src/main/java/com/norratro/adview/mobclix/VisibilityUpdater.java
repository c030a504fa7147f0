package com.norratro.adview.mobclix;

import android.view.View;

/**
 * Flips the slot that was selected when it was made: a visible ad is hidden, a hidden one is made
 * visible, resumed, and shown if it has loaded.
 */
class VisibilityUpdater implements Runnable {
	private final AdSense adSense;
	private final int type;

	VisibilityUpdater(AdSense adSense) {
		this.adSense = adSense;
		this.type = adSense.currentType;
	}

	@Override
	public void run() {
		if (this.adSense.adViews[this.type].getVisibility() == View.VISIBLE) {
			this.adSense.hideAd(this.type);
		} else {
			this.adSense.adViews[this.type].setVisibility(View.VISIBLE);
			this.adSense.adViews[this.type].resume();
			if (this.adSense.loaded[this.type]) {
				this.adSense.showAd(this.type);
			}
		}
	}
}
