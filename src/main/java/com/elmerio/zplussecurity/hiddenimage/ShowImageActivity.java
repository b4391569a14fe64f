package com.elmerio.zplussecurity.hiddenimage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.elmerio.zplussecurity.R;

import java.io.File;

/**
 * Shows the newest intruder photo that CameraView stored; their names carry the time taken, so
 * the greatest name is the newest.
 */
public class ShowImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		File newest = null;
		File[] files = CameraView.hiddenFolder().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().startsWith(CameraView.INTRUDER_PREFIX)
						&& (newest == null || file.getName().compareTo(newest.getName()) > 0)) {
					newest = file;
				}
			}
		}
		if (newest != null) {
			ImageView photo = (ImageView) findViewById(R.id.intruder_image);
			photo.setImageBitmap(BitmapFactory.decodeFile(newest.getPath()));
		}
	}
}
