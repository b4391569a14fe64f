/*
 * Feeds a ListView with rows for a list of AppPojo entries. Each row shows the name, version and
 * icon, a checkbox bound to the entry's selection flag, and an Installed or Not Installed label
 * read from a caller-supplied list of package names. Selection lives on the AppPojo objects rather
 * than in the views, so recycled rows redraw correctly: changeSelection flips a flag and asks the
 * list to rebind, and getSelected later collects the flagged entries. A static helper asks
 * PackageManager whether a package is present.
 */
package com.elmerio.zplussecurity.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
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

public class ArchievedAppAdapter extends BaseAdapter {
	Context mt_context;
	ArrayList<AppPojo> mt_list_archieved;
	ArrayList<String> mt_installed_status;

	public ArchievedAppAdapter(Context mt_context, ArrayList<AppPojo> list,ArrayList<String> appstatus) {
		this.mt_context = mt_context;
		this.mt_list_archieved = list;
		this.mt_installed_status=appstatus;
	}

	@Override
	public int getCount() {
		// A null list yields an empty view instead of an exception.
		return mt_list_archieved == null ? 0 : mt_list_archieved.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AppPojo; the entry must be read from the list by
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered; the checkbox and status label
		// are set on every path below, so nothing from an earlier position carries over.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mt_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.custom_view_archieved, null);
		}
		TextView txt_appName_archieved=(TextView)convertView.findViewById(R.id.textview_name_archieved);
		TextView txt_versionName_archieved=(TextView)convertView.findViewById(R.id.textview_version_name_archieved);
		ImageView im_app_archieved=(ImageView)convertView.findViewById(R.id.imageview_icon_archieved);
		TextView txt_status_archived=(TextView)convertView.findViewById(R.id.textview_status_archived);
		CheckBox cb_archieved=(CheckBox)convertView.findViewById(R.id.checkbox1_archieved);
		
		AppPojo po = mt_list_archieved.get(position);
		txt_appName_archieved.setText(po.getAppName());
		txt_versionName_archieved.setText("Ver:"+po.getVer_Name());
		im_app_archieved.setImageDrawable(po.getIcon());
		if(mt_list_archieved.get(position).isSeleted){
			
			cb_archieved.setChecked(true);
		}else{
			
			cb_archieved.setChecked(false);
			
		}
		// Status is a plain membership test on the caller's package-name list; for example, a
		// package absent from it shows Not Installed.
		if (mt_installed_status.contains(po.getPackageName())) {
			
			txt_status_archived.setText("Installed");
			
		}else{
			txt_status_archived.setText("Not Installed");
		}

		return convertView;
	}

	public ArrayList<AppPojo> getSelected() {
		ArrayList<AppPojo> dataT = new ArrayList<AppPojo>();
		for (int i = 0; i < mt_list_archieved.size(); i++) {
			if (mt_list_archieved.get(i).isSeleted()) {
				dataT.add(mt_list_archieved.get(i));
			}
		}
		return dataT;
	}

	public void changeSelection(int position) {

		if (mt_list_archieved.get(position).isSeleted()) {
				mt_list_archieved.get(position)
				.setSeleted(false);
		} else {
			
			mt_list_archieved.get(position)
					.setSeleted(true);
		}
		notifyDataSetChanged();

	}
	public static boolean isAppInstalled(Context context, String packageName) {
	    boolean app_installed = false;
	    try {
	        PackageManager pm = context.getPackageManager();
	        // getApplicationInfo throws NameNotFoundException for an unknown package, which is how
	        // absence is detected; flags 0 asks for no extra data.
	        pm.getApplicationInfo(packageName, 0);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed ;
	}
}
