package com.elmerio.zplussecurity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app tour; its page, SecondApptourThree, reads this activity's extras (isSetApp).
 */
public class ActionSetApptourOne extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SecondApptourThree()).commit();
		}
	}
}
