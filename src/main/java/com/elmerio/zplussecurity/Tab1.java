/*
 * Inflates the lock tab's layout and, once its view exists, sends taps on its two buttons to
 * AppSelectActivity or SettingActivity, chosen by view id.
 */
package com.elmerio.zplussecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmerio.zplussecurity.applock.AppSelectActivity;

/**
 * Lock tab: opens the app lock list and the settings.
 */
public class Tab1 extends Fragment implements View.OnClickListener {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.tab1, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners are attached here because the buttons exist only after onCreateView has
		// returned the inflated layout.
		view.findViewById(R.id.lockapps).setOnClickListener(this);
		view.findViewById(R.id.settings).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lockapps:
			startActivity(new Intent(getActivity(), AppSelectActivity.class));
			break;
		case R.id.settings:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		}
	}
}
