// Stand-in for the Mobclix ad SDK's ad view, which this project cannot have: a plain view filled
// with one solid colour. Each load succeeds at once; no ad is fetched.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Only logs test mode and each listener's keywords and query, which the Mobclix SDK sends with its
 * ad requests.
 */
public class MobclixAdView extends View {
	private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			getAd();
		}
	};
	private long refreshTime = 0;
	private boolean testMode = false;
	private boolean paused = false;

	public MobclixAdView(Context context, int color) {
		super(context);
		setBackgroundColor(color);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		this.listeners.add(listener);
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void getAd() {
		String line = getClass().getSimpleName() + " request testMode=" + this.testMode;
		for (final MobclixAdViewListener listener : this.listeners) {
			line += " keywords=" + listener.keywords() + " query=" + listener.query();
			post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccessfulLoad(MobclixAdView.this);
				}
			});
		}
		Log.i("Mobclix", line);
		if (!this.paused) {
			scheduleRefresh();
		}
	}

	public void pause() {
		this.paused = true;
		removeCallbacks(this.refresh);
	}

	public void resume() {
		this.paused = false;
		scheduleRefresh();
	}

	private void scheduleRefresh() {
		removeCallbacks(this.refresh);
		if (this.refreshTime > 0) {
			postDelayed(this.refresh, this.refreshTime);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getAd();
	}
}
