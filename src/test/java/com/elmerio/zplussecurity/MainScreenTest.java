/*
 * Checks the main ViewPager_Activity, the cube page transformer and SettingActivity. The main
 * screen has three titled pages, and their buttons open other screens. From settings the user can
 * open the PIN pad, the pattern screen, the security question or the tour. A new PIN set from
 * settings must also work at the next login.
 */
package com.elmerio.zplussecurity;

import static com.elmerio.zplussecurity.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elmerio.zplussecurity.applock.AppSelectActivity;
import com.elmerio.zplussecurity.numberlock.PasswordScreenActivity;
import com.elmerio.zplussecurity.numberlock.LoginScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's three tabs, and the settings reached from the Lock tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void threeTitledPagesOpenAndTheLockTabLeadsToAppsAndSettings() {
		ViewPager_Activity main = Robolectric.setupActivity(ViewPager_Activity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Lock", pager.getAdapter().getPageTitle(0));
		assertEquals("Protection", pager.getAdapter().getPageTitle(1));
		assertEquals("My Apps", pager.getAdapter().getPageTitle(2));

		// Robolectric only records the started intent, so the main activity stays current and the
		// next click still reaches its view.
		main.findViewById(R.id.lockapps).performClick();
		Screens.opened(main, AppSelectActivity.class);
		main.findViewById(R.id.settings).performClick();
		Screens.opened(main, SettingActivity.class);

		// Switches page without animation, then idles the main looper so the page's pending work
		// runs and its views can be found.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.findViewById(R.id.securedImage));
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.findViewById(R.id.install));
	}

	@Test
	public void cubeOutTurnsSidePagesAboutTheirInnerEdgeAndKeepsThePagerSliding() {
		View page = new View(RuntimeEnvironment.getApplication());
		// The page is laid out 200 wide and 400 tall so the pivots have real sizes to work from.
		page.layout(0, 0, 200, 400);
		CubeOutTransformer cube = new CubeOutTransformer();
		cube.transformPage(page, -0.5f);
		// At -0.5 the page turns about its right edge (pivotX 200), by -45 degrees.
		assertEquals(200f, page.getPivotX(), 0f);
		assertEquals(-45f, page.getRotationY(), 0f);
		// Translation stays zero, so the pager's own sliding of the page is left as it is.
		assertEquals(0f, page.getTranslationX(), 0f);
		cube.transformPage(page, 0.5f);
		// At 0.5 the pivot moves to the left edge (0), and pivotY sits at half the height (200 of
		// 400).
		assertEquals(0f, page.getPivotX(), 0f);
		assertEquals(200f, page.getPivotY(), 0f);
	}

	@Test
	public void settingsChangeTheLockTheQuestionAndShowTheTour() {
		MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
		prefs.setIsnumberlock(true);
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// The lock type choices appear only after "change password" is clicked.
		assertEquals(View.GONE, settings.findViewById(R.id.radiocheck).getVisibility());
		settings.findViewById(R.id.changepass).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.radiocheck).getVisibility());
		settings.findViewById(R.id.numeric).performClick();
		Intent numeric = Screens.opened(settings, PasswordScreenActivity.class);
		// The "issetting" extra tells the PIN pad it was opened from settings.
		assertTrue(numeric.getBooleanExtra("issetting", false));

		// A fresh settings activity for each path, because the one before has already started
		// another screen.
		settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.changequestn).performClick();
		Screens.opened(settings, SecurityActivity.class);

		settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.apptour).performClick();
		// Opened from settings, the tour finishes on "let's go" and starts nothing, unlike on the
		// first start.
		ActionSetApptourOne tour = follow(settings, ActionSetApptourOne.class);
		tour.findViewById(R.id.letsgo).performClick();
		assertTrue(tour.isFinishing());
		assertEquals(null, shadowOf(tour).getNextStartedActivity());
	}

	@Test
	public void aNewPinFromSettingsOpensTheAppAndThenUnlocksIt() {
		Intent fromSettings = new Intent(RuntimeEnvironment.getApplication(), PasswordScreenActivity.class)
				.putExtra("issetting", true);
		PasswordScreenActivity pad = Robolectric.buildActivity(PasswordScreenActivity.class, fromSettings).setup().get();
		// Both halves are "7777", so the first entry and its confirmation match.
		Screens.typePin(pad, "7777" + "7777");
		follow(pad, ViewPager_Activity.class);
		// A new login reads the PIN that was just stored, and "7777" opens the main screen.
		LoginScreenActivity login = Robolectric.setupActivity(LoginScreenActivity.class);
		Screens.typePin(login, "7777");
		follow(login, ViewPager_Activity.class);
	}
}
