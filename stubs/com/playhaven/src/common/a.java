// Stand-in for the PlayHaven SDK's request base class. Nothing is sent to PlayHaven: b() only logs
// the request with the credentials it would carry.
package com.playhaven.src.common;

import android.util.Log;

public class a {
	public void b() {
		Log.i("PlayHaven", "send " + getClass().getSimpleName() + " token=" + PHConfig.token);
	}
}
