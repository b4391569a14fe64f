package com.elmerio.zplussecurity.hiderimages.activities;

/**
 * The hidden videos, to unhide.
 */
public class HiddenVideosActivity extends MediaGalleryActivity {

	public HiddenVideosActivity() {
		super("videos", VIDEO_EXTENSIONS, true);
	}
}
