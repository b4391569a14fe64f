/*
 * Checks that starting the app picker sends a Volley request for the ad unit ids, and that the
 * interstitial and banner ids in MyPrefs keep their earlier values when that request fails. A
 * listener on the shared request queue records the URL of each finished request, the activity is
 * started, and the test polls until one request has finished before it asserts.
 */
package com.elmerio.zplussecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.elmerio.zplussecurity.applock.AppSelectActivity;
import com.elmerio.zplussecurity.volley_works.ApplicationFL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad unit ids are asked of the ad server with Volley; that server is not rebuilt, so the
 * request ends in the error listener and the stored ids stay.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void theAdIdRequestIsSentAndAFailureKeepsTheStoredIds() throws Exception {
		final List<String> finished = new CopyOnWriteArrayList<String>();
		// The listener goes on before the activity starts, so the first finished request is
		// recorded whenever it ends.
		ApplicationFL.getInstance().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
			@Override
			public void onRequestEvent(com.android.volley.Request<?> request, int event) {
				if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
					finished.add(request.getUrl());
				}
			}
		});
		Robolectric.setupActivity(AppSelectActivity.class);
		// Waits at most 100 rounds of 100 ms, about ten seconds. Each round idles the main looper
		// so that callbacks posted to the main thread run.
		for (int i = 0; i < 100 && finished.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Reads only the first finished request, so the ad id request has to be the first one to
		// finish.
		assertTrue(finished.get(0).contains("appsAppId?appName=ZPlusSecurity"));
		MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
		assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", prefs.getAdmob());
		assertEquals("YOUR_ADMOB_BANNER_UNIT_ID", prefs.getAdbanner());
	}
}
