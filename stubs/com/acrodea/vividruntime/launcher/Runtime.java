// Stand-in for the game launcher's runtime, the host program that is not part of this project: it
// only logs the rewards that it receives.
package com.acrodea.vividruntime.launcher;

import android.util.Log;

public class Runtime {
	public static void AdviewItemRewardCallback(String item, int quantity) {
		Log.i("Runtime", "AdviewItemRewardCallback item=" + item + " quantity=" + quantity);
	}
}
