/*
 * Covers the pattern lock. PatternCreationActivity and LoginPatternActivity each start
 * LockPatternActivity for a result. Screens.enter runs that screen, taps each pattern as a string
 * of dot indexes from 0 to 8, and hands the result back to the caller. The tests check the
 * screen's messages, the result codes it sets, the flags left in MyPrefs and the screen each
 * caller opens next. Patterns can be set from the chooser, from settings or after a forgotten
 * pattern.
 */
package com.elmerio.zplussecurity;

import static com.elmerio.zplussecurity.Screens.follow;
import static com.elmerio.zplussecurity.Screens.enter;
import static com.elmerio.zplussecurity.Screens.message;
import static com.elmerio.zplussecurity.Screens.tapPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elmerio.zplussecurity.numberlock.LoginPatternActivity;
import com.elmerio.zplussecurity.numberlock.PatternCreationActivity;
import com.elmerio.zplussecurity.numberlock.Pattern_Chooser_Activity;
import com.elmerio.zplussecurity.numberlock.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import haibison.android.lockpattern.LockPatternActivity;

/**
 * Setting a pattern, opening the app with it, and the forgotten pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

	/**
	 * Reads the same preferences the activities write to, for the asserts after each flow.
	 */
	private final MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());

	/**
	 * Stores a pattern without going through the chooser: the same pattern twice, so the two
	 * entries match.
	 */
	private void createPattern(String pattern) {
		PatternCreationActivity creation = Robolectric.setupActivity(PatternCreationActivity.class);
		enter(creation, pattern, pattern);
	}

	@Test
	public void aPatternIsAskedTwiceThenTheQuestionOpensOnce() {
		Pattern_Chooser_Activity chooser = Robolectric.setupActivity(Pattern_Chooser_Activity.class);
		chooser.findViewById(R.id.btn1).performClick();
		chooser.findViewById(R.id.btn2).performClick();
		PatternCreationActivity creation = follow(chooser, PatternCreationActivity.class);
		// "012" is refused as too short, "0125" then "0367" differ, and "0125" twice matches, so
		// the screen finishes.
		LockPatternActivity screen = enter(creation, "012", "0125", "0367", "0125", "0125");
		assertTrue(screen.isFinishing());

		int questions = 0;
		// Drains every started intent and counts those for SecurityActivity; exactly one shows
		// that the earlier failed tries opened no extra question screens.
		for (Intent next; (next = shadowOf(creation).getNextStartedActivity()) != null;) {
			questions += SecurityActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
		}
		assertEquals(1, questions);
		assertTrue(prefs.isChoosepattern() && prefs.isfirst());
	}

	@Test
	public void thePatternScreenTellsWhatIsWrong() {
		PatternCreationActivity creation = Robolectric.setupActivity(PatternCreationActivity.class);
		LockPatternActivity screen = enter(creation, "012");
		assertEquals("Connect at least 4 dots, try again", message(screen));
		tapPattern(screen, "0125");
		tapPattern(screen, "0367");
		assertEquals("The patterns differ, tap a new pattern", message(screen));
		// After a mismatch the screen stays open, waiting for a new pattern.
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void theSplashAsksForThePatternAndOnlyTheRightOneOpensTheApp() throws Exception {
		createPattern("1478");
		SplashActivity splash = Screens.startApp();
		LoginPatternActivity login = follow(splash, LoginPatternActivity.class);
		// "1475" is wrong and shows a message; "1478" matches, and the login opens the main
		// screen.
		LockPatternActivity screen = enter(login, "1475", "1478");
		assertEquals("Wrong pattern, try again", message(screen));
		follow(login, ViewPager_Activity.class);
	}

	@Test
	public void aForgottenPatternIsReplacedAfterTheRightAnswer() {
		createPattern("1478");
		prefs.setAnswer("Rex");
		LoginPatternActivity login = Robolectric.setupActivity(LoginPatternActivity.class);
		// Peeks rather than pops, then builds the compare screen by hand instead of with enter, so
		// that the test can click its forgot view.
		Intent compare = shadowOf(login).peekNextStartedActivityForResult().intent;
		LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class, compare).setup().get();
		screen.getWindow().getDecorView().findViewWithTag("forgot").performClick();
		// The test expects the forgot view to leave result code 3.
		assertEquals(3, shadowOf(screen).getResultCode());

		// The security screen is read from the application's shadow, not the login's, because that
		// is where the test expects it to be started.
		Intent forgot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SecurityActivity.class.getName(), forgot.getComponent().getClassName());
		SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, forgot).setup().get();
		((EditText) security.findViewById(R.id.answer_text)).setText("Rex");
		shadowOf(security).clickMenuItem(R.id.action_tick);
		PatternCreationActivity creation = follow(security, PatternCreationActivity.class);
		enter(creation, "2468", "2468");
		// The toast reads "changed" because this creation screen was reached through the forgot
		// path.
		assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
		follow(creation, ViewPager_Activity.class);

		login = Robolectric.setupActivity(LoginPatternActivity.class);
		// The old "1478" now fails and the new "2468" opens the main screen.
		enter(login, "1478", "2468");
		follow(login, ViewPager_Activity.class);
	}

	@Test
	public void threeWrongPatternsFailTheCompare() {
		createPattern("1478");
		LoginPatternActivity login = Robolectric.setupActivity(LoginPatternActivity.class);
		// Three wrong patterns in a row finish the compare, and the test expects result code 2.
		LockPatternActivity screen = enter(login, "0123", "0123", "0123");
		assertEquals(2, shadowOf(screen).getResultCode());
	}

	@Test
	public void aPatternFromSettingsReplacesThePin() {
		new MyPrefs(RuntimeEnvironment.getApplication()).setIsnumberlock(true);
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.changepass).performClick();
		settings.findViewById(R.id.pattern).performClick();
		Intent fromSettings = Screens.opened(settings, PatternCreationActivity.class);
		assertTrue(fromSettings.getBooleanExtra("issetting", false));
		PatternCreationActivity creation = Robolectric.buildActivity(PatternCreationActivity.class, fromSettings).setup().get();
		enter(creation, "3456", "3456");
		// Saving a pattern from settings sets the pattern flag and clears the number lock flag set
		// at the start.
		assertTrue(prefs.isChoosepattern() && !prefs.isnumberlock());
	}
}
