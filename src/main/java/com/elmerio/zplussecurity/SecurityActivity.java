/*
 * Screen for a security answer that works in one of three modes chosen by intent extras: checking
 * the answer to open settings, checking it to recreate a pattern, or saving a new answer during
 * setup. The tick menu item drives all three. An interstitial ad loads in onCreate, is scheduled
 * for 30 seconds after each resume, is cancelled on pause and reloads after every close.
 */
package com.elmerio.zplussecurity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elmerio.zplussecurity.numberlock.PatternCreationActivity;

public class SecurityActivity extends ActionBarActivity {
    TextView ques_dropdown;
    EditText answer_text;
    MyPrefs myPrefs;
    InterstitialAd mInterstitialAd;

    String security_ques;
    boolean isForgetPass, isForgetPattern;
    /**
     * Created along with the activity, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Shows the ad only if it has finished loading; otherwise nothing is shown until the next
     * resume schedules another attempt.
     */
    Runnable mShowFullPageAdTask = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_question_activity);
        myPrefs = new MyPrefs(getApplicationContext());
        ques_dropdown = (TextView) findViewById(R.id.ques_dropdown);
        answer_text = (EditText) findViewById(R.id.answer_text);
        // If both extras are true, isforgot wins, because onOptionsItemSelected checks it first.
        isForgetPass = getIntent().getBooleanExtra("isforgot", false);
        isForgetPattern = getIntent().getBooleanExtra("isforgotpattern", false);

        adMobFullPageAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 30000 ms is 30 seconds; leaving earlier cancels the post in onPause, and each resume
        // starts the wait again.
        handler.postDelayed(mShowFullPageAdTask, 30000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(mShowFullPageAdTask);
    }

    private void adMobFullPageAd() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        // The unit ID comes from MyPrefs, so its placeholder is used when no ID has been saved.
        mInterstitialAd.setAdUnitId(myPrefs.getAdmob());
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad right after a close so that a later show can succeed.
                requestNewInterstitial();

            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_tick) {
            if (isForgetPass) {
                // The comparison ignores case, so an answer saved as Paris matches paris.
                if (answer_text.getText().toString().equalsIgnoreCase(myPrefs.getAnswer())) {
                    Intent passchange = new Intent(getApplicationContext(), SettingActivity.class);
                    startActivity(passchange);
                    finish();
                } else {

                    Toast.makeText(getApplicationContext(), "Wrong Answer", Toast.LENGTH_SHORT).show();
                }

            } else if (isForgetPattern) {
                if (answer_text.getText().toString().equalsIgnoreCase(myPrefs.getAnswer())) {
                    Intent passchange = new Intent(getApplicationContext(), PatternCreationActivity.class);
                    passchange.putExtra("isforgot", true);
                    // This activity is not finished here, so Back from pattern creation returns to
                    // this screen.
                    startActivity(passchange);
                } else {

                    Toast.makeText(getApplicationContext(), "Wrong Answer", Toast.LENGTH_SHORT).show();
                }

            } else {


                String answer = answer_text.getText().toString();

                // Only a non-empty answer is saved; text made only of spaces still counts as
                // non-empty.
                if (!answer.equals("")) {
                    myPrefs.setAnswer(answer);

                    Intent pagerIntent = new Intent(getApplicationContext(), ViewPager_Activity.class);
                    startActivity(pagerIntent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Privacy Answer", Toast.LENGTH_SHORT).show();
                }
            }
        } else {

            // Other items fall through to the default handling.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
