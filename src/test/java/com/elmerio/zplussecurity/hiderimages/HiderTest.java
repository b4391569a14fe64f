/*
 * Robolectric tests for hiding and unhiding media from page 1 of ViewPager_Activity. Setup creates
 * empty files on storage, and select() clicks a page entry, follows the screen it starts, taps
 * grid cells and presses the action button. The tests then check which files moved into the hidden
 * folder's images/ or videos/ subfolders and which moved back, what the grid still lists, and
 * which drawable the securedImage badge was built from.
 */
package com.elmerio.zplussecurity.hiderimages;

import static com.elmerio.zplussecurity.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.ViewPager_Activity;
import com.elmerio.zplussecurity.hiderimages.activities.HiddenImagesActivity;
import com.elmerio.zplussecurity.hiderimages.activities.HiddenVideosActivity;
import com.elmerio.zplussecurity.hiderimages.activities.ImageGalleryActivity;
import com.elmerio.zplussecurity.hiderimages.activities.VideoGalleryActivity;
import com.elmerio.zplussecurity.hiderimages.adapters_pojos.GalleryPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hiding and unhiding images and videos from the Protection tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HiderTest {

	private final File storage = Environment.getExternalStorageDirectory();
	/**
	 * Root of the hidden folder; images go to its images/ subfolder and videos to videos/.
	 */
	private final File hidden = new File(storage, ".MyPrivacy_Secure_folder");
	/**
	 * Kept as a controller, not just an activity, so badge() can pause and resume the main screen.
	 */
	private ActivityController<ViewPager_Activity> main;

	@Before
	public void filesOnStorageAndTheProtectionTabOpen() throws IOException {
		// notes.txt is not counted among the images, as the image grid's count of 3 shows.
		for (String path : new String[] {"DCIM/a.jpg", "DCIM/b.jpg", "Pictures/c.png", "Movies/m.mp4", "DCIM/n.3gp", "notes.txt"}) {
			// Parent folders are made first because createNewFile throws an IOException when its
			// parent does not exist.
			new File(storage, path).getParentFile().mkdirs();
			new File(storage, path).createNewFile();
		}
		main = Robolectric.buildActivity(ViewPager_Activity.class).setup();
		((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(1, false);
		// Runs what is queued on the main looper, so the switch to page 1 has settled before a
		// test clicks its entries.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens a screen from the tab, taps the given cells, then the screen's button.
	 */
	private <T extends Activity> T select(int entry, Class<T> screen, int... cells) {
		main.get().findViewById(entry).performClick();
		T opened = follow(main.get(), screen);
		GridView grid = (GridView) opened.findViewById(R.id.grid);
		for (int cell : cells) {
			// No view is passed, and the cell index serves as both position and id.
			grid.performItemClick(null, cell, cell);
		}
		// The button is pressed even when no cells were tapped; the first test relies on this to
		// get the "Select files first" toast.
		opened.findViewById(R.id.action).performClick();
		return opened;
	}

	private static String listed(Activity screen, int cell) {
		// Reads the path the grid's adapter holds for that cell, which shows what the screen still
		// lists.
		return ((GalleryPath) ((GridView) screen.findViewById(R.id.grid)).getAdapter().getItem(cell)).sdcardPath;
	}

	private int badge() {
		// Pausing and then resuming lets the screen set its badge again, as it would when the user
		// comes back to it.
		main.pause().resume();
		return shadowOf(main.get().findViewById(R.id.securedImage).getBackground()).getCreatedFromResId();
	}

	@Test
	public void selectedImagesAreMovedIntoTheHiddenFolderAndTheBadgeTurnsSecured() {
		assertEquals(R.drawable.dangerouslist, badge());
		ImageGalleryActivity gallery = select(R.id.imagegallery, ImageGalleryActivity.class);
		assertEquals("Select files first", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ((GridView) gallery.findViewById(R.id.grid)).getCount());

		// Cells 0 and 2 are a.jpg and c.png, as the checks below confirm. b.jpg stays behind and
		// becomes cell 0.
		gallery = select(R.id.imagegallery, ImageGalleryActivity.class, 0, 2);
		assertFalse(new File(storage, "DCIM/a.jpg").exists());
		assertTrue(new File(storage, "DCIM/b.jpg").exists());
		assertFalse(new File(storage, "Pictures/c.png").exists());
		assertTrue(new File(hidden, "images/a.jpg").exists() && new File(hidden, "images/c.png").exists());
		assertEquals(new File(storage, "DCIM/b.jpg").getPath(), listed(gallery, 0));
		assertEquals(R.drawable.securedlist, badge());
	}

	@Test
	public void anUnhiddenImageGoesBackWhereItCameFromBesideANewerOneOfItsName() throws IOException {
		select(R.id.imagegallery, ImageGalleryActivity.class, 0, 2);
		// Puts a new five-byte file, "newer", where c.png was hidden from, so the unhide below
		// finds that name already taken.
		FileOutputStream newer = new FileOutputStream(new File(storage, "Pictures/c.png"));
		newer.write("newer".getBytes());
		newer.close();
		// Cell 1 of the hidden list is c.png. The newer file keeps its name and its 5 bytes, and
		// the empty returning file is written as 1_c.png, while a.jpg stays hidden at cell 0.
		HiddenImagesActivity hiddenImages = select(R.id.hideImage, HiddenImagesActivity.class, 1);
		assertEquals(5, new File(storage, "Pictures/c.png").length());
		assertTrue(new File(storage, "Pictures/1_c.png").exists());
		assertEquals(0, new File(storage, "Pictures/1_c.png").length());
		assertTrue(new File(hidden, "images/a.jpg").exists());
		assertEquals(new File(hidden, "images/a.jpg").getPath(), listed(hiddenImages, 0));
	}

	@Test
	public void selectedVideosAreMovedIntoTheHiddenVideosFolder() {
		// Cell 1 of the video grid is Movies/m.mp4; DCIM/n.3gp is left in place.
		select(R.id.videogallery, VideoGalleryActivity.class, 1);
		assertFalse(new File(storage, "Movies/m.mp4").exists());
		assertTrue(new File(hidden, "videos/m.mp4").exists());
		assertTrue(new File(storage, "DCIM/n.3gp").exists());
	}

	@Test
	public void anUnhiddenVideoGoesBackWhereItCameFrom() {
		select(R.id.videogallery, VideoGalleryActivity.class, 0, 1);
		// Both videos are hidden, then cell 1 of the hidden list is unhidden. That cell is n.3gp,
		// which returns to DCIM, while m.mp4 stays hidden.
		select(R.id.hideVideo, HiddenVideosActivity.class, 1);
		assertTrue(new File(storage, "DCIM/n.3gp").exists());
		assertTrue(new File(hidden, "videos/m.mp4").exists());
	}
}
