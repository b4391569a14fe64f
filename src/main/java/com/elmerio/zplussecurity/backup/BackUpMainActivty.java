/*
 * Builds two lists, the user-installed apps and the APK files in the backup folder, and loadApps
 * refreshes both after creation and after each backup. Row taps toggle selection in the adapters;
 * onClick then either copies the selected installed apps' APK files into the folder under their
 * package names, or sends each selected backup to the installer through a FileProvider URI. The
 * two package name lists go to the adapters at creation and are refilled in place by loadApps,
 * which also stores the backup count.
 */
package com.elmerio.zplussecurity.backup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.adapter.ArchievedAppAdapter;
import com.elmerio.zplussecurity.adapter.InstalledAppAdapter;
import com.elmerio.zplussecurity.pojoclass.AppPojo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * APK backup and restore: "Backup" copies the selected user apps' APKs into the backup folder,
 * "Restore" opens the system installer for each selected backup. The number of backups is kept
 * in MyPrefs for the My Apps tab.
 */
public class BackUpMainActivty extends Activity implements View.OnClickListener {

	/**
	 * User apps found on the device, refilled by loadApps.
	 */
	private ArrayList<AppPojo> list_installed = new ArrayList<AppPojo>();
	/**
	 * Backups found in the folder, in path order.
	 */
	private ArrayList<AppPojo> list_archived = new ArrayList<AppPojo>();
	/**
	 * Package names of those backups, in the same order.
	 */
	private ArrayList<String> archivedPackages = new ArrayList<String>();
	/**
	 * The backup package names that are also installed right now.
	 */
	private ArrayList<String> installedPackages = new ArrayList<String>();
	InstalledAppAdapter installedAdapter;
	ArchievedAppAdapter archievedAdapter;
	MyPrefs myPrefs;
	/**
	 * "AppBackup" at the root of external storage; it is created only on the first backup.
	 */
	File backupFolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_activity);
		myPrefs = new MyPrefs(getApplicationContext());
		backupFolder = new File(Environment.getExternalStorageDirectory(), "/AppBackup");

		installedAdapter = new InstalledAppAdapter(this, list_installed, archivedPackages);
		archievedAdapter = new ArchievedAppAdapter(this, list_archived, installedPackages);
		ListView installedList = (ListView) findViewById(R.id.installed_list);
		installedList.setAdapter(installedAdapter);
		installedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				installedAdapter.changeSelection(position);
			}
		});
		ListView archivedList = (ListView) findViewById(R.id.archived_list);
		archivedList.setAdapter(archievedAdapter);
		archivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				archievedAdapter.changeSelection(position);
			}
		});
		findViewById(R.id.backup_button).setOnClickListener(this);
		findViewById(R.id.restore_button).setOnClickListener(this);
		loadApps();
	}

	private void loadApps() {
		PackageManager pm = getPackageManager();
		// Cleared and refilled in place rather than replaced, since the adapters were handed these
		// same list objects.
		list_archived.clear();
		archivedPackages.clear();
		installedPackages.clear();
		// listFiles gives null when the folder is missing or unreadable, which leaves the backup
		// list empty.
		File[] backups = backupFolder.listFiles();
		if (backups != null) {
			// File's natural order compares paths, so the list shows backups in path order.
			Arrays.sort(backups);
			for (File apk : backups) {
				// Files that don't parse as APKs give null and are skipped, so they are neither
				// listed nor counted.
				PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
				if (info != null) {
					// An archive's resources are only found through its own path.
					info.applicationInfo.sourceDir = apk.getPath();
					info.applicationInfo.publicSourceDir = apk.getPath();
					list_archived.add(toAppPojo(info, apk.getPath()));
					archivedPackages.add(info.packageName);
					if (ArchievedAppAdapter.isAppInstalled(this, info.packageName)) {
						installedPackages.add(info.packageName);
					}
				}
			}
		}
		// Counts only the backups that parsed, not every file in the folder.
		myPrefs.setDownloadsize(list_archived.size());

		list_installed.clear();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			// Apps with FLAG_SYSTEM are left out; updated system apps keep that flag, so they are
			// left out too.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				// For an installed app the path is its installed APK, which the backup later
				// copies.
				list_installed.add(toAppPojo(info, info.applicationInfo.publicSourceDir));
			}
		}
		installedAdapter.notifyDataSetChanged();
		archievedAdapter.notifyDataSetChanged();
	}

	private AppPojo toAppPojo(PackageInfo info, String apkPath) {
		PackageManager pm = getPackageManager();
		AppPojo pojo = new AppPojo();
		pojo.setAppName(info.applicationInfo.loadLabel(pm).toString());
		pojo.setPackageName(info.packageName);
		pojo.setVer_Name(info.versionName);
		pojo.setVer_Code(info.versionCode);
		pojo.setIcon(info.applicationInfo.loadIcon(pm));
		pojo.setPublic_src(apkPath);
		return pojo;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backup_button) {
			ArrayList<AppPojo> selected = installedAdapter.getSelected();
			if (selected.isEmpty()) {
				Toast.makeText(this, "Select the apps to back up", Toast.LENGTH_SHORT).show();
				return;
			}
			// Creates the folder on first use; if it cannot be made, each copy fails and is
			// counted as not saved.
			backupFolder.mkdirs();
			int saved = 0;
			for (AppPojo app : selected) {
				try {
					// Named by package, so a package p becomes p.apk and backing it up again
					// replaces the earlier copy.
					copy(new File(app.getPublic_src()), new File(backupFolder, app.getPackageName() + ".apk"));
					saved++;
				} catch (IOException e) {
					// A failed copy is logged and not counted, and the remaining apps are still
					// copied.
					e.printStackTrace();
				}
			}
			Toast.makeText(this, saved + " apps backed up", Toast.LENGTH_SHORT).show();
			// Reloads so the new backups, their installed marks and the stored count are up to
			// date.
			loadApps();
		} else {
			ArrayList<AppPojo> selected = archievedAdapter.getSelected();
			if (selected.isEmpty()) {
				Toast.makeText(this, "Select the backups to restore", Toast.LENGTH_SHORT).show();
				return;
			}
			// One installer screen is started for each selected backup.
			for (AppPojo app : selected) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				// A content URI with a read grant lets the installer open the file; plain file
				// URIs are refused from Android 7.0 on.
				install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
						new File(app.getPublic_src())), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(install);
			}
		}
	}

	/**
	 * Streams the file in 8 KB chunks; the nested finally blocks close the output and then the
	 * input, even when reading or writing throws.
	 */
	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
