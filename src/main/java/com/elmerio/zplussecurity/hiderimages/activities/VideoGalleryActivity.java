package com.elmerio.zplussecurity.hiderimages.activities;

/**
 * The video files on external storage, to hide.
 */
public class VideoGalleryActivity extends MediaGalleryActivity {

	public VideoGalleryActivity() {
		super("videos", VIDEO_EXTENSIONS, false);
	}
}
