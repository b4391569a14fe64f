/*
 * Builds a utilities tab that shows available memory, the stored backup count and a list of
 * installed non-system apps that the user can tap to uninstall. Its other buttons open the
 * shortcut and backup screens and the system data-usage and battery-usage pages. On every onResume
 * the labels are refreshed, and a new list and adapter are made before installedApp fills that
 * list from PackageManager. A tap on an item starts the system uninstall dialog for that package
 * and then rebuilds the list.
 */
package com.elmerio.zplussecurity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elmerio.zplussecurity.adapter.Uninstall_AppAdapter;
import com.elmerio.zplussecurity.backup.BackUpMainActivty;
import com.elmerio.zplussecurity.pojoclass.App_Pojo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * User Utility Option :Battery usaged,shortcut,backup and application uinstall..
 */
public class Tab3 extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	LinearLayout battery,datausage;
	TextView usedSpace;
   TextView downloadapp;
	TextView backupapps;
	Uninstall_AppAdapter unistallAdapterApp;
	/**
	 * Backs the uninstall list; onResume replaces it and installedApp clears and refills it.
	 */
	private ArrayList<App_Pojo> list_install;
	LinearLayout shortcut, backup;
	MyPrefs myPrefs;
	/**
	 * Scratch values overwritten for each package in installedApp.
	 */
	private String uninstallappName = "";
	private String uninstallpackName = "";
	private Drawable iconUninstall;
	ListView listView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab3, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		System.out.println("Dana You are In OnCreate");
		myPrefs = new MyPrefs(getActivity());
		listView = (ListView) view.findViewById(R.id.install);
		downloadapp = (TextView) view.findViewById(R.id.downloadapp);
		backupapps = (TextView) view.findViewById(R.id.backupapps);
		usedSpace = (TextView) view.findViewById(R.id.usedSpace);

		battery = (LinearLayout) view.findViewById(R.id.batteryusages);
		shortcut = (LinearLayout) view.findViewById(R.id.shortcut);
		backup = (LinearLayout) view.findViewById(R.id.backup);
		battery.setOnClickListener(this);
		backup.setOnClickListener(this);
		shortcut.setOnClickListener(this);
		datausage = (LinearLayout)view.findViewById(R.id.datausage);
		datausage.setOnClickListener(this);

		// Creates the hidden folder and its .nomedia file if the folder is missing.
		makeHiddenFolder();

	}

	/**
	 * Creates the hidden folder with a .nomedia file if it does not exist
	 */
	private void makeHiddenFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(),
				"/.MyPrivacy_Secure_folder");
		if (!folder.exists()) {
			folder.mkdirs();
			File nomedia = new File(folder.getAbsolutePath(), "/.nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		usedSpaceText();
		System.out.println("Dana");
		list_install = new ArrayList<App_Pojo>();
		// Backup count comes from MyPrefs, not from scanning storage.
		backupapps.setText("Backups:"+myPrefs.getDownloadsize());
		unistallAdapterApp = new Uninstall_AppAdapter(getActivity(),
				list_install);
		// The adapter is set before installedApp fills list_install within this same call.
		listView.setAdapter(unistallAdapterApp);
		listView.setOnItemClickListener(this);
		installedApp();


	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void usedSpaceText() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// availMem is the system's available RAM in bytes, and dividing by 1048576 gives whole
		// MiB: for example, 1610612736 bytes gives 1536.
		long availableMegs = mi.availMem / 1048576L;
		System.out.println("AppSize" + availableMegs);
		usedSpace.setText("Available Space:"+availableMegs+"MB");

	}

	private boolean isSystemPackage(PackageInfo pkgInfo) {
		// Checks the FLAG_SYSTEM bit, so system apps, updated ones included, are left out of the
		// list.
		return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	private void installedApp() {
		// Clears first so that repeated calls do not add the same apps twice.
		list_install.clear();
		System.out.println("Dana You are In installed app");

		final PackageManager pm = getActivity().getPackageManager();
//get a list of installed apps.
		List<PackageInfo> packs = pm.getInstalledPackages(0);

		for (PackageInfo pkinfo : packs) {

			if (!isSystemPackage(pkinfo)) {

				uninstallappName = pkinfo.applicationInfo.loadLabel(
						getActivity().getPackageManager()).toString();
				uninstallpackName = pkinfo.packageName;
				iconUninstall = pkinfo.applicationInfo
						.loadIcon(getActivity().getPackageManager());
				App_Pojo pojo = new App_Pojo();
				pojo.setAppName(uninstallappName);

				pojo.setPackageName(uninstallpackName);
				pojo.setIcon(iconUninstall);
				list_install.add(pojo);
				// Updated inside the loop, so it ends at the total count; if no non-system app
				// exists, the label keeps its earlier text.
				downloadapp.setText("My Downloads:"+list_install.size());
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.shortcut:
			Intent shortcut = new Intent(getActivity(), Shortcut.class);
			startActivity(shortcut);
			break;
		case R.id.backup:
			Intent intentBackup = new Intent(getActivity(), BackUpMainActivty.class);
			startActivity(intentBackup);
			break;
			case R.id.datausage:
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// Starts the data-usage page of the system Settings app by its explicit component
				// name.
				intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
				// NEW_TASK runs it in its own task, and CLEAR_TOP removes any activities above an
				// existing instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
		case R.id.batteryusages:

			// Opens the system battery-usage summary by its action string.
			Intent intentBatteryUsage = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
			startActivity(intentBatteryUsage);
			break;
		}

	}

	/**
	 * Set For the unInstall utility opption.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		System.out.println("String AppSS" + list_install);
		int sizeoflist = list_install.size();
		System.out.println("AppSize" + sizeoflist);
		// Guards against an empty list before indexing by position.
		if (sizeoflist > 0) {
			App_Pojo appItem = list_install.get(position);
			String appPackage = appItem.getPackageName();
			// The uninstall dialog runs as a separate activity, so the rebuild below lists the
			// apps as they were at launch; onResume rebuilds the list again on return.
			unInstallApp(appPackage);
			installedApp();
			unistallAdapterApp.notifyDataSetChanged();

		}
	}

	private void unInstallApp(String applicationPkgName) {
		System.out.println("App Name" + applicationPkgName);

		Intent intent = new Intent(Intent.ACTION_DELETE);
		// The package: URI names the app that ACTION_DELETE should remove.
		intent.setData(Uri.parse("package:" + applicationPkgName));
		startActivity(intent);
	}
}
