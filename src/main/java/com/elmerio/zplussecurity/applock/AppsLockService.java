/*
 * Runs a one-second polling loop on a Handler that finds the most recently used foreground package
 * and, when that package is locked, opens a pattern or number login screen with the extra
 * is_lock_app. Two MyPrefs flags, password-access-open and application-open, are set when the
 * prompt launches and cleared when another package comes to the front, so a locked app is prompted
 * for once per visit rather than on every tick. The package that triggered the prompt is recorded
 * in MyPrefs.
 */
package com.elmerio.zplussecurity.applock;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.numberlock.LoginPatternActivity;
import com.elmerio.zplussecurity.numberlock.LoginScreenActivity;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppsLockService extends Service {

	private Handler handler;

	LockedAppDataBase lockedAppDataBase;

	String lockedApp;
	MyPrefs myPrefs;

	@Override
	public void onCreate() {
		super.onCreate();
		lockedAppDataBase = new LockedAppDataBase(getApplicationContext());
	}

	/**
	 * Reschedules itself after each check, so the loop runs until removeCallbacks stops it in
	 * onStartCommand or onDestroy.
	 */
	Runnable runnableTask = new Runnable() {
		@Override
		public void run() {
			checkApp();
			handler.postDelayed(runnableTask, 1000);
		}
	};
	int counter = 0;

	private String getCurrentTopActivity() {
		String strProcessName = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager mUsageStatsManager = (UsageStatsManager) this
					.getSystemService(Context.USAGE_STATS_SERVICE);
			// Looks back 10 minutes (1000 * 60 * 10 = 600000 ms) and keys each UsageStats by
			// last-used time; the TreeMap's last key is the newest, so its package counts as the
			// top app, and equal times keep the later entry.
			long time = System.currentTimeMillis();
			List<UsageStats> stats = mUsageStatsManager.queryUsageStats(
					UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60 * 10,
					time);
			if (stats != null) {
				SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
				for (UsageStats usageStats : stats) {
					mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
				}
				if (mySortedMap != null && !mySortedMap.isEmpty()) {
					strProcessName = mySortedMap.get(mySortedMap.lastKey())
							.getPackageName();
				} else {
					// When no package can be found, these text markers and, below, an exception
					// message are returned and compared in checkApp like any package name.
					strProcessName = "no any app";
				}
			} else {
				strProcessName = "stats null";
			}

		} else {
			try {

				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Before Lollipop, getRunningTasks(1) gives the front task; any failure, including
				// an empty list, is caught.
				List<ActivityManager.RunningTaskInfo> rt = activityManager.getRunningTasks(1);
				ActivityManager.RunningTaskInfo ar = rt.get(0);
				strProcessName = ar.topActivity.getPackageName();
			} catch (Exception e) {
				e.printStackTrace();
				strProcessName = e.getMessage();
			}
		}
		return strProcessName;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		myPrefs = new MyPrefs(getApplicationContext());
		// keep a single polling loop when the service is started again
		if (handler != null) {
			handler.removeCallbacks(runnableTask);
		}
		// The Handler is bound to the service's main thread, so each check and each posted launch
		// run there in order.
		handler = new Handler();
		handler.postDelayed(runnableTask, 1000);
		// START_STICKY asks the system to recreate the service after killing it, keeping the lock
		// active.
		return START_STICKY;
	}

	@Override
	protected void finalize() throws Throwable {
		if (lockedAppDataBase != null) {
			lockedAppDataBase.close();
		}
		super.finalize();
	}

	private void checkApp() {
		final String strProcessName = getCurrentTopActivity();
		System.out.println("wat" + strProcessName);
		System.out.println("current top app:  " + strProcessName);

		// The database is read on every tick, so lock changes apply within about a second.
		for (final String lockedPackage : lockedAppDataBase.getAllLockedApps()) {
			// Prompts only for a locked match that is not this app and only while neither flag is
			// set; a locked package on top for three ticks triggers one launch, because the first
			// posted launch sets both flags before the next tick.
			if (lockedPackage.trim().equalsIgnoreCase(strProcessName) && !strProcessName.equals(Constant.PACKAGE_NAME)
					&& !myPrefs.isPasswordAccessOpen() && !myPrefs.isApplicationOpen()) {

					handler.post(new Runnable() {
						@Override
						public void run() {

							myPrefs.setLockedApp(strProcessName);
							System.out
									.println("LOked App in Service class......."
											+ myPrefs.getLockedApp());

							myPrefs.setPasswordAccessOpen(true);
							myPrefs.setApplicationOpen(true);
							if (myPrefs.isChoosepattern()) {
								Intent intent = new Intent(
										getApplicationContext(),
										LoginPatternActivity.class);
								intent.putExtra("is_lock_app", true);
								// NEW_TASK is needed to start an activity from a service context.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
								startActivity(intent);
							} else {
								Intent intent = new Intent(
										getApplicationContext(),
										LoginScreenActivity.class);
								intent.putExtra("is_lock_app", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
								startActivity(intent);
							}

						}
					});

			} else {
				if (strProcessName.equalsIgnoreCase(myPrefs.getLockedApp())) {
					if (strProcessName.equalsIgnoreCase(myPrefs.getLockedApp()) && myPrefs.isPasswordAccessOpen() && myPrefs.isApplicationOpen()) {
						myPrefs.setApplicationOpen(false);
						myPrefs.setPasswordAccessOpen(false);
					}
				} else {
					// Any other package on top except this app, such as its own login screen,
					// clears both flags so the next visit to a locked app prompts again.
					if (!strProcessName.equalsIgnoreCase(Constant.PACKAGE_NAME)) {
						myPrefs.setApplicationOpen(false);
						myPrefs.setPasswordAccessOpen(false);
					}
				}
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the loop before closing the database it reads.
		handler.removeCallbacks(runnableTask);
		lockedAppDataBase.close();
	}
}
