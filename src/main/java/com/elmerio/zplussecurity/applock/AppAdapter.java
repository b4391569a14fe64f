package com.elmerio.zplussecurity.applock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.pojoclass.App_Pojo;

import java.util.ArrayList;

/**
 * List adapter for the apps that can be locked; each row shows the icon, the name and a checkbox
 * that tells whether the app is locked (isSeleted).
 */
public class AppAdapter extends BaseAdapter {

	private Context mt_context;
	private ArrayList<App_Pojo> mt_list;
	private int rowLayout;

	public AppAdapter(Context context, ArrayList<App_Pojo> list) {
		this(context, list, R.layout.app_row);
	}

	/**
	 * For lists whose rows have another layout; a row without the checkbox shows no selection.
	 */
	protected AppAdapter(Context context, ArrayList<App_Pojo> list, int rowLayout) {
		this.mt_context = context;
		this.mt_list = list;
		this.rowLayout = rowLayout;
	}

	@Override
	public int getCount() {
		return mt_list.size();
	}

	@Override
	public Object getItem(int position) {
		return mt_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mt_context).inflate(rowLayout, parent, false);
		}
		App_Pojo app = mt_list.get(position);
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
		((TextView) convertView.findViewById(R.id.app_name)).setText(app.getAppName());
		CheckBox locked = (CheckBox) convertView.findViewById(R.id.app_check);
		if (locked != null) {
			locked.setChecked(app.isSeleted());
		}
		return convertView;
	}
}
