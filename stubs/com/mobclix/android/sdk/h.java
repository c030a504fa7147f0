// Stand-in for the Mobclix SDK's banner view: blue.
package com.mobclix.android.sdk;

import android.content.Context;

public class h extends MobclixAdView {
	public h(Context context) {
		super(context, 0xFF2060C0);
	}
}
