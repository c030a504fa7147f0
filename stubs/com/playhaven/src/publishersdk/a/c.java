// Stand-in for the PlayHaven SDK's open request.
package com.playhaven.src.publishersdk.a;

import android.app.Activity;

public class c extends com.playhaven.src.common.a {
	public c(Activity activity) {
	}
}
