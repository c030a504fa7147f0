// Stand-in for the Mobclix SDK's ad view listener.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	String keywords();

	String query();

	void onAdClick(MobclixAdView adview);

	void onCustomAdTouchThrough(MobclixAdView adview, String str);

	void onFailedLoad(MobclixAdView adview, int errcode);

	boolean onOpenAllocationLoad(MobclixAdView adview, int opentype);

	void onSuccessfulLoad(MobclixAdView adview);
}
