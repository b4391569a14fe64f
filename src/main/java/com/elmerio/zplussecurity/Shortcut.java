/*
 * Shows the current Wi-Fi, Bluetooth, auto-rotate and ringer states as switches and applies each
 * switch change to the system. onCreate reads every state first and showState sets each switch
 * before attaching the listener, so the initial setChecked calls do not fire onCheckedChanged.
 * onCheckedChanged then dispatches by view id, changes the system setting and records the same
 * value in MyPrefs.
 */
package com.elmerio.zplussecurity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;

/**
 * Quick toggles: Wi-Fi, Bluetooth, auto-rotate and sound, each showing the device's state and
 * changing it on a tap; every choice is also kept in MyPrefs.
 */
public class Shortcut extends Activity implements CompoundButton.OnCheckedChangeListener {

	MyPrefs myPrefs;
	WifiManager wifiManager;
	BluetoothAdapter bluetoothAdapter;
	AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut_activity);
		myPrefs = new MyPrefs(getApplicationContext());
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Auto-rotate counts as on only when the setting is 1; a missing setting reads as the
		// default 0, so it shows off.
		boolean autorotate = Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		showState(R.id.wifi, wifiManager.isWifiEnabled());
		showState(R.id.bluetooth, bluetoothAdapter.isEnabled());
		showState(R.id.autorotate, autorotate);
		// Only normal ringer mode shows as on; vibrate and silent both show off.
		showState(R.id.sound, audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
	}

	/**
	 * Each of the four ids must be a CompoundButton in the layout, or the cast fails.
	 */
	private void showState(int id, boolean on) {
		CompoundButton toggle = (CompoundButton) findViewById(id);
		toggle.setChecked(on);
		toggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.wifi:
			wifiManager.setWifiEnabled(isChecked);
			myPrefs.setWifi(isChecked);
			break;
		case R.id.bluetooth:
			if (isChecked) {
				bluetoothAdapter.enable();
			} else {
				bluetoothAdapter.disable();
			}
			myPrefs.setBluetooth(isChecked);
			break;
		case R.id.autorotate:
			// Writes back 1 or 0, the same encoding read in onCreate.
			Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isChecked ? 1 : 0);
			myPrefs.setAutorotate(isChecked);
			break;
		case R.id.sound:
			// Turning the switch off picks silent, not vibrate, and turning it on restores normal
			// mode.
			audioManager.setRingerMode(isChecked ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
			myPrefs.setSound(isChecked);
			break;
		}
	}
}
