/*
 * Walks a first start through the screens: the splash leads to the tour, the tour to the lock
 * chooser, the chooser to the PIN pad, and a confirmed PIN to the security question and then the
 * main screen. The tests follow each screen's started intent with the Screens helpers, then read
 * MyPrefs to check what was stored.
 */
package com.elmerio.zplussecurity;

import static com.elmerio.zplussecurity.Screens.follow;
import static com.elmerio.zplussecurity.Screens.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmerio.zplussecurity.numberlock.PasswordScreenActivity;
import com.elmerio.zplussecurity.numberlock.Pattern_Chooser_Activity;
import com.elmerio.zplussecurity.numberlock.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A new user's first start: the tour, the lock choice, the PIN and the security answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

	@Test
	public void firstStartShowsTheTourThenTheLockChooser() throws Exception {
		SplashActivity splash = Screens.startApp();
		ActionSetApptourOne tour = follow(splash, ActionSetApptourOne.class);
		tour.findViewById(R.id.letsgo).performClick();
		follow(tour, Pattern_Chooser_Activity.class);
		// The tour has to finish as it opens the chooser, so Back cannot return to it.
		assertTrue(tour.isFinishing());
	}

	@Test
	public void aPinIsAskedTwiceAndKeptWhenBothAgree() {
		Pattern_Chooser_Activity chooser = Robolectric.setupActivity(Pattern_Chooser_Activity.class);
		// The third button stays hidden until the first is clicked, so these clicks must happen in
		// this order.
		assertEquals(View.GONE, chooser.findViewById(R.id.btn3).getVisibility());
		chooser.findViewById(R.id.btn1).performClick();
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.btn3).getVisibility());
		chooser.findViewById(R.id.btn3).performClick();
		PasswordScreenActivity pad = follow(chooser, PasswordScreenActivity.class);

		// Eight taps are two four-digit entries: the first is taken as the new PIN and the second
		// as its confirmation. They differ, so the pad toasts and goes back to asking for a first
		// entry.
		typePin(pad, "1234" + "5678");
		assertEquals("Password not matched,Please enter again", ShadowToast.getTextOfLatestToast());
		assertEquals("Password for first time", ((TextView) pad.findViewById(R.id.txt_header)).getText().toString());
		// 1, 9, delete, 2, then clear: nothing is left, so the next four digits are the PIN.
		typePin(pad, "19<2C" + "4321");
		// After the cleared entry, "4321" alone counts as the first entry, so the header now asks
		// for the confirmation.
		assertEquals("Confirm Password", ((TextView) pad.findViewById(R.id.txt_header)).getText().toString());
		typePin(pad, "4321");

		// Only matching entries open the security question; at that point the PIN is stored and
		// the number lock and isfirst flags are set.
		follow(pad, SecurityActivity.class);
		MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
		assertEquals("4321", prefs.getNumpasscode());
		assertTrue(prefs.isnumberlock() && prefs.isfirst());
	}

	@Test
	public void theSecurityAnswerIsSavedOnlyWhenGiven() {
		SecurityActivity security = Robolectric.setupActivity(SecurityActivity.class);
		// Ticking with an empty answer field only toasts, and the stored answer stays empty.
		shadowOf(security).clickMenuItem(R.id.action_tick);
		assertEquals("Enter Privacy Answer", ShadowToast.getTextOfLatestToast());
		MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
		assertEquals("", prefs.getAnswer());

		((EditText) security.findViewById(R.id.answer_text)).setText("Rex");
		shadowOf(security).clickMenuItem(R.id.action_tick);
		// Once an answer is typed, the tick stores it and opens the main screen.
		follow(security, ViewPager_Activity.class);
		assertEquals("Rex", prefs.getAnswer());
	}
}
