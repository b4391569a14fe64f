/*
 * Binds the activity's list of files to grid cells, reusing recycled cells; the videos flag fixed
 * at construction picks how thumbnails are made. Selection lives in the items, so the activity
 * toggles isSeleted, calls notifyDataSetChanged, and getView redraws each checkbox from it.
 */
package com.elmerio.zplussecurity.hiderimages.adapters_pojos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elmerio.zplussecurity.R;

import java.util.ArrayList;

/**
 * Grid adapter for image or video files (GalleryPath, HiddenGalleryPath); each cell shows a
 * thumbnail and a checkbox bound to isSeleted.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context mt_context;
	/**
	 * The caller's own list object, so changes the activity makes show after notifyDataSetChanged.
	 */
	private ArrayList<GalleryPath> data;
	private boolean videos;

	public GalleryAdapter(Context context, ArrayList<GalleryPath> data, boolean videos) {
		this.mt_context = context;
		this.data = data;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so every field is set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mt_context).inflate(R.layout.gallery_item, parent, false);
		}
		GalleryPath item = data.get(position);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.thumbnail);
		if (videos) {
			// The video thumbnail is made on every bind; when none can be made,
			// createVideoThumbnail returns null and the cell stays empty.
			thumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.sdcardPath, MediaStore.Images.Thumbnails.MINI_KIND));
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of each side, e.g. 4000x3000 becomes 500x375, which is 1/64 of
			// the pixels.
			options.inSampleSize = 8;
			thumb.setImageBitmap(BitmapFactory.decodeFile(item.sdcardPath, options));
		}
		((CheckBox) convertView.findViewById(R.id.select)).setChecked(item.isSeleted);
		return convertView;
	}
}
