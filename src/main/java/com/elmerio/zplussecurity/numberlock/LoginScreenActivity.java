/*
 * Number-lock login screen where a 4-digit keypad compares the entered code with the passcode
 * stored in MyPrefs. A correct code goes back to the locked app (is_lock_app extra) or on to
 * ViewPager_Activity, and shows ShowImageActivity once if a capture was flagged. Wrong codes are
 * counted in wrongcount, and some of them open CameraView and set the capture flag. When a network
 * connection is available, a promotional image whose URL is kept in MyPrefs is loaded, and once it
 * arrives a tappable banner is shown.
 */
package com.elmerio.zplussecurity.numberlock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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
import com.elmerio.zplussecurity.hiddenimage.CameraView;
import com.elmerio.zplussecurity.hiddenimage.ShowImageActivity;
import com.elmerio.zplussecurity.volley_works.ApplicationFL;

import com.elmerio.zplussecurity.volley_works.ConnectionCheck;

public class LoginScreenActivity extends Activity implements
        View.OnClickListener {

    static final int ACTIVATION_REQUEST = 47;

    /**
     * The four digit cells in entry order; count indexes the last filled one.
     */
    private int[] txtIds = {R.id.digit1, R.id.digit2, R.id.digit3,
            R.id.digit4};
    /**
     * A button's index in this array is its meaning: 0 to 9 enter that digit, 10 deletes the last
     * digit, 11 clears all digits.
     */
    private int[] bTIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
            R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
            R.id.btn_9, R.id.btn_10, R.id.btn_11};

    private TextView[] txtdigits = new TextView[txtIds.length];
    private String[] pwd = new String[txtIds.length];
    private Button[] btnNumbers = new Button[bTIds.length];
    /**
     * Index of the last entered digit: -1 when empty, and 3 only briefly while the fourth digit is
     * handled.
     */
    int count = -1;
    /**
     * Built only when the fourth digit is entered; it is appended to, not assigned, so it must be
     * emptied after a wrong code.
     */
    String password = "";
    private TextView txtHeader;
    MyPrefs myPrefs;
    Bundle extras;
    LinearLayout lineraLayout;
    int wrongcount;
    Typeface typeface;
    LockedAppDataBase database;
    boolean is_lock_app=false;
    Context context;
    ImageView networkimage;
    RelativeLayout rl_promotionback;

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.trans_in, 0);
        setContentView(R.layout.activity_password_screen);

        myPrefs = new MyPrefs(this);

        extras = getIntent().getExtras();
        if (extras != null) {
            is_lock_app = extras.getBoolean("is_lock_app");
        }
        txtHeader = (TextView) findViewById(R.id.txt_header);
        txtHeader.setText("Enter Password:");
        txtHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        database = new LockedAppDataBase(this);

        for (int i = 0; i < txtIds.length; i++) {
            txtdigits[i] = (TextView) findViewById(txtIds[i]);
            pwd[i] = "";
        }
        for (int j = 0; j < bTIds.length; j++) {
            btnNumbers[j] = (Button) findViewById(bTIds[j]);
            btnNumbers[j].setOnClickListener(this);
        }

        // Forgot password hands over to SecurityActivity with the isforgot extra and closes this
        // screen.
        TextView btnfrgtPasswrd = (TextView) findViewById(R.id.btnfrgtPassword);

        btnfrgtPasswrd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginScreenActivity.this,
                        SecurityActivity.class);
                intent.putExtra("isforgot", true);
                startActivity(intent);
                finish();
            }
        });
        typeface = Typeface.createFromAsset(getAssets(), "Handlee-Regular.ttf");
        txtHeader.setTypeface(typeface, Typeface.NORMAL);
        btnfrgtPasswrd.setTypeface(typeface, Typeface.NORMAL);

        rl_promotionback=(RelativeLayout)findViewById(R.id.relative_promotionback);


        ConnectionCheck connectionCheck = new ConnectionCheck(getApplicationContext());
        // The promotion is only requested when a connection is available; without one the banner
        // stays as the layout defines it.
        if(connectionCheck.isConnectionAvailable()) {
            networkimage = (ImageView) findViewById(R.id.imageview_promotedappimage);
            ImageLoader imageLoader = ApplicationFL.getInstance().getImageLoader();
            System.out.println("devlog image1 "+myPrefs.getPromotedappimage());
            imageLoader.get(myPrefs.getPromotedappimage(), new ImageLoader.ImageListener() {

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    networkimage.setImageBitmap(response.getBitmap());
                    Drawable d = networkimage.getDrawable();
                    if(((BitmapDrawable)d).getBitmap()!=null){

                        rl_promotionback.setVisibility(View.VISIBLE);
                        rl_promotionback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the banner opens the promotion link in a browser, with
                                // the campaign app id from MyPrefs appended as a query value.
                                String link="http://promo.example/AppsPromotion.asmx/exitappcounter?appName=ZPlusSecurity&appid="+myPrefs.getBackCampaignAppId();
                                System.out.println("devlog image2 "+myPrefs.getPromotedappimage());
                                System.out.println("devlog id "+myPrefs.getBackCampaignAppId());

                                Intent campaignApps  = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
                                startActivity(campaignApps);

                            }
                        });
                    }



                }

                // Load errors are ignored, so the banner's visibility is left untouched.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Finds the tapped button by identity; its index in btnNumbers decides the action.
        for (int i = 0; i < bTIds.length; i++) {
            if (v == btnNumbers[i]) {
                // Digits are taken only while fewer than four are entered.
                if (i < 10 && count < 3) {
                    count++;
                    txtdigits[count].setBackgroundResource(R.mipmap.afterpassword2);
                    pwd[count] = "" + i;

                    if (count == 3) {
                        // The fourth digit completes the code. This loop joins all four into
                        // password, resets every cell and counts down four times, from 3 back to
                        // -1, so the keypad is empty again whatever the outcome.
                        for (int j = 0; j < txtdigits.length; j++) {
                            password = password + pwd[j];
                            txtdigits[j].setBackgroundResource(R.mipmap.before1);

                            pwd[j] = "";
                            count--;
                        }
                        if (password.equals(myPrefs.getNumpasscode())) {

                            if (is_lock_app) {
                                System.out.println("Dev In Login");
                                myPrefs.setPasswordAccessOpen(false);
                                myPrefs.setApplicationOpen(true);
                                if (myPrefs.isCaptureImage()) {
                                    myPrefs.setCaptureImage(false);
                                    Intent intent = new Intent(LoginScreenActivity.this,
                                            ShowImageActivity.class);
                                    startActivity(intent);
                                }
                                System.out.println("Lock screen........");

                                finish();
                            } else {
                                startActivity(new Intent(LoginScreenActivity.this,
                                        ViewPager_Activity.class));
                                finish();
                            }

                        } else {

                            // wrongcount starts at 0 and is increased after this check, so the
                            // first two wrong codes make it 1 and 2. On the third, it is 2: it
                            // resets, sets the capture flag and opens CameraView, and ends at 1.
                            // The camera therefore opens on the 3rd, 5th, 7th wrong code and so
                            // on.
                            if (wrongcount == 2) {
                                wrongcount = 0;
                                myPrefs.setCaptureImage(true);
                                Intent intent = new Intent(LoginScreenActivity.this,
                                        CameraView.class);
                                startActivity(intent);
                            } else if (wrongcount >= 3) {
                                wrongcount = 0;
                            }

                            wrongcount++;
                            Toast.makeText(LoginScreenActivity.this,
                                    "Invalid Password", Toast.LENGTH_SHORT)
                                    .show();
                            // Without this reset the old code would stay at the front of password,
                            // and every later entry would be longer than four digits and fail.
                            password = "";
                        }
                    }
                } else if (i == 10) {

                    // Ignored when nothing is entered, so count never drops below -1.
                    if (count > -1) {
                        txtdigits[count]
                                .setBackgroundResource(R.mipmap.before1);
                        pwd[count] = "";
                        count--;
                    }

                } else if (i == 11) {
                    // Clears from the last entered cell back to the first, leaving count at -1.
                    while (count > -1) {
                        txtdigits[count]
                                .setBackgroundResource(R.mipmap.before1);
                        pwd[count] = "";
                        count--;
                    }

                }

            }
        }

    }

    /**
     * Back opens the home screen instead of finishing this activity, so the back key does not
     * close the lock screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
