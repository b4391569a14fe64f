/*
 * Checks unlocking with a PIN already set, and resetting a forgotten PIN through the security
 * question. Before each test, the preferences are given a PIN, the number lock flag, isfirst and
 * the answer "Rex", so the splash leads to the PIN login and the question has an answer to check
 * against.
 */
package com.elmerio.zplussecurity;

import static com.elmerio.zplussecurity.Screens.follow;
import static com.elmerio.zplussecurity.Screens.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elmerio.zplussecurity.numberlock.LoginScreenActivity;
import com.elmerio.zplussecurity.numberlock.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening the app with a PIN set, and the forgotten PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	@Before
	public void pinWasSet() {
		MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
		prefs.setNumpasscode("2580");
		prefs.setIsnumberlock(true);
		// isfirst true is the same value the PIN setup test sees after a completed setup.
		prefs.setIsfirst(true);
		prefs.setAnswer("Rex");
	}

	@Test
	public void theSplashAsksForThePinAndOnlyTheRightOneOpensTheApp() throws Exception {
		SplashActivity splash = Screens.startApp();
		LoginScreenActivity login = follow(splash, LoginScreenActivity.class);
		// A wrong four-digit PIN toasts and opens nothing.
		typePin(login, "1111");
		assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
		// A later correct entry still works, so a wrong one does not lock the pad.
		assertNull(shadowOf(login).getNextStartedActivity());
		typePin(login, "2580");
		follow(login, ViewPager_Activity.class);
	}

	@Test
	public void aForgottenPinIsResetAfterTheRightAnswer() {
		LoginScreenActivity login = Robolectric.setupActivity(LoginScreenActivity.class);
		login.findViewById(R.id.btnfrgtPassword).performClick();
		Intent forgot = Screens.opened(login, SecurityActivity.class);
		SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, forgot).setup().get();

		((EditText) security.findViewById(R.id.answer_text)).setText("Max");
		shadowOf(security).clickMenuItem(R.id.action_tick);
		// A wrong answer only toasts and opens nothing.
		assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(security).getNextStartedActivity());

		((EditText) security.findViewById(R.id.answer_text)).setText("rex");
		shadowOf(security).clickMenuItem(R.id.action_tick);
		follow(security, SettingActivity.class);
	}
}
