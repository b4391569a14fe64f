/*
 * Collects a four-digit passcode from ten digit buttons, asks for it a second time, and stores it
 * in MyPrefs only when both entries match. onClick fills pwd one digit per tap and marks each box;
 * the fourth digit either moves the first entry into password and switches to confirm mode, or
 * compares the confirmation with it. After a match, the "issetting" extra read in onCreate picks
 * the next screen: SecurityActivity on first setup, the pager otherwise. The back button follows
 * the same flag.
 */
package com.elmerio.zplussecurity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elmerio.zplussecurity.applock.LockedAppDataBase;
import com.elmerio.zplussecurity.numberlock.Pattern_Chooser_Activity;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    TextView textHeader;

    LockedAppDataBase database;

    Typeface fnt;

    MyPrefs myPrefs;

    /**
     * False while the first entry is typed and true while the confirmation is typed; onClick flips
     * it at every fourth digit.
     */
    boolean isConfrmPass;

    /**
     * The four digit boxes; their count sets the passcode length and the size of pwd.
     */
    int[] tVIds = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};

    private String[] pwd = new String[tVIds.length];

    int[] bTIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    TextView textdigits[] = new TextView[4];

    /**
     * Twelve slots, but only the ten bTIds buttons are looked up and listened to, so slots 10 and
     * 11 stay null.
     */
    Button btnNumbs[] = new Button[12];
    /**
     * Index of the last digit entered, -1 when none; it stays between -1 and 3.
     */
    int count = -1;
    /**
     * Holds the first entry once it is complete; a mismatch resets it to "" so both entries start
     * over.
     */
    String password = "";

    Bundle extras;

    /**
     * True only when the intent carries "issetting" as true; without extras it stays false,
     * meaning first setup.
     */
    boolean isSetting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_screen);
        database = new LockedAppDataBase(getApplicationContext());
        myPrefs = new MyPrefs(getApplicationContext());


        textHeader = (TextView) findViewById(R.id.txt_header);
        textHeader.setText("Please set password for first time");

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


    }

    @Override
    public void onClick(View v) {

        // The tapped button is found by its index in btnNumbs, so i is also the digit it stands
        // for.
        for (int i = 0; i < bTIds.length; i++) {
            if (v == btnNumbs[i]) {

                // A digit is taken only while fewer than four are in; count is raised first, so
                // the first digit lands in box 0.
                if (i < 10 && count < 3) {
                    count++;
                    textdigits[count].setBackgroundResource(R.mipmap.afterpassword2);
                    pwd[count] = "" + i;
                    // The fourth digit completes an entry: the loop joins pwd in order into
                    // password on the first pass or confrmPassword on the confirm pass, clears
                    // each box and steps count back to -1. Example: taps 1, 9, 0, 4 give "1904".
                    if (count == 3) {
                        String confrmPassword = "";
                        for (int j = 0; j < textdigits.length; j++) {
                            if (isConfrmPass) {
                                confrmPassword = confrmPassword + pwd[j];
                            } else {
                                password = password + pwd[j];
                            }
                            textdigits[j].setBackgroundResource(R.mipmap.beforepassword2);
                            count--;
                        }
                        if (isConfrmPass) {

                            // A string comparison, so leading zeros count: "0123" only matches
                            // "0123".
                            if (confrmPassword.equals(password)) {

                                Log.v("Password match : ", "true");
                                // Saved before either branch, so the first setup and the change
                                // from settings both store it.
                                myPrefs.setNumpasscode(password);


                                // First setup goes on to SecurityActivity and also turns on the
                                // number-lock and first flags; from settings it only returns to
                                // the pager.
                                if (!isSetting) {
                                    Intent boarding = new Intent(getApplicationContext(), SecurityActivity.class);
                                    startActivity(boarding);
                                    myPrefs.setIsnumberlock(true);
                                    myPrefs.setIsfirst(true);
                                    finish();
                                } else {
                                    Intent intentView = new Intent(getApplicationContext(), ViewPager_Activity.class);
                                    startActivity(intentView);
                                    finish();
                                }


                            } else {
                                // On a mismatch the first entry is dropped too, so the user must
                                // type both entries again.
                                Log.v("Password match : ", "false");
                                Toast.makeText(this, "Password not matched,Please enter again", Toast.LENGTH_LONG).show();
                                password = "";
                                confrmPassword = "";
                            }
                            // Every complete confirmation, matched or not, returns to the
                            // first-entry prompt and mode.
                            textHeader.setText("Please set password for first time");
                            isConfrmPass = false;

                        } else {
                            // After the first entry the same boxes are reused for the
                            // confirmation.
                            textHeader.setText("Confirm Password");
                            isConfrmPass = true;
                        }
                    }
                } else {

                    if (i == 10) {
                        if (count > -1) {
                            textdigits[count].setBackgroundResource(R.mipmap.beforepassword2);
                            pwd[count] = "";
                            count--;
                        }
                    } else if (i == 11) {
                        while (count > -1) {
                            textdigits[count].setBackgroundResource(R.mipmap.beforepassword2);
                            pwd[count] = "";
                            count--;
                        }
                    }

                }


            }
        }
    }

    @Override
    public void onBackPressed() {


        // From settings, back only closes this screen; during first setup it returns to
        // Pattern_Chooser_Activity.
        if (isSetting) {
            finish();

        } else {
            Intent patternchose = new Intent(getApplicationContext(), Pattern_Chooser_Activity.class);
            startActivity(patternchose);
            finish();
        }

    }
}
