/*
 * Logs each message at info level under the tag AdView.
 */
package com.norratro.utils.android;

import android.util.Log;

public final class Logger {
	private static final String TAG = "AdView";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
