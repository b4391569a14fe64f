/*
 * Binds a list of AppPojo entries for installed apps to ListView rows showing name, version, icon,
 * a selection checkbox and an Archived marker for packages found in a caller-supplied list of
 * archived package names. Selection is stored on each AppPojo, toggled through changeSelection,
 * which triggers a redraw, and gathered by getSelected.
 */
package com.elmerio.zplussecurity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.pojoclass.AppPojo;

import java.util.ArrayList;

public class InstalledAppAdapter extends BaseAdapter {

	private Context mt_context;
	private ArrayList<AppPojo> mt_list_installedapps;
	ArrayList<String> mt_archived;

	public InstalledAppAdapter(Context context) {
		this.mt_context = context;
	}

	public InstalledAppAdapter(Context context, ArrayList<AppPojo> list, ArrayList<String> archieved) {
		this.mt_context = context;
		this.mt_list_installedapps = list;
		this.mt_archived = archieved;
	}

	@Override
	public int getCount() {
		return mt_list_installedapps.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mt_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.custom_view_installed, null);
		}
		TextView txt_appName = (TextView) convertView.findViewById(R.id.textview_name);
		TextView txt_versionName = (TextView) convertView.findViewById(R.id.textview_version_name);
		ImageView im_app = (ImageView) convertView.findViewById(R.id.imageview_icon);
		TextView txt_status = (TextView) convertView.findViewById(R.id.textview_status);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkbox1);

		AppPojo appItem = mt_list_installedapps.get(position);
		txt_appName.setText(appItem.getAppName());
		txt_versionName.setText("Ver:" + appItem.getVer_Name());
		im_app.setImageDrawable(appItem.getIcon());

		// With an empty archived list the status text is not written at all; otherwise
		// non-archived rows get an empty label, so a recycled row does not keep Archived.
		if (mt_archived.size() > 0) {
			if (mt_archived.contains(appItem.getPackageName())) {
				txt_status.setText("Archived");
			} else {
				txt_status.setText("");
			}
		}
		if (mt_list_installedapps.get(position).isSeleted()) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Builds a new list on each call in adapter order; an empty result means nothing is checked.
	 */
	public ArrayList<AppPojo> getSelected() {
		ArrayList<AppPojo> dataT = new ArrayList<AppPojo>();
		for (int i = 0; i < mt_list_installedapps.size(); i++) {
			if (mt_list_installedapps.get(i).isSeleted()) {
				dataT.add(mt_list_installedapps.get(i));
			}
		}
		return dataT;
	}

	public void changeSelection(int position) {

		// Flipping the flag alone does not redraw; notifyDataSetChanged makes the ListView call
		// getView again so the checkbox matches the flag.
		if (mt_list_installedapps.get(position).isSeleted()) {
			mt_list_installedapps.get(position).setSeleted(false);

		} else {
			mt_list_installedapps.get(position).setSeleted(true);

		}
		notifyDataSetChanged();

	}

}
