/*
 * Robolectric tests that start the PIN and pattern lock screens with the "is_lock_app" extra and
 * enter wrong input until a CameraView starts. They fire its preview surface callbacks by hand,
 * then check that the front camera was opened, that the screen is finishing and that exactly one
 * .jpg is now in the hidden folder. The right PIN or pattern must then open ShowImageActivity,
 * which shows a bitmap decoded from that same file.
 */
package com.elmerio.zplussecurity.hiddenimage;

import static com.elmerio.zplussecurity.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.Screens;
import com.elmerio.zplussecurity.numberlock.LoginPatternActivity;
import com.elmerio.zplussecurity.numberlock.LoginScreenActivity;
import com.elmerio.zplussecurity.numberlock.PatternCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

/**
 * The intruder photo after wrong entries on a lock screen opened for a locked app.
 */
@RunWith(RobolectricTestRunner.class)
public class IntruderPhotoTest {

	private final MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
	/**
	 * The folder where the captured photo must land, the same root that HiderTest uses for hidden
	 * media.
	 */
	private final File hiddenFolder = new File(Environment.getExternalStorageDirectory(), ".MyPrivacy_Secure_folder");

	@Before
	public void theDeviceHasABackAndAFrontCamera() {
		// Ids are registered as 0 for the back camera and 1 for the front, so the check in
		// photoTakenAfter that id 1 was opened means the front camera was chosen.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
	}

	private static Intent lockScreenFor(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("is_lock_app", true);
	}

	/**
	 * Opens CameraView as caller asked, lets its preview surface come up, and returns the photo.
	 */
	private File photoTakenAfter(android.app.Activity caller) {
		CameraView camera = follow(caller, CameraView.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.camera_preview))
				.getFakeSurfaceHolder();
		// Robolectric's fake holder raises no surface by itself, so each registered callback is
		// told surfaceCreated here; the camera, finishing and photo checks below depend on this
		// call.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(camera.isFinishing());
		// If the folder was never created, listFiles returns null and the next line fails with a
		// NullPointerException rather than an assertion message.
		File[] photos = hiddenFolder.listFiles((dir, name) -> name.endsWith(".jpg"));
		assertEquals(1, photos.length);
		return photos[0];
	}

	private static void assertShows(ShowImageActivity shown, File photo) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.intruder_image)).getDrawable();
		// Robolectric records the path a bitmap was decoded from, so this proves the shown image
		// is the saved photo file and not some other one.
		assertEquals(photo.getPath(), shadowOf(drawable.getBitmap()).getCreatedFromPath());
	}

	@Test
	public void theThirdWrongPinTakesAPhotoThatTheRightPinThenShows() {
		prefs.setNumpasscode("2580");
		LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class,
				lockScreenFor(LoginScreenActivity.class)).setup().get();
		// Two wrong four-digit PINs, 1111 then 2222, must start nothing; only the third wrong one,
		// 3333, sets the capture flag and opens the camera.
		Screens.typePin(login, "1111" + "2222");
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		Screens.typePin(login, "3333");
		assertTrue(prefs.isCaptureImage());
		File photo = photoTakenAfter(login);

		Screens.typePin(login, "2580");
		assertShows(follow(login, ShowImageActivity.class), photo);
	}

	@Test
	public void aFailedPatternTakesAPhotoThatTheRightPatternThenShows() {
		PatternCreationActivity creation = Robolectric.setupActivity(PatternCreationActivity.class);
		Screens.enter(creation, "1478", "1478");

		LoginPatternActivity login = Robolectric.buildActivity(LoginPatternActivity.class,
				lockScreenFor(LoginPatternActivity.class)).setup().get();
		// Three wrong patterns match the three tries the pattern screen allows before it reports
		// failure.
		Screens.enter(login, "0123", "0123", "0123");
		assertTrue(prefs.isCaptureImage());
		File photo = photoTakenAfter(login);

		// The right pattern is entered on a newly built lock screen rather than the one that took
		// the failures.
		login = Robolectric.buildActivity(LoginPatternActivity.class, lockScreenFor(LoginPatternActivity.class)).setup().get();
		Screens.enter(login, "1478");
		assertShows(follow(login, ShowImageActivity.class), photo);
	}
}
