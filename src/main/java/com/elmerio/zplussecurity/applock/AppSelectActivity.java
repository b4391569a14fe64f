/*
 * Shows every installed package with a checkbox and keeps the locked-app database in step with the
 * ticks, running the lock-polling service while at least one package is locked and stopping it
 * otherwise. On Lollipop and later it first opens usage-access settings if that permission is
 * missing, since the service reads usage stats there to find the foreground app. It also fetches
 * ad unit ids from a server into MyPrefs, shows one interstitial as soon as it loads while a
 * progress bar hides the content for up to eight seconds, and shows a second interstitial thirty
 * seconds after each resume.
 */
package com.elmerio.zplussecurity.applock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.pojoclass.App_Pojo;
import com.elmerio.zplussecurity.volley_works.ApplicationFL;
import com.elmerio.zplussecurity.volley_works.ConnectionCheck;
import com.elmerio.zplussecurity.volley_works.CustomJsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSelectActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Entries in PackageManager order; each entry's selected flag mirrors whether its package is
	 * in the locked-app database.
	 */
	private ArrayList<App_Pojo> list_installedapps;
	AppAdapter adapterApp;
	ListView mList;
	Button lockIt;
	/**
	 * appName, icon and packName are scratch values overwritten for each package inside
	 * installedApp.
	 */
	private String appName = "";

	private Drawable icon;

	private String packName = "";
	LockedAppDataBase lockedAppDataBase;

	private Handler handler = new Handler();
	MyPrefs myPrefs;

	LinearLayout linear;

	ProgressBar progressBar;

	InterstitialAd mInterstitialAd;

	private InterstitialAd interstitialAd1;
	AdRequest adRequest1;
    private Handler adMobHandler=new Handler();
	/**
	 * Endpoint whose JSON reply carries the AdmobFullPage and BannerAd ids read in
	 * requestforAdmob.
	 */
	String urlJsonArray="http://ads.example/AppsPromotion.asmx/appsAppId?appName=ZPlusSecurity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_lock_activity);
		myPrefs = new MyPrefs(getApplicationContext());
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (!checkStats()) {
				Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
				startActivity(intent);
			}
		}

		lockedAppDataBase = new LockedAppDataBase(this);

		list_installedapps = new ArrayList<App_Pojo>();
		mList = (ListView) findViewById(R.id.list);
		installedApp();
		adapterApp = new AppAdapter(getApplicationContext(), list_installedapps);
		mList.setAdapter(adapterApp);
		mList.setOnItemClickListener(this);

		// Service state follows the database: any locked package starts polling and none stops it;
		// onPause repeats this after the user's edits.
		if (lockedAppDataBase.getAllLockedApps().size() > 0) {
			initLockTimer(true);
		} else {
			initLockTimer(false);

		}

		// The id request is asynchronous, so the ad unit ids read from MyPrefs below are whatever
		// an earlier response stored, not this request's reply.
		requestforAdMobID();
		adMobFullPageAd();

		ConnectionCheck connectionCheck = new ConnectionCheck(getApplicationContext());

		interstitialAd1 = new InterstitialAd(getApplicationContext());

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		linear = (LinearLayout) findViewById(R.id.mLayout);

		// When offline, the content is shown at once instead of waiting on an ad.
		if (connectionCheck.isConnectionAvailable()) {

			interstitialAd1.setAdUnitId(myPrefs.getAdmob());
			adRequest1 = new AdRequest.Builder().build();

			// Load ads into Interstitial Ads
			interstitialAd1.loadAd(adRequest1);
			addAdmobAdListener1();
			// Show the content if the ad has not loaded within 8 seconds
			if (adMobHandler != null) {
				// After 8000 ms mAdIsLoaded reveals the content if the interstitial still has not
				// loaded, so a slow network cannot keep the progress bar up.
				adMobHandler.postDelayed(mAdIsLoaded, 8000);

			} else {
				adMobHandler = new Handler();
				adMobHandler.postDelayed(mAdIsLoaded, 8000);
			}


		} else {
			linear.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}


	}




	private void addAdmobAdListener1() {
		interstitialAd1.setAdListener(new AdListener() {
			// Shows the ad the moment it loads; the content stays hidden until the ad is closed.
			public void onAdLoaded() {
				if (interstitialAd1.isLoaded()) {

					interstitialAd1.show();

				}




			}

			// A failed load and a closed ad both reveal the content and hide the progress bar,
			// ending the wait.
			public void onAdFailedToLoad(int errorCode) {
				linear.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
			
			public void onAdClosed() {
				super.onAdClosed();
				
				linear.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				
				
				
			}

		});
	}

	/**
	 * Second interstitial, loaded now and reloaded after each close, so a fresh one is ready for
	 * the next mShowFullPageAdTask run.
	 */
	private void adMobFullPageAd() {

		// Create the interstitial.

		mInterstitialAd = new InterstitialAd(getApplicationContext());

		mInterstitialAd.setAdUnitId(myPrefs.getAdmob());
		requestNewInterstitial();

		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

				requestNewInterstitial();
			}
		});

	}

	// Full Page Ad
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean checkStats() {
		boolean granted = false;
		try {
			PackageManager packageManager = getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);

			AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
					applicationInfo.packageName);
			granted = (mode == AppOpsManager.MODE_ALLOWED);
		} catch (PackageManager.NameNotFoundException e) {
			// own package is always present; treated as not granted
		}
		return granted;
	}

	/**
	 * true starts AppsLockService and false stops it; starting a running service delivers another
	 * onStartCommand, which the service uses to reset its polling loop.
	 */
	private void initLockTimer(boolean val) {
		try {
			if (val) {
				Intent i = new Intent(AppSelectActivity.this, AppsLockService.class);
				startService(i);
			}else{
				Intent i = new Intent(AppSelectActivity.this, AppsLockService.class);
				stopService(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (lockedAppDataBase.getAllLockedApps().size() > 0) {
			initLockTimer(true);
		} else {
			initLockTimer(false);
		}

		// Pending ad tasks are cancelled so no interstitial or view change fires while the
		// activity is in the background; adMobHandler is dropped as well.
		handler.removeCallbacks(mShowFullPageAdTask);
		
		if (adMobHandler!=null) {
			adMobHandler.removeCallbacks(mAdIsLoaded);
			adMobHandler=null;
		}
	}

	/**
	 * Rebuilds the list from PackageManager; each App_Pojo is selected when its package is locked.
	 */
	private void installedApp() {
		list_installedapps.clear();
		// Locked names are read once before the loop instead of querying the database for each
		// package.
		ArrayList<String> lockedApps = lockedAppDataBase.getAllLockedApps();
		// Every installed package is listed with no filter; of the requested data only the label,
		// package name and icon are used.
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);

		for (PackageInfo pkinfo : packs) {
			appName = pkinfo.applicationInfo.loadLabel(getPackageManager()).toString();
			packName = pkinfo.packageName;
			icon = pkinfo.applicationInfo.loadIcon(getPackageManager());

			App_Pojo exeApp = new App_Pojo();
			exeApp.setAppName(appName);
			exeApp.setPackageName(packName);
			exeApp.setIcon(icon);
			exeApp.setSeleted(lockedApps.contains(packName));
			list_installedapps.add(exeApp);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("appp", "onresume");
		// Rebuilds entries from PackageManager and the database on each resume; the 30000 ms task
		// then shows the second interstitial if it has loaded.
		installedApp();
		handler.postDelayed(mShowFullPageAdTask, 30000);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		changeSelection(position);
		System.out.println("LockedAppList" + lockedAppDataBase.getAllLockedApps());

	}

	public void changeSelection(int position) {
		// Unlocking deletes the row; locking inserts only when the name is absent, because the
		// table has no uniqueness rule and a repeated insert would add a second row.
		if (list_installedapps.get(position).isSeleted()) {
			lockedAppDataBase.deleteLockedApp(list_installedapps.get(position).getPackageName());
			list_installedapps.get(position).setSeleted(false);

		} else {
			list_installedapps.get(position).setSeleted(true);
			String packName = list_installedapps.get(position).getPackageName();
			if (!lockedAppDataBase.getAllLockedApps().contains(packName)) {
				lockedAppDataBase.insertLockedApp(packName);
			}
		}
		// Redraws so the checkbox follows the new flag; the service picks up the database change
		// on its next poll.
		adapterApp.notifyDataSetChanged();
	}

	// Volley code to get the full page and banner ad ids from the server

	private void requestforAdMobID() {
		ApplicationFL.getInstance().addToRequestQueue(requestforAdmob(urlJsonArray),"GETID");
	}

	private CustomJsonObjectRequest requestforAdmob(String urlJsonArray) {
		CustomJsonObjectRequest customJsonobjectRequest = new CustomJsonObjectRequest(Request.Method.GET, urlJsonArray,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// getString throws JSONException when a key is missing; AdmobFullPage
							// is saved first, so a reply lacking only BannerAd still updates the
							// full-page id.
							String AdmobFullPage = response.getString("AdmobFullPage");
							myPrefs.setAdmob(AdmobFullPage);

							String BannerAd = response.getString("BannerAd");
							myPrefs.setAdbanner(BannerAd);


						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("devtest error" + error);
					}
				});

		// 10000 ms timeout, zero retries and backoff multiplier 1 give a single attempt, after
		// which the error listener only prints.
		customJsonobjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));

		return customJsonobjectRequest;

	}

	Runnable mAdIsLoaded = new Runnable() {
		@Override
		public void run() {
			AppSelectActivity.this.runOnUiThread(new Runnable() {
				public void run() {

					// If the ad did load, showing it and revealing the content are left to
					// onAdLoaded and onAdClosed.
					if (!interstitialAd1.isLoaded()) {

						linear.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}

				}
			});
		}
	};

	Runnable mShowFullPageAdTask = new Runnable() {
		@Override
		public void run() {
			AppSelectActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					// Shows the second interstitial only if it has finished loading; otherwise
					// this resume passes without an ad.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();

					}

				}
			});
		}
	};

}
