package com.elmerio.zplussecurity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The main screen: the Lock, Protection and My Apps tabs in a pager, titled above the pages.
 */
public class ViewPager_Activity extends AppCompatActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_activity);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ContentFragmentAdapter(getSupportFragmentManager(), this, 3));
		pager.setPageTransformer(true, new CubeOutTransformer());
	}
}
