package com.norratro.adview.mobclix;

import java.util.TimerTask;

/**
 * Runs on the fade-out timer's thread, so it hands the hiding on to the AdSense's handler.
 */
class FadeoutTask extends TimerTask {
	private final AdSense adSense;
	private int type;

	FadeoutTask(AdSense adSense) {
		this.adSense = adSense;
	}

	void setType(int type) {
		this.type = type;
	}

	@Override
	public void run() {
		final int type = this.type;
		this.adSense.handler.post(new Runnable() {
			@Override
			public void run() {
				adSense.hideAd(type);
			}
		});
	}
}
