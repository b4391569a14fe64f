package com.elmerio.zplussecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elmerio.zplussecurity.numberlock.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import haibison.android.lockpattern.LockPatternActivity;

/**
 * What the tests do as a user would: follow the screen an activity opens, and tap keys.
 */
public final class Screens {

	private Screens() {
	}

	/**
	 * Starts the app from its launcher activity and waits out the splash.
	 */
	public static SplashActivity startApp() throws InterruptedException {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return splash;
	}

	/**
	 * Asserts that from opened the given screen next, and opens it as the system would.
	 */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = opened(from, expected);
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	public static Intent opened(Activity from, Class<? extends Activity> expected) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was opened", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Taps the PIN pad's digits; "<" is btn_10 (delete) and "C" btn_11 (clear).
	 */
	public static void typePin(Activity pad, String keys) {
		int[] digits = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
				R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
		for (char key : keys.toCharArray()) {
			int id = key == '<' ? R.id.btn_10 : key == 'C' ? R.id.btn_11 : digits[key - '0'];
			pad.findViewById(id).performClick();
		}
	}

	/**
	 * Taps the pattern stand-in's dots (0 to 8) in order, then Done.
	 */
	public static void tapPattern(Activity patternScreen, String dots) {
		View root = patternScreen.getWindow().getDecorView();
		for (char dot : dots.toCharArray()) {
			root.findViewWithTag(dot - '0').performClick();
		}
		root.findViewWithTag("done").performClick();
	}

	/**
	 * Installs an app on the device, labelled with its package name; returns its PackageInfo.
	 */
	public static PackageInfo installApp(String packageName, int flags, String apkPath) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = packageName;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = apkPath;
		info.applicationInfo.publicSourceDir = apkPath;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/**
	 * Runs the pattern screen that caller asked for, taps each pattern in turn, and hands its
	 * result back to caller. Returns the pattern screen.
	 */
	public static LockPatternActivity enter(Activity caller, String... patterns) {
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(LockPatternActivity.class.getName(), request.intent.getComponent().getClassName());
		LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class, request.intent).setup().get();
		for (String pattern : patterns) {
			tapPattern(screen, pattern);
		}
		if (screen.isFinishing()) {
			shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		}
		return screen;
	}

	public static String message(Activity patternScreen) {
		return ((TextView) patternScreen.getWindow().getDecorView().findViewWithTag("message")).getText().toString();
	}
}
