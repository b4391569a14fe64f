/*
 * Stand-in for the ad service's listener (Google Mobile Ads). The ad service is not rebuilt here:
 * no ad ever loads, so none of these is ever called by the stand-in.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
