package com.elmerio.zplussecurity.hiderimages.activities;

/**
 * The image files on external storage, to hide.
 */
public class ImageGalleryActivity extends MediaGalleryActivity {

	public ImageGalleryActivity() {
		super("images", IMAGE_EXTENSIONS, false);
	}
}
