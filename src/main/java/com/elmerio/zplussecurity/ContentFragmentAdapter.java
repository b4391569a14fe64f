/*
 * Supplies the pager with up to three tab fragments and their titles, chosen by page position,
 * with the page count taken from the constructor.
 */
package com.elmerio.zplussecurity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ContentFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Static, so every adapter shares it, and each constructor call overwrites the count seen by
     * all instances.
     */
    private static int NUM_ITEMS = 2;
    private Context context;
    Fragment fragment;
    
    public ContentFragmentAdapter(FragmentManager fragmentManager, Context context, int item_count) {
        super(fragmentManager);
        NUM_ITEMS = item_count;
        c = context;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to Tab1, Tab2 and Tab3, and each call builds a new fragment.
        if(position == 0) {
            fragment = new Tab1();
        }
        if(position == 1) {
            fragment = new Tab2();
        }
        if(position == 2){
            fragment = new Tab3();
        }

        return fragment;
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {

		// Positions outside 0 to 2 get an empty title.
		String fragmentTitle = "";
		if (position == 0) {
			fragmentTitle = "Lock";
		}  else if(position == 1){
			fragmentTitle = "Protection";
		} else if(position == 2){
			fragmentTitle = "My Apps";
		}

		return fragmentTitle;
    }

	private final Context c;

}
