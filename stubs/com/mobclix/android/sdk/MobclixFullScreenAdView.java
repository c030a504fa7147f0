// Stand-in for the Mobclix SDK's full-screen ad: a request loads at once; no ad is fetched.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class MobclixFullScreenAdView {
	private final List<MobclixFullScreenAdViewListener> listeners =
			new ArrayList<MobclixFullScreenAdViewListener>();
	private final Handler handler;

	public MobclixFullScreenAdView(Activity activity) {
		this.handler = new Handler(activity.getMainLooper());
	}

	public void addMobclixAdViewListener(MobclixFullScreenAdViewListener listener) {
		this.listeners.add(listener);
	}

	public void requestAd() {
		for (final MobclixFullScreenAdViewListener listener : this.listeners) {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFinishLoad(MobclixFullScreenAdView.this);
				}
			});
		}
	}
}
