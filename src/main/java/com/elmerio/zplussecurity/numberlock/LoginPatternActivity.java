/*
 * Checks the user's lock pattern by starting LockPatternActivity in compare mode right away and
 * acting on its result. A correct pattern either goes back to the locked app, when the launching
 * intent carried is_lock_app, or opens ViewPager_Activity. A failed compare opens CameraView and
 * sets the capture-image flag in MyPrefs. The next successful login clears that flag and shows
 * ShowImageActivity. Every handled outcome finishes this activity.
 */
package com.elmerio.zplussecurity.numberlock;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.SecurityActivity;
import com.elmerio.zplussecurity.ViewPager_Activity;
import com.elmerio.zplussecurity.hiddenimage.CameraView;
import com.elmerio.zplussecurity.hiddenimage.ShowImageActivity;

import haibison.android.lockpattern.LockPatternActivity;

public class LoginPatternActivity extends Activity {

	/**
	 * Code to start new activity to compare the pattern.
	 */
	private static final int REQ_ENTER_PATTERN = 2;
	int wrongcount;
	MyPrefs myPrefs;
	Bundle extras;
	/**
	 * Set from the is_lock_app extra and used to choose the success route; it stays false when the
	 * intent has no extras.
	 */
	boolean is_lock_app = false;
	Bundle intentExtras;
	static final int ACTIVATION_REQUEST = 47;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myPrefs = new MyPrefs(getApplicationContext());
		if (getIntent().getExtras() != null) {
			extras = getIntent().getExtras();
		}
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			is_lock_app = intentExtras.getBoolean("is_lock_app");
		}
		// Given to the pattern screen as its forgot-pattern intent; it opens SecurityActivity with
		// isforgotpattern set to true.
		Intent intentLoginScreen = new Intent(getApplicationContext(),
				SecurityActivity.class);
		intentLoginScreen.putExtra("isforgotpattern", true);
		PendingIntent pendIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intentLoginScreen, 0);

		Intent intent = new Intent(
				LockPatternActivity.ACTION_COMPARE_PATTERN, null,
				getApplicationContext(), LockPatternActivity.class);
		// Set pending intent
		intent.putExtra(
				LockPatternActivity.EXTRA_PENDING_INTENT_FORGOT_PATTERN,

				pendIntent);
		startActivityForResult(intent, REQ_ENTER_PATTERN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_ENTER_PATTERN: {
			switch (resultCode) {
			case RESULT_OK:
				// In lock mode the flags record that the protected app may now be opened. A
				// capture flagged by an earlier failure is shown once through ShowImageActivity
				// and then cleared.
				if (is_lock_app) {
					myPrefs.setPasswordAccessOpen(false);
					myPrefs.setApplicationOpen(true);
					if (myPrefs.isCaptureImage()) {
						myPrefs.setCaptureImage(false);
						Intent intent = new Intent(LoginPatternActivity.this,
								ShowImageActivity.class);
						startActivity(intent);
					}
					System.out.println("Login Pattern Activity in is_lock_app");
					finish();
				} else {
					startActivity(new Intent(LoginPatternActivity.this,
							ViewPager_Activity.class));
					finish();
				}
				break;
			case RESULT_CANCELED:
				finish();
				break;
			// A wrong pattern opens CameraView and sets the capture flag, so the next successful
			// login shows ShowImageActivity.
			case LockPatternActivity.RESULT_FAILED:

				System.out.println("In Result Failed..............");

				Intent intent = new Intent(LoginPatternActivity.this,
						CameraView.class);
				startActivity(intent);
				myPrefs.setCaptureImage(true);
				finish();

				break;
			case LockPatternActivity.RESULT_FORGOT_PATTERN:
				System.out.println("In Forgot Pattern...........");
				finish();
				break;
			}
		}
			break;
		}
	}
}
