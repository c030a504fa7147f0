// Stand-in for the Mobclix SDK's rectangle view: orange.
package com.mobclix.android.sdk;

import android.content.Context;

public class f extends MobclixAdView {
	public f(Context context) {
		super(context, 0xFFE08020);
	}
}
