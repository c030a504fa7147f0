package com.norratro.adview.mobclix;

/**
 * Lays out the selected slot again with its layout flags.
 */
class LayoutUpdater implements Runnable {
	private final AdSense adSense;

	LayoutUpdater(AdSense adSense) {
		this.adSense = adSense;
	}

	@Override
	public void run() {
		this.adSense.setViewLayout(this.adSense.adLayoutFlags[this.adSense.currentType],
				this.adSense.adViews[this.adSense.currentType]);
	}
}
