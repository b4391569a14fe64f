/*
 * Sets the 4-digit number-lock passcode by asking for it twice on the same keypad. The first entry
 * fills password and switches the header to Confirm Password; the second fills a local
 * confirmation string. Only a match stores the code in MyPrefs. During first-time setup a match
 * also sets the number-lock and first flags and opens SecurityActivity; when opened from settings
 * (issetting extra) it opens ViewPager_Activity instead. The same promotional banner as the login
 * screen is loaded when a connection is available.
 */
package com.elmerio.zplussecurity.numberlock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;
import com.elmerio.zplussecurity.SecurityActivity;
import com.elmerio.zplussecurity.ViewPager_Activity;
import com.elmerio.zplussecurity.applock.LockedAppDataBase;
import com.elmerio.zplussecurity.volley_works.ApplicationFL;
import com.elmerio.zplussecurity.volley_works.ConnectionCheck;

public class PasswordScreenActivity extends Activity implements View.OnClickListener  {
	
	int[] tVIds = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};
	private String[] pwd = new String[tVIds.length];
	/**
	 * A button's index is its meaning: 0 to 9 enter that digit, 10 deletes the last digit, 11
	 * clears all.
	 */
	int[] bTIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
			R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.btn_11};
	TextView textHeader;
	TextView[] textdigits = new TextView[tVIds.length];
	Button[] btnNumbs = new Button[bTIds.length];
	int count = -1;
	String password = "";
	MyPrefs myPrefs;
	LinearLayout linearLayout;
	Bundle extras;
	Typeface fnt;
	/**
	 * Set from the issetting extra; it changes both the success route and what the back key does.
	 */
	boolean isSetting = false;
	/**
	 * False while the first entry is typed and true while the confirmation is typed; it flips
	 * after every fourth digit.
	 */
	boolean isConfrmPass;
	LockedAppDataBase database;
    RelativeLayout rl_promotionback;
    ImageView iv_promotedappimage;
    TextView textview_promoteddappdesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_password_screen);
		
		database = new LockedAppDataBase(getApplicationContext());
		myPrefs = new MyPrefs(getApplicationContext());
		textHeader = (TextView) findViewById(R.id.txt_header);
        rl_promotionback=(RelativeLayout)findViewById(R.id.relative_promotionback);
		textHeader.setText("Password for first time");
		
		for (int i = 0; i < tVIds.length; i++) {
			textdigits[i] = (TextView) findViewById(tVIds[i]);
			pwd[i] = "";
		}
		for (int j = 0; j < bTIds.length; j++) {
			btnNumbs[j] = (Button) findViewById(bTIds[j]);
			btnNumbs[j].setOnClickListener(this);
		}
		fnt = Typeface.createFromAsset(getAssets(), "Handlee-Regular.ttf");
		textHeader.setTypeface(fnt, Typeface.NORMAL);
		
		extras = getIntent().getExtras();
		
		if (extras != null) {
			isSetting = extras.getBoolean("issetting");
		}

        ConnectionCheck connectionCheck = new ConnectionCheck(getApplicationContext());
        if(connectionCheck.isConnectionAvailable()) {
            iv_promotedappimage = (ImageView) findViewById(R.id.imageview_promotedappimage);

            textview_promoteddappdesc = (TextView) findViewById(R.id.textview_promoteddappdesc);
            ImageLoader imageLoader = ApplicationFL.getInstance().getImageLoader();
            imageLoader.get(myPrefs.getPromotedappimage(), new ImageLoader.ImageListener() {

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    iv_promotedappimage.setImageBitmap(response.getBitmap());
                    Drawable d = iv_promotedappimage.getDrawable();
                    if(((BitmapDrawable)d).getBitmap()!=null){

                        rl_promotionback.setVisibility(View.VISIBLE);
                        rl_promotionback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String link="http://promo.example/AppsPromotion.asmx/exitappcounter?appName=ZPlusSecurity&appid="+myPrefs.getBackCampaignAppId();
                                System.out.println("devlog image2 "+myPrefs.getPromotedappimage());
                                System.out.println("devlog id "+myPrefs.getBackCampaignAppId());

                                Intent campaignApps  = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                startActivity(campaignApps);

                            }
                        });
                    }



                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }

	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < bTIds.length; i++) {
			if (v == btnNumbs[i]) {
				if (i < 10 && count < 3) {
					count++;
					textdigits[count].setBackgroundResource(R.mipmap.afterpassword2);
					pwd[count] = "" + i;
					if (count == 3) {
						String confrmPassword = "";

						// Unlike the login screen, pwd slots are not cleared here. Each slot is
						// overwritten before count reaches 3 again, so stale digits are never
						// read.
						for (int j = 0; j < textdigits.length; j++) {
							if (isConfrmPass) {
								confrmPassword = confrmPassword + pwd[j];
							} else {
								password = password + pwd[j];
							}
							textdigits[j].setBackgroundResource(R.mipmap.before1);
							count--;
						}

						// Example: typing 1234 stores "1234" and asks for confirmation. Typing
						// 1234 again matches and saves it, while 1243 shows the mismatch toast and
						// clears password, so the next entry starts again as a first entry.
						if (isConfrmPass) {
							if (confrmPassword.equals(password)) {
								Log.v("Password match : ", "true");
								myPrefs.setNumpasscode(password);
								if (!isSetting) {
									startActivity(new Intent(getApplicationContext(),
											SecurityActivity.class));
									myPrefs.setIsnumberlock(true);
									myPrefs.setIsfirst(true);
									finish();
									
								} else {
									Intent intentView = new Intent(
											getApplicationContext(),
											ViewPager_Activity.class);
									startActivity(intentView);
									finish();
								}
							} else {
								Log.v("Password match : ", "false");
								Toast.makeText(
										PasswordScreenActivity.this,
										"Password not matched,Please enter again",
										Toast.LENGTH_LONG).show();
								// password is built by appending, so it must be emptied or the
								// next first entry would be longer than four digits.
								password = "";
								confrmPassword = "";
							}

							// Runs after both outcomes, so a mismatch restarts at the first-entry
							// step.
							textHeader.setText("Password for first time");
							isConfrmPass = false;
						} else {
							textHeader.setText("Confirm Password");
							isConfrmPass = true;

						}
					}

				} else if (i == 10) {
					if (count > -1) {
						textdigits[count]
								.setBackgroundResource(R.mipmap.before1);
						pwd[count] = "";
						count--;
					}
				} else if (i == 11) {
					while (count > -1) {
						textdigits[count]
								.setBackgroundResource(R.mipmap.before1);
						pwd[count] = "";
						count--;
					}

				}

			}
		}

	}
	/**
	 * From settings, back just closes this screen; during setup it returns to the lock-type
	 * chooser.
	 */
	@Override
	public void onBackPressed() {

		if(isSetting){
			finish();
		}else {
			Intent patternchose = new Intent(getApplicationContext(),
					Pattern_Chooser_Activity.class);
			startActivity(patternchose);
			finish();
			}

	}

}
