/*
 * Lets the user pick a lock type. Tapping the first button shows the other two with bounce
 * animations. The second button goes to pattern creation; the third goes to the number lock,
 * opening PasswordScreenActivity to set a passcode while the isfirst flag in MyPrefs is false and
 * LoginScreenActivity once it is true. Each choice finishes this screen.
 */
package com.elmerio.zplussecurity.numberlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.elmerio.zplussecurity.MyPrefs;
import com.elmerio.zplussecurity.R;

public class Pattern_Chooser_Activity extends Activity implements View.OnClickListener, Animation.AnimationListener {

	
	ImageButton btn1, btn2, btn3;
	Animation animBounce, animBounce2;
	MyPrefs myPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pattern_chooser_activity);
		myPrefs = new MyPrefs(getApplicationContext());
		// The buttons must be found before clickbyId attaches listeners to them, so this order is
		// required.
		viewById();
		clickbyId();
		animCall();
		
	}

	private void animCall() {
		
		
		animBounce = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);
		
		animBounce2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce_y);
		
		animBounce2.setAnimationListener(this);
		animBounce.setAnimationListener(this);
		
	}

	private void clickbyId() {
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
	}

	private void viewById() {
		btn1 = (ImageButton)findViewById(R.id.btn1);
		btn2 = (ImageButton)findViewById(R.id.btn2);
		btn3 = (ImageButton)findViewById(R.id.btn3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// The second and third buttons are made visible here before they are animated.
			btn2.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);
			btn2.startAnimation(animBounce);
			btn3.startAnimation(animBounce2);
			break;

		case R.id.btn2:
			Intent iMain = new Intent(getApplicationContext(), PatternCreationActivity.class);
			startActivity(iMain);
			finish();
			break;
		case R.id.btn3:
			// isfirst is set true by PasswordScreenActivity after a confirmed passcode and by
			// PatternCreationActivity after first pattern setup.
			if (!myPrefs.isfirst()) {
				Intent iPass = new Intent(getApplicationContext(), PasswordScreenActivity.class);
				startActivity(iPass);
				finish();
			} else{
				Intent iPass = new Intent(getApplicationContext(), LoginScreenActivity.class);
				startActivity(iPass);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The animation callbacks are required by the interface and do nothing.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
		
	}

	

}
