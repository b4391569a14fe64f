/*
 * Creates a lock pattern by starting LockPatternActivity in create mode right away and acting on
 * its result. On success, while the issecurityfirst flag in MyPrefs is unset, it marks pattern
 * setup as done and opens SecurityActivity, unless both the issetting and isforgot extras are
 * true. Once that flag is set, a new pattern is reported as a changed password and
 * ViewPager_Activity opens. A cancel just finishes.
 */
package com.elmerio.zplussecurity.numberlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.SecurityActivity;
import com.elmerio.zplussecurity.ViewPager_Activity;

import haibison.android.lockpattern.LockPatternActivity;

public class PatternCreationActivity extends Activity {

	/**
	 * Code to start new activity to create a pattern.
	 */
	private static final int REQ_CREATE_PATTERN = 1;
	String pattern;
	MyPrefs myPrefs;
	Bundle extras, isforgotBundle;
	boolean isSetting = false;
	boolean isforgot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myPrefs = new MyPrefs(getApplicationContext());
		Intent intent = new Intent(
				LockPatternActivity.ACTION_CREATE_PATTERN, null,
				getApplicationContext(), LockPatternActivity.class);
		// Started before the extras are read. This works because the result only arrives through
		// onActivityResult, after onCreate has returned.
		startActivityForResult(intent, REQ_CREATE_PATTERN);

		extras = getIntent().getExtras();
		isforgotBundle = getIntent().getExtras();
		if (extras != null) {
			isSetting = extras.getBoolean("issetting");
		}

		if (extras != null) {
			isforgot = extras.getBoolean("isforgot");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_CREATE_PATTERN: {
			if (resultCode == RESULT_OK) {
				// With the flag unset, if both issetting and isforgot are true neither branch
				// runs, and only the final finish happens.
				if (!myPrefs.issecurityfirst()) {
					if (!isSetting) {
						Intent iView = new Intent(
								getApplicationContext(),
								SecurityActivity.class);
						startActivity(iView);
						finish();
						// These flags are written after finish(). finish only schedules the close,
						// so they are still written.
						myPrefs.setIssecurityfirst(true);
						myPrefs.setChoosepattern(true);
						myPrefs.setIsfirst(true);
					} else if (!isforgot) {
						Intent iView = new Intent(
								getApplicationContext(),
								SecurityActivity.class);
						startActivity(iView);
						finish();
						myPrefs.setIssecurityfirst(true);
						myPrefs.setChoosepattern(true);
						myPrefs.setIsfirst(true);

					}
				} else {
					Toast.makeText(getApplicationContext(), "Password changed successfully", Toast.LENGTH_SHORT).show();
					Intent iView = new Intent(getApplicationContext(),
							ViewPager_Activity.class);
					startActivity(iView);
					
				}
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				finish();

			}
			break;
		}
		}
	}
}
