package com.elmerio.zplussecurity.volley_works;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, so the screens only ask the ad and
 * promotion servers when one is up.
 */
public class ConnectionCheck {

	private Context context;

	public ConnectionCheck(Context context) {
		this.context = context;
	}

	public boolean isConnectionAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
