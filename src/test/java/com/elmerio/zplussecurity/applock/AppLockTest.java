/*
 * Checks AppSelectActivity and AppsLockService. The screen lists the installed apps, and tapping a
 * row adds its package to LockedAppDataBase or removes it. Pausing the screen starts the service
 * while any app is locked and stops it when none is. openedWithInFront records a recent use of one
 * package, runs the service and moves the main looper on past one poll. Then it returns the
 * activity the service started, which is the PIN or pattern login marked with "is_lock_app".
 */
package com.elmerio.zplussecurity.applock;

import static com.elmerio.zplussecurity.Screens.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.Screens;
import com.elmerio.zplussecurity.numberlock.LoginPatternActivity;
import com.elmerio.zplussecurity.numberlock.LoginScreenActivity;
import com.elmerio.zplussecurity.pojoclass.App_Pojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.Arrays;

/**
 * Choosing the apps to lock, and the service that locks them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final MyPrefs prefs = new MyPrefs(app);

	@Before
	public void twoAppsAreInstalled() {
		// No APK path is given, since the lock list only needs the package entries.
		installApp("com.example.mail", 0, null);
		installApp("com.example.photos", 0, null);
	}

	private static ListView shownList(AppSelectActivity screen) {
		// The list shows once the ad stand-in has answered that it has no ad.
		shadowOf(Looper.getMainLooper()).idle();
		// The layout that holds the list must be visible before the list is used.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mLayout).getVisibility());
		return (ListView) screen.findViewById(R.id.list);
	}

	/**
	 * Taps the row of packageName; returns whether its checkbox then shows it locked.
	 */
	private static boolean tap(ListView list, String packageName) {
		// Finds the row by package name, since the test does not rely on the order of the list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((App_Pojo) list.getAdapter().getItem(i)).getPackageName().equals(packageName)) {
				list.performItemClick(null, i, i);
				// Builds the row again after the click, so the checkbox shows the adapter's new
				// state.
				return shownLocked(list, i);
			}
		}
		throw new AssertionError(packageName + " is not listed");
	}

	private static boolean shownLocked(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((CheckBox) row.findViewById(R.id.app_check)).isChecked();
	}

	/**
	 * Asserts that the rows of exactly these packages show them locked.
	 */
	private static void assertShownLocked(ListView list, String... locked) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String name = ((App_Pojo) list.getAdapter().getItem(i)).getPackageName();
			// Uses the package name as the assert message, so a failure names its row. Each row
			// must show locked exactly when its package is in the given set.
			assertEquals(name, Arrays.asList(locked).contains(name), shownLocked(list, i));
		}
	}

	@Test
	public void tappedAppsAreLockedAndShownLockedWhenTheScreenOpensAgain() {
		ActivityController<AppSelectActivity> screen = Robolectric.buildActivity(AppSelectActivity.class).setup();
		ListView list = shownList(screen.get());
		assertTrue(tap(list, "com.example.mail"));
		assertTrue(tap(list, "com.example.photos"));
		assertTrue(new LockedAppDataBase(app).getAllLockedApps().contains("com.example.mail"));
		// Two taps give two stored packages.
		assertEquals(2, new LockedAppDataBase(app).getAllLockedApps().size());
		screen.pause();
		// Pausing with apps locked starts the lock service.
		assertEquals(AppsLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ListView again = shownList(Robolectric.setupActivity(AppSelectActivity.class));
		assertShownLocked(again, "com.example.mail", "com.example.photos");
	}

	@Test
	public void tappingALockedAppUnlocksItAndTheServiceStopsWithNoneLeft() {
		// Locks the app in the database before the screen opens, so the list should start with it
		// ticked.
		new LockedAppDataBase(app).insertLockedApp("com.example.mail");
		ActivityController<AppSelectActivity> screen = Robolectric.buildActivity(AppSelectActivity.class).setup();
		assertFalse(tap(shownList(screen.get()), "com.example.mail"));
		assertEquals(0, new LockedAppDataBase(app).getAllLockedApps().size());
		screen.pause();
		// With no locked app left, pausing stops the service.
		assertEquals(AppsLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void leftAtOnceForUsageAccessTheListShowsOnReturnWithTheLockedAppTicked() {
		new LockedAppDataBase(app).insertLockedApp("com.example.mail");
		// Denies usage stats access, so creating the screen sends the user to the usage access
		// settings.
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
				app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
		// Only create() runs here, so the list has not yet been shown when the user leaves.
		ActivityController<AppSelectActivity> screen = Robolectric.buildActivity(AppSelectActivity.class).create();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// The user leaves before the ad service answers, and comes back.
		screen.start().resume().pause().stop().restart().start().resume();
		// After the return the list becomes visible, and the app locked beforehand is ticked.
		ListView list = shownList(screen.get());
		assertShownLocked(list, "com.example.mail");
	}

	/**
	 * Puts packageName in front, runs the service for a poll, and returns what it opened.
	 */
	private Intent openedWithInFront(String packageName) {
		UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		// A daily usage record last used just now puts this package in front as far as the service
		// can tell.
		shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
				.newBuilder().setPackageName(packageName).setFirstTimeStamp(0)
				.setLastTimeStamp(System.currentTimeMillis()).setLastTimeUsed(System.currentTimeMillis()).build());
		// Creates the service and starts it once, with flags 0 and start id 1.
		Robolectric.buildService(AppsLockService.class).create().startCommand(0, 1);
		// Moves main looper time on by 1.1 seconds so the service's first poll runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aLockedAppInFrontAsksForThePinAndTheRightPinJustCloses() {
		new LockedAppDataBase(app).insertLockedApp("com.example.mail");
		prefs.setNumpasscode("2580");
		Intent lock = openedWithInFront("com.example.mail");
		assertEquals(LoginScreenActivity.class.getName(), lock.getComponent().getClassName());
		// The extra marks the login as guarding another app.
		assertTrue(lock.getBooleanExtra("is_lock_app", false));

		LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class, lock).setup().get();
		Screens.typePin(login, "2580");
		// With the extra, the right PIN finishes the login without opening the main screen, and
		// leaves the two access flags as shown.
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(prefs.isApplicationOpen());
		assertFalse(prefs.isPasswordAccessOpen());
	}

	@Test
	public void anAppThatIsNotLockedOpensNothing() {
		new LockedAppDataBase(app).insertLockedApp("com.example.mail");
		// A front app that is not in the locked list makes the service start nothing.
		assertNull(openedWithInFront("com.example.photos"));
	}

	@Test
	public void withThePatternChosenALockedAppAsksForThePattern() {
		new LockedAppDataBase(app).insertLockedApp("com.example.mail");
		// With the pattern chosen, the service opens the pattern login instead of the PIN login.
		prefs.setChoosepattern(true);
		Intent lock = openedWithInFront("com.example.mail");
		assertEquals(LoginPatternActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue(lock.getBooleanExtra("is_lock_app", false));
	}
}
