package com.elmerio.zplussecurity.hiderimages.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.hiderimages.adapters_pojos.GalleryAdapter;
import com.elmerio.zplussecurity.hiderimages.adapters_pojos.GalleryPath;
import com.elmerio.zplussecurity.hiderimages.adapters_pojos.HiddenGalleryPath;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * What the four hider screens share: a grid of files to select and one button. A gallery screen
 * lists the files of its kind on external storage and "Hide" moves the selected ones into the
 * hidden folder, remembering where each came from; a hidden screen lists that folder and "Unhide"
 * moves the selected ones back.
 */
public abstract class MediaGalleryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
	static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".avi", ".webm"};

	private final String folderName;
	private final String[] extensions;
	private final boolean showsHidden;
	private final ArrayList<GalleryPath> items = new ArrayList<GalleryPath>();
	private File hiddenRoot, hiddenFolder;
	private SharedPreferences origins;
	private GalleryAdapter adapter;

	/**
	 * folderName is the subfolder of the hidden folder ("images" or "videos").
	 */
	MediaGalleryActivity(String folderName, String[] extensions, boolean showsHidden) {
		this.folderName = folderName;
		this.extensions = extensions;
		this.showsHidden = showsHidden;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		hiddenRoot = new File(Environment.getExternalStorageDirectory(), "/.MyPrivacy_Secure_folder");
		hiddenFolder = new File(hiddenRoot, folderName);
		origins = getSharedPreferences("hiddenOrigins", MODE_PRIVATE);

		GridView grid = (GridView) findViewById(R.id.grid);
		adapter = new GalleryAdapter(this, items, "videos".equals(folderName));
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		Button action = (Button) findViewById(R.id.action);
		action.setText(showsHidden ? "Unhide" : "Hide");
		action.setOnClickListener(this);
		load();
	}

	private void load() {
		items.clear();
		ArrayList<String> paths = new ArrayList<String>();
		if (showsHidden) {
			String[] names = hiddenFolder.list();
			for (int i = 0; names != null && i < names.length; i++) {
				paths.add(new File(hiddenFolder, names[i]).getPath());
			}
		} else {
			collect(Environment.getExternalStorageDirectory(), paths);
		}
		Collections.sort(paths);
		for (String path : paths) {
			GalleryPath item = showsHidden ? new HiddenGalleryPath() : new GalleryPath();
			item.sdcardPath = path;
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds the files of this screen's kind under dir, the hidden folder left out.
	 */
	private void collect(File dir, ArrayList<String> paths) {
		if (dir.equals(hiddenRoot)) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, paths);
			} else {
				for (String extension : extensions) {
					if (file.getName().toLowerCase().endsWith(extension)) {
						paths.add(file.getPath());
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		items.get(position).isSeleted = !items.get(position).isSeleted;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int moved = 0;
		for (GalleryPath item : items) {
			if (item.isSeleted && (showsHidden ? unhide(new File(item.sdcardPath)) : hide(new File(item.sdcardPath)))) {
				moved++;
			}
		}
		if (moved == 0) {
			Toast.makeText(this, "Select files first", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, moved + (showsHidden ? " files unhidden" : " files hidden"), Toast.LENGTH_SHORT).show();
			load();
		}
	}

	private boolean hide(File file) {
		hiddenFolder.mkdirs();
		// A file of the same name from another folder must not be overwritten.
		File target = freeFile(hiddenFolder, file.getName());
		if (!file.renameTo(target)) {
			return false;
		}
		origins.edit().putString(target.getName(), file.getPath()).commit();
		return true;
	}

	private boolean unhide(File file) {
		File origin = new File(origins.getString(file.getName(),
				new File(Environment.getExternalStorageDirectory(), file.getName()).getPath()));
		// A newer file that now has the original name must not be overwritten either.
		File target = freeFile(origin.getParentFile(), origin.getName());
		target.getParentFile().mkdirs();
		if (!file.renameTo(target)) {
			return false;
		}
		origins.edit().remove(file.getName()).commit();
		return true;
	}

	/**
	 * name in folder, or else the first free "n_name" there.
	 */
	private static File freeFile(File folder, String name) {
		File target = new File(folder, name);
		for (int n = 1; target.exists(); n++) {
			target = new File(folder, n + "_" + name);
		}
		return target;
	}
}
