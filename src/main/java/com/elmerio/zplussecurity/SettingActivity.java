/*
 * Shows the app-lock settings screen, where the user switches between a numeric and a pattern
 * lock, opens the security-question screen or restarts the app tour. Each choice is written to
 * MyPrefs, and the matching screen is started while this activity finishes. The same screen hosts
 * a banner ad and an interstitial ad. The interstitial is loaded in onCreate, shown by a task
 * posted 30 seconds after each onResume and cancelled in onPause, and reloaded whenever it is
 * closed.
 */
package com.elmerio.zplussecurity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elmerio.zplussecurity.numberlock.PasswordScreenActivity;
import com.elmerio.zplussecurity.numberlock.PatternCreationActivity;

/**
 * User select the application lock types...
 */
public class SettingActivity extends ActionBarActivity implements
		View.OnClickListener {
	RadioButton numeric, pattern;
	LinearLayout radiocheck;
	RadioGroup selection_lock;
	TextView changepass, changequestn, apptour;
	/**
	 * Holds the lock-type flags and ad unit ids read and written by this screen.
	 */
	MyPrefs myPrefs;
	LinearLayout myAdd;
	/**
	 * Created on the main thread, so the delayed ad task runs on the UI thread.
	 */
	private Handler handler = new Handler();
	InterstitialAd mInterstitialAd;
	AdView adView;
	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_option_dialog);
		myPrefs = new MyPrefs(getApplicationContext());
		changepass = (TextView) findViewById(R.id.changepass);
		pattern = (RadioButton) findViewById(R.id.pattern);
		numeric = (RadioButton) findViewById(R.id.numeric);

		adMobBannerAd();
		adMobFullPageAd();

		pattern.setOnClickListener(this);
		numeric.setOnClickListener(this);
		selection_lock = (RadioGroup) findViewById(R.id.selection_lock);
		radiocheck = (LinearLayout) findViewById(R.id.radiocheck);
		changequestn = (TextView) findViewById(R.id.changequestn);
		apptour = (TextView) findViewById(R.id.apptour);
		changequestn.setOnClickListener(this);
		changepass.setOnClickListener(this);
		apptour.setOnClickListener(this);
		// Marks the radio button of the stored lock type when the screen opens.
		if (myPrefs.isnumberlock()) {
			numeric.setChecked(true);
		} else {
			pattern.setChecked(true);

		}

	}

	private void adMobBannerAd() {
		myAdd = (LinearLayout) findViewById(R.id.myAdd);
		// Local variable; the field of the same name is not assigned here.
		final AdView adView = new AdView(getApplicationContext());
		// ad unit id is taken from the stored preferences
		adView.setAdUnitId(myPrefs.getAdbanner());
		adView.setAdSize(AdSize.BANNER);
		myAdd.addView(adView);// add banner add in to view...
		AdListener listener = new AdListener() {

			@Override
			public void onAdLoaded() {
				// Sets the banner visible once its content has loaded.
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();

			}
		};
		adView.setAdListener(listener);
		AdRequest adRequest = new AdRequest.Builder().build();

		// load the banner add....
		adView.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Schedules the interstitial 30000 ms (30 s) after each resume; a pause cancels it, so the
		// delay starts over on the next resume.
		handler.postDelayed(mShowFullPageAdTask, 30000);
		// Hides the lock-type options on every resume; only a click on changepass shows them
		// again.
		radiocheck.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(mShowFullPageAdTask);
	}

	/**
	 * Shows the full screen ad on the UI thread once it is loaded
	 */
	Runnable mShowFullPageAdTask = new Runnable() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					// Skips showing if loading has not finished; the task is not reposted, so at
					// most one show happens per resume.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
			});
		}
	};

	/**
	 * Create the full screen ads
	 */
	private void adMobFullPageAd() {
		// create new interstitialAd
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId(myPrefs.getAdmob());
		// load the new screen ad.....
		requestNewInterstitial();
		// Loading a new ad when this one closes keeps a fresh ad ready for the next resume.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

	}

	/**
	 * Load ads method
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Handling all click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepass:
			radiocheck.setVisibility(View.VISIBLE);
			break;

		case R.id.numeric:
			pattern.setChecked(false);
			numeric.setChecked(true);
			// Both flags are written together so that only one lock type is ever marked as chosen.
			myPrefs.setIsnumberlock(true);
			myPrefs.setChoosepattern(false);
			Intent numericIntent = new Intent(getApplicationContext(),
					PasswordScreenActivity.class);
			// Tells the password screen it was opened from settings.
			numericIntent.putExtra("issetting", true);
			startActivity(numericIntent);
			// Finishes this screen so it is not left on the back stack behind the new one.
			finish();

			break;
		case R.id.pattern:
			pattern.setChecked(true);
			numeric.setChecked(false);
			myPrefs.setChoosepattern(true);
			myPrefs.setIsnumberlock(false);
			Intent patternIntent = new Intent(getApplicationContext(),
					PatternCreationActivity.class);
			patternIntent.putExtra("issetting", true);
			startActivity(patternIntent);
			finish();
			break;
		case R.id.changequestn:
			Intent changeQuestn = new Intent(getApplicationContext(),
					SecurityActivity.class);
			startActivity(changeQuestn);
			finish();
			break;

		case R.id.apptour:
			Intent appTour = new Intent(getApplicationContext(),
					ActionSetApptourOne.class);
			appTour.putExtra("isSetApp", true);
			startActivity(appTour);
			finish();

			break;
		default:
			break;
		}

	}

}
