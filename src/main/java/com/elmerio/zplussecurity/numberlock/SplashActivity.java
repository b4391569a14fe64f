/*
 * Shows a splash layout, waits about two seconds on a background thread, then opens the app tour
 * when MyPrefs.isfirst() is false, or otherwise the pattern or number login screen chosen in
 * MyPrefs, finishing itself after each launch.
 */
package com.elmerio.zplussecurity.numberlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elmerio.zplussecurity.ActionSetApptourOne;
import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;

public class SplashActivity extends Activity {
	MyPrefs myPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		myPrefs = new MyPrefs(getApplicationContext());
		System.out.println("MyPrefs"+myPrefs.isfirst());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Inside finally, so routing still runs if the sleep is interrupted.
					if(!myPrefs.isfirst()){
						Intent iMain = new Intent(getApplicationContext(),
								ActionSetApptourOne.class);
						startActivity(iMain);
						finish();

					}else{
						// Pattern lock takes priority over number lock and clears it; if neither
						// flag is set, nothing starts and the splash stays open.
						if(myPrefs.isChoosepattern()){


							myPrefs.setIsnumberlock(false);

							Intent intentNumber = new Intent(getApplicationContext(),
									LoginPatternActivity.class);
							startActivity(intentNumber);
							finish();
						}else if(myPrefs.isnumberlock()){

							myPrefs.setChoosepattern(false);

							Intent intentNumber = new Intent(getApplicationContext(),
									LoginScreenActivity.class);
							startActivity(intentNumber);
							finish();
						}
					}
				}
				
			}
		}).start();
	}

}
