package com.elmerio.zplussecurity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elmerio.zplussecurity.hiderimages.activities.HiddenImagesActivity;
import com.elmerio.zplussecurity.hiderimages.activities.HiddenVideosActivity;
import com.elmerio.zplussecurity.hiderimages.activities.ImageGalleryActivity;
import com.elmerio.zplussecurity.hiderimages.activities.VideoGalleryActivity;

import java.io.File;
import java.io.IOException;

/**
 * Tab for hiding images and videos and showing whether any images are secured
 * 
 */

public class Tab2 extends Fragment implements View.OnClickListener{
	LinearLayout imagegallery, videogallery, hideImage,hideVideo;
	MyPrefs myPrefs;
	ImageView securedImages;
	AnimationDrawable frame;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab2, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		myPrefs = new MyPrefs(getActivity());

		// Runs before the views are looked up, so the folder exists before any gallery screen can
		// be opened from this tab.
		makeHiddenFolder();

		imagegallery = (LinearLayout) view.findViewById(R.id.imagegallery);
		securedImages = (ImageView) view.findViewById(R.id.securedImage);
		videogallery = (LinearLayout) view.findViewById(R.id.videogallery);
		hideImage = (LinearLayout) view.findViewById(R.id.hideImage);
		hideVideo = (LinearLayout) view.findViewById(R.id.hideVideo);
		videogallery.setOnClickListener(this);
		imagegallery.setOnClickListener(this);
		hideImage.setOnClickListener(this);
		hideVideo.setOnClickListener(this);
		/* Show the unsecured animation by default */
		securedImages.setBackgroundResource(R.drawable.dangerouslist);
		// Get the background, which has been compiled to an AnimationDrawable object.
		frame = (AnimationDrawable) securedImages.getBackground();
		// Start the animation (looped playback by default).
		frame.start();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fires when the pager brings this tab into view, which may be before onViewCreated has
		// set securedImages; onResume then shows the badge.
		if (isVisibleToUser && securedImages != null) {
			// Check whether the hidden images folder holds any files
			File checkDir = new File(Environment.getExternalStorageDirectory(), "/.MyPrivacy_Secure_folder/images");
			// list() returns null when the folder is missing or unreadable; the animation is then
			// left as it was.
			if(checkDir.list() != null) {
				// exists() is already implied by a non-null list(); only the file count decides
				// which animation is shown.
				if (checkDir.exists() && checkDir.list().length > 0) {
					/* Show the secured animation when hidden images exist */
					securedImages.setBackgroundResource(R.drawable.securedlist);
					// Get the background, which has been compiled to an AnimationDrawable object.
					frame = (AnimationDrawable) securedImages.getBackground();
					// Start the animation (looped playback by default).
					frame.start();
				} else {
					/* Show the unsecured animation when no images are hidden */
					securedImages.setBackgroundResource(R.drawable.dangerouslist);
					// Get the background, which has been compiled to an AnimationDrawable object.
					frame = (AnimationDrawable) securedImages.getBackground();
					// Start the animation (looped playback by default).
					frame.start();
				}
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/* Check file count in folder */
		File checkDir = new File(Environment.getExternalStorageDirectory(), "/.MyPrivacy_Secure_folder/images");
		// Repeats the check from setUserVisibleHint so the badge is also refreshed when coming
		// back from another activity, for example after hiding or restoring images.
		if(checkDir.list() != null) {
			if (checkDir.exists() && checkDir.list().length > 0) {
				/* Show the secured animation when hidden images exist */
				securedImages.setBackgroundResource(R.drawable.securedlist);
				// Get the background, which has been compiled to an AnimationDrawable object.
				frame = (AnimationDrawable) securedImages.getBackground();
				// Start the animation (looped playback by default).
				frame.start();
			} else {
				/* Show the unsecured animation when no images are hidden */
				securedImages.setBackgroundResource(R.drawable.dangerouslist);
				// Get the background, which has been compiled to an AnimationDrawable object.
				frame = (AnimationDrawable) securedImages.getBackground();
				// Start the animation (looped playback by default).
				frame.start();
			}
		}

	}

	/**
	 * Creates the hidden folder with a .nomedia file if it does not exist
	 */
	private void makeHiddenFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(),
				"/.MyPrivacy_Secure_folder");
		// The .nomedia file is only created together with a new folder; a folder that already
		// exists without it is left unchanged.
		if (!folder.exists()) {
			// The result of mkdirs is not checked; if it fails, createNewFile throws IOException,
			// which is only printed.
			folder.mkdirs();
			File nomedia = new File(folder.getAbsolutePath(), "/.nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/* handle all click events*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagegallery:
			Intent imageGallery = new Intent(getActivity(),
					ImageGalleryActivity.class);
			startActivity(imageGallery);
			break;
		case R.id.hideImage:
			Intent imageHide = new Intent(getActivity(),
					HiddenImagesActivity.class);
			startActivity(imageHide);
			break;
		case R.id.videogallery:
			Intent videoGallery = new Intent(getActivity(),
					VideoGalleryActivity.class);
			startActivity(videoGallery );
			break;
			case R.id.hideVideo:
				Intent hideVideo = new Intent(getActivity(),
						HiddenVideosActivity.class);
				startActivity(hideVideo );
				break;
			}
	}
}
