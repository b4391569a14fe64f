package com.elmerio.zplussecurity.hiderimages.activities;

/**
 * The hidden images, to unhide.
 */
public class HiddenImagesActivity extends MediaGalleryActivity {

	public HiddenImagesActivity() {
		super("images", IMAGE_EXTENSIONS, true);
	}
}
