/*
 * Stand-in for the ad service's listener (Google Mobile Ads). The ad service is not rebuilt here:
 * no ad ever loads, so the stand-in's InterstitialAd calls only onAdFailedToLoad, once for each
 * loadAd, and AdView calls none.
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
