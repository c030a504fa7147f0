/*
 * Manages one Playhaven request at a time for two placement kinds: default (adType 0) and reward
 * (adType 1), each with a placement id built from a prefix and a number. The integer state starts
 * at -1, becomes the Initialized ordinal once credentials are set, and then moves through the
 * Preloading, DisplayingContent and Done ordinals. preload builds a request and calls i() on it,
 * and setVisible calls b(). When the a(u) callback names the current request, that request is
 * dropped and a fresh one is preloaded. Changing the type or placement discards the current
 * request first.
 */
package com.norratro.adview.playhaven;

import android.app.Activity;

import com.norratro.utils.android.Logger;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.a.c;
import com.playhaven.src.publishersdk.content.PHReward;
import com.playhaven.src.publishersdk.content.ab;
import com.playhaven.src.publishersdk.content.ad;
import com.playhaven.src.publishersdk.content.u;
import com.playhaven.src.publishersdk.content.x;

import org.json.JSONObject;

public final class PlayhavenAd implements ad, x {
	
	/**
	 * Static, so enableRewards opens the reward type for every instance.
	 */
	private static boolean rewardsEnabled = false;
	
	private Activity activity;
	private int adType = 0;
	private u request = null;
	private String token = null;
	private String secret = null;
	private String[] placementIds = new String[2];
	private String[] placementPrefixes = new String[2];
	/**
	 * -1 until the constructor sets the token and secret; afterwards it holds the ordinal of the
	 * last step reached.
	 */
	private int state = -1;
	/** Failures of the current request; it is asked again at most MAX_RETRIES times. */
	private static final int MAX_RETRIES = 3;
	/**
	 * Reset only in preload, so preload and display failures of the same request share one limit.
	 */
	private int retries = 0;
	
	public PlayhavenAd(Activity activity){
		try{
			this.activity = activity;

			token = "YOUR_PLAYHAVEN_TOKEN";
			secret = "YOUR_PLAYHAVEN_SECRET";
			placementIds[0] = ""; // Default
			placementIds[1] = ""; // Reward
			placementIds[adType] = "";
			placementPrefixes[0] = "GGEE_";
			placementPrefixes[1] = "GGEE_REWARD_";
			
			// Empty credentials leave state at -1, so a later preload returns -8.
			if (token.equals("") || secret.equals(""))
				return;
			
			PHConfig.token = token;
			PHConfig.secret = secret;

			new c(activity).b();
			state = ab.Initialized.ordinal();
			
			if (!placementIds[adType].equals(""))
			{
				preload(activity);
			}
		}
		catch(Exception e){
			String msg = "AdPlayhaven initialize error.";
			msg += e.toString();
			Logger.log(msg);
		}
	}
	
	/**
	 * Replaces this.request with a new request for the current placement, resets retries and calls
	 * i(). Returns -8 if the credentials were never set or if anything throws.
	 */
	private int preload(Activity activity)
	{
		try
		{
			if (state < ab.Initialized.ordinal())
				return -8;
			
			u request = new u(activity, placementIds[adType]);
			request.a(false);
			request.a((x) this);
			request.a((ad) this);
			
			this.request = request;
			retries = 0;
			
			this.request.i();
			state = ab.Preloading.ordinal();
		}
		catch(Exception e)
		{
			return -8;
		}
		
		return 0;
	}
	
	public static int enableRewards()
	{
		rewardsEnabled = true;
		return 0;
	}
	
	/**
	 * Switching type, even to the same one, discards the current request. A new one is preloaded
	 * only if that type has a placement id.
	 */
	private int applyAdType(int keyParameter)
	{
		int ret = 0;
		switch(keyParameter)
		{
		case 4:
			adType = 0;
			if (request != null)
				destroyRequest();
			break;
		case 5:
			adType = 1;
			if (request != null)
				destroyRequest();
			break;
		default:
			ret = -2;
			break;
		}
		
		if (ret == 0)
		{
			if (!placementIds[adType].equals(""))
			{
				preload(activity);
			}
		}
		return ret;
	}
	
	private int setPlacement(int keyParameter)
	{		
		// For example, adType 1 with 42 gives GGEE_REWARD_42. An unchanged id keeps the current
		// request.
		String value = placementPrefixes[adType] + keyParameter;
		if (!placementIds[adType].equals(value))
		{
			placementIds[adType] = value;
			
			if (request != null)
				destroyRequest();
			
			preload(activity);
		}

		return 0;
	}
	
	private void destroyRequest()
	{
		try
		{
			//	Clean up and release the request
			if (request != null)
			{
				request.e();
				request = null;
			}
		}
		catch (Exception e)
		{
			String msg = "Playhaven destroy erorr:";
			msg += e.toString();
		}
	}
	
	/**
	 * Returns -8 with no request call when the credentials or placement are empty, or when the
	 * reward type is chosen before enableRewards. Otherwise it preloads if needed, calls b(), and
	 * returns 0.
	 */
	public final int setVisible()
	{
		int ret = -8;
		
		try {
			
			if (token.equals("") || secret.equals("") || placementIds[adType].equals(""))
			{
			}
			else if (adType == 1 && !rewardsEnabled)
			{
			}
			else
			{ 
				if (request == null)
				{
					preload(activity);
				}
				
				//	Begin placement
				this.request.b();
				
				state = ab.DisplayingContent.ordinal();
				
				ret = 0;
			}
		}
		catch (Exception e)
		{
			String msg = "Playhaven setVisible erorr:";
			msg += e.toString();
			ret = -32768;
		}
		
		return ret;
	}
			
	public final int setAdType(int type){
		int ret = -2;

		switch(type){
		case 4:
		case 5:
			ret = applyAdType(type);
			break;
		}
		
		return ret;
	}

	/**
	 * Only key 13312 is handled, setting the placement number; other keys return -2.
	 */
	public final int setAdValues(int keyValue, int keyParameter){
		
		int ret = -2;
		
		try
		{
			switch(keyValue)
			{
				case 13312:
					ret = setPlacement(keyParameter);
					break;
			}	
		}
		catch(Exception e){
			ret = -32768;
			String msg = "Playhaven setAdValues: "+e.toString();
		}
		return ret;
	}
	
	@Override
	public final void a(com.playhaven.src.common.a request, Exception exception) 
	{
		String msg = "The playhaven request failed with error: " + exception;
		
		// Callbacks from requests that were already replaced are ignored. Otherwise the step
		// matching the current state is issued again, at most MAX_RETRIES times for one request.
		if (request == this.request && retries++ < MAX_RETRIES)
		{
			if (state == ab.Preloading.ordinal())
			{
				this.request.i();
			}
			else if (state == ab.DisplayingContent.ordinal())
			{
				this.request.b();
			}
		}
		
	}
	
	@Override
	public final void a(com.playhaven.src.common.a request, JSONObject responseData)
	{
	
	}
	
	@Override
	public final void a(u request)
	{
		// Only a callback for the current request marks it done and preloads the next request for
		// the same placement.
		if (request == this.request)
		{
			state = ab.Done.ordinal();
			
			destroyRequest();
			
			//	Go ahead and load the next interstitial
			preload(activity);
		}
	}
	
	// Called after a reward is unlocked; passes it on to the runtime.
	@Override
	public final void a(PHReward reward)
	{
		Logger.log("Playhaven unlockedReward: ItemName:"+reward.a+" Quantity:"+reward.b);
		com.acrodea.vividruntime.launcher.Runtime.AdviewItemRewardCallback(reward.a, reward.b);
	}
}
