// Stand-in for the Mobclix SDK's full-screen ad listener.
package com.mobclix.android.sdk;

public interface MobclixFullScreenAdViewListener {
	void onDismissAd(MobclixFullScreenAdView adview);

	void onFailedLoad(MobclixFullScreenAdView adview, int errorCode);

	void onFinishLoad(MobclixFullScreenAdView adview);

	void onPresentAd(MobclixFullScreenAdView adview);
}
