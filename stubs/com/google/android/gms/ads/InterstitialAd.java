/*
 * Stand-in for the ad service's full-screen ad (Google Mobile Ads): it never loads an ad, so
 * isLoaded() stays false and the callers' paths without an ad run. Each loadAd answers as the
 * service does when it has no ad to give: later, on the main thread, it tells the listener
 * onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	/** The service's error code for "no ad to give". */
	private static final int NO_FILL = 3;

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
		// The ad service is not rebuilt: no ad loads. The listener is read when the answer
		// comes, as callers may set it just after loadAd.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
