// Stand-in for the PlayHaven SDK's content request: preloading and showing are only logged, and
// the shown content closes at once.
package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

/**
 * Keeps the reward delegate but never calls it, while PlayHaven calls it when shown content
 * unlocks a reward.
 */
public class u extends com.playhaven.src.common.a {
	private final String placement;
	private final Handler handler;
	private boolean flag;
	private x contentDelegate;
	private ad rewardDelegate;

	public u(Activity activity, String placement) {
		this.placement = placement;
		this.handler = new Handler(activity.getMainLooper());
	}

	public void a(boolean flag) {
		this.flag = flag;
	}

	public void a(x delegate) {
		this.contentDelegate = delegate;
	}

	public void a(ad delegate) {
		this.rewardDelegate = delegate;
	}

	public void i() {
		Log.i("PlayHaven", "preload " + this.placement);
	}

	@Override
	public void b() {
		Log.i("PlayHaven", "display " + this.placement);
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if (contentDelegate != null) {
					contentDelegate.a(u.this);
				}
			}
		});
	}

	public void e() {
		this.contentDelegate = null;
		this.rewardDelegate = null;
	}
}
