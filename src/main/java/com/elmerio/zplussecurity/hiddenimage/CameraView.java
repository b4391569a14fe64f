/*
 * Takes one front-camera photo without a tap and stores it in the hidden folder. onCreate only
 * registers for the preview surface; surfaceCreated picks a camera, starts the preview on that
 * surface and requests a picture; onPictureTaken writes the JPEG bytes. Both the success path and
 * every failure end in releaseAndClose, which releases the camera before finishing.
 */
package com.elmerio.zplussecurity.hiddenimage;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elmerio.zplussecurity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the intruder photo: opens the front camera once its preview surface is there, takes one
 * picture without a tap, writes the JPEG into the hidden folder and closes.
 */
public class CameraView extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {

	static final String INTRUDER_PREFIX = "intruder_";
	Camera camera;

	/**
	 * ShowImageActivity reads from this same folder, so both sides share one path.
	 */
	static File hiddenFolder() {
		return new File(Environment.getExternalStorageDirectory(), "/.MyPrivacy_Secure_folder");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_view);
		SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Falls back to camera 0 when no front camera is found; with several front cameras the
		// last one wins.
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
			}
		}
		try {
			camera = Camera.open(cameraId);
			// The preview needs a display surface and must be running before takePicture is
			// called.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// Shutter and raw callbacks are null, so only the JPEG callback, onPictureTaken, runs.
			camera.takePicture(null, null, this);
		} catch (Exception e) {
			// No camera to be had: no photo.
			e.printStackTrace();
			releaseAndClose();
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera taken) {
		File folder = hiddenFolder();
		folder.mkdirs();
		// The name carries the time in milliseconds, so a later photo sorts after an earlier one,
		// e.g. intruder_1000.jpg before intruder_2000.jpg.
		File photo = new File(folder, INTRUDER_PREFIX + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(photo);
			out.write(data);
			out.close();
		} catch (IOException e) {
			// A failed write is only logged; the activity still closes.
			e.printStackTrace();
		}
		releaseAndClose();
	}

	private void releaseAndClose() {
		// Null when the failure came before Camera.open succeeded, and cleared after release so it
		// is never released twice.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		finish();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
