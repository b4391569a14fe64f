/*
 * Checks the My Apps page: which user apps are listed, the uninstall and battery usage intents,
 * the quick toggles, and APK backup and restore. Before each test, three packages are installed in
 * Robolectric's package manager, one of them flagged as a system app, and the main screen is
 * opened on its third page. Backups are written to an AppBackup folder on external storage.
 * archiveHolds tells the package manager what each backup file holds, so the backup screen can
 * read the package from the file.
 */
package com.elmerio.zplussecurity;

import static com.elmerio.zplussecurity.Screens.follow;
import static com.elmerio.zplussecurity.Screens.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmerio.zplussecurity.backup.BackUpMainActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The My Apps tab: the user apps and uninstall, quick toggles, APK backup and restore.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppsTest {

	/** The build's resource apk: a real APK to stand as the installed apps' source. */
	private static final String APK = new File("target/resources.ap_").getAbsolutePath();

	/**
	 * The application whose package manager and system services the screens use.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The folder the backup screen writes to and reads from; the tests check files there by name.
	 */
	private final File backups = new File(Environment.getExternalStorageDirectory(), "AppBackup");
	/**
	 * Kept as a controller so a test can pause and resume this same main activity.
	 */
	private ActivityController<ViewPager_Activity> main;

	@Before
	public void appsInstalledAndMyAppsOpen() {
		// All three apps share one APK path; only the flags differ, and the system flag should
		// keep an app off the list.
		installApp("com.example.mail", 0, APK);
		installApp("com.example.photos", 0, APK);
		installApp("com.example.system", ApplicationInfo.FLAG_SYSTEM, APK);
		main = Robolectric.buildActivity(ViewPager_Activity.class).setup();
		((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2, false);
		// Idles the looper after the page switch so the My Apps page's views exist before a test
		// looks them up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The names the rows show; each test app is labelled with its package name.
	 */
	private static ArrayList<String> listedPackages(ListView list, int nameId) {
		ArrayList<String> packages = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built through the adapter with no recycled view, so it can be read even
			// though the list was never laid out.
			View row = list.getAdapter().getView(i, null, list);
			packages.add(((TextView) row.findViewById(nameId)).getText().toString());
		}
		return packages;
	}

	@Test
	public void userAppsAreListedAndATapAsksToUninstall() {
		ListView list = (ListView) main.get().findViewById(R.id.install);
		ArrayList<String> packages = listedPackages(list, R.id.app_name);
		assertTrue(packages.contains("com.example.mail") && packages.contains("com.example.photos"));
		assertFalse(packages.contains("com.example.system"));

		int mail = packages.indexOf("com.example.mail");
		// Position and id are both the row index; the list's item click listener receives them.
		list.performItemClick(null, mail, mail);
		Intent uninstall = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The delete intent names the tapped app in a "package:" URI.
		assertEquals("package:com.example.mail", uninstall.getDataString());

		main.get().findViewById(R.id.batteryusages).performClick();
		// The battery usage button opens the system's power usage summary by its action string.
		assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(main.get()).getNextStartedActivity().getAction());
	}

	@Test
	public void quickTogglesChangeTheDeviceAndAreKept() {
		main.get().findViewById(R.id.shortcut).performClick();
		Shortcut toggles = follow(main.get(), Shortcut.class);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Wi-Fi has to be on at the start so that the click has something to turn off.
		assertTrue(wifi.isWifiEnabled());
		toggles.findViewById(R.id.wifi).performClick();
		toggles.findViewById(R.id.sound).performClick();
		toggles.findViewById(R.id.bluetooth).performClick();

		assertFalse(wifi.isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// Bluetooth ends up on while Wi-Fi and sound go off, and MyPrefs records the same three
		// states.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		MyPrefs prefs = new MyPrefs(app);
		assertTrue(!prefs.isWifi() && !prefs.isSound() && prefs.isBluetooth());
	}

	private static String status(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// The installed list and the archived list use different status view ids, chosen here by
		// the list's own id.
		TextView status = (TextView) row.findViewById(list.getId() == R.id.installed_list ? R.id.textview_status : R.id.textview_status_archived);
		return status.getText().toString();
	}

	/**
	 * Tells the device what the APK at path holds, as its package parser would.
	 */
	private void archiveHolds(File path, PackageInfo info) {
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(path.getPath(), info);
	}

	@Test
	public void selectedAppsAreBackedUpAndCounted() {
		// Calls installApp again for each package to get a PackageInfo, and ties it to the path
		// its backup will take, the package name plus ".apk".
		archiveHolds(new File(backups, "com.example.mail.apk"), installApp("com.example.mail", 0, APK));
		archiveHolds(new File(backups, "com.example.photos.apk"), installApp("com.example.photos", 0, APK));
		main.get().findViewById(R.id.backup).performClick();
		BackUpMainActivty backup = follow(main.get(), BackUpMainActivty.class);
		backup.findViewById(R.id.backup_button).performClick();
		// With nothing selected, the backup button only toasts.
		assertEquals("Select the apps to back up", ShadowToast.getTextOfLatestToast());

		ListView installed = (ListView) backup.findViewById(R.id.installed_list);
		ArrayList<String> packages = listedPackages(installed, R.id.textview_name);
		int mail = packages.indexOf("com.example.mail"), photos = packages.indexOf("com.example.photos");
		installed.performItemClick(null, mail, mail);
		installed.performItemClick(null, photos, photos);
		backup.findViewById(R.id.backup_button).performClick();

		// Two selected apps give two files in the folder, both rows are marked Archived, and the
		// count 2 is stored as the download size.
		assertEquals(2, backups.list().length);
		assertEquals("Archived", status(installed, mail));
		assertEquals("Archived", status(installed, photos));
		assertEquals(2, new MyPrefs(app).getDownloadsize());
		// Pausing and resuming the main screen should show the new count from the preferences, as
		// "Backups:2".
		main.pause().resume();
		assertEquals("Backups:2", ((TextView) main.get().findViewById(R.id.backupapps)).getText().toString());
	}

	@Test
	public void aBackupOfAnAppThatIsGoneOpensTheInstaller() throws Exception {
		File gone = new File(backups, "com.example.gone.apk");
		// The folder is made first because Files.copy does not create parent folders.
		backups.mkdirs();
		Files.copy(new File(APK).toPath(), gone.toPath());
		PackageInfo info = installApp("com.example.gone", 0, APK);
		// Installing and then deleting the package gives a PackageInfo for an app the device no
		// longer has, so the archived row reads "Not Installed".
		shadowOf(app.getPackageManager()).deletePackage("com.example.gone");
		archiveHolds(gone, info);

		BackUpMainActivty backup = Robolectric.setupActivity(BackUpMainActivty.class);
		ListView archived = (ListView) backup.findViewById(R.id.archived_list);
		assertEquals(1, archived.getAdapter().getCount());
		assertEquals("Not Installed", status(archived, 0));
		// Selects the only archived row, then restores it. The result is an ACTION_VIEW intent
		// with the package archive MIME type, pointing at the backup file.
		archived.performItemClick(null, 0, 0);
		backup.findViewById(R.id.restore_button).performClick();

		Intent install = shadowOf(backup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("/AppBackup/com.example.gone.apk"));
	}
}
