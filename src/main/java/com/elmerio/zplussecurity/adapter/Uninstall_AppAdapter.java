package com.elmerio.zplussecurity.adapter;

import android.content.Context;

import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.applock.AppAdapter;
import com.elmerio.zplussecurity.pojoclass.App_Pojo;

import java.util.ArrayList;

/**
 * List adapter for the user apps that can be uninstalled; each row shows the icon and the name.
 */
public class Uninstall_AppAdapter extends AppAdapter {

	public Uninstall_AppAdapter(Context context, ArrayList<App_Pojo> list) {
		super(context, list, R.layout.uninstall_row);
	}
}
