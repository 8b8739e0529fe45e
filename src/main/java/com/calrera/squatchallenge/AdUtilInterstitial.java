/*
 * Keeps one interstitial ad in static state: initialize creates it with a fresh request and starts
 * its fetch, and getInterstitial returns it, which is null until initialize has run. getInstance
 * lazily creates a single instance that holds no state of its own.
 */
package com.calrera.squatchallenge;

import android.app.Activity;

import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;

public class AdUtilInterstitial {

	private static MMInterstitial interstitial=null;
	public static  MMInterstitial getInterstitial() {
		return interstitial;
	}
	protected AdUtilInterstitial() {
	}
	private static AdUtilInterstitial instance=null;

	public static AdUtilInterstitial getInstance() {
		if(instance == null) {
			instance = new AdUtilInterstitial();
		}
		return instance;
	}
	/**
	 * Each call replaces any earlier interstitial with a new one and starts a new fetch.
	 */
	public static void initialize(Activity activity){
		interstitial = new MMInterstitial(activity);
		MMRequest request = new MMRequest();
		interstitial.setMMRequest(request);
		interstitial.setApid("YOUR_INTERSTITIAL_APID");
		interstitial.fetch();
	}

}
