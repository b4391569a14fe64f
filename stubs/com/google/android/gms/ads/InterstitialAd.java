/*
 * Stand-in for the ad service's full-screen ad (Google Mobile Ads): it never loads an ad, so
 * isLoaded() stays false and the callers' paths without an ad run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// The ad service is not rebuilt: no ad loads.
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
