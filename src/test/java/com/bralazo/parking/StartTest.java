/*
 * Drives the app's launch as a user would see it: afterSplash builds the splash screen, runs its
 * delayed step and hands back the intent it started. Each test then checks where that intent
 * leads, depending on whether the first-run preference flag is already set. The first-run test
 * pages the guide to its end, taps the button shown there, and checks that the flag is stored and
 * that the main screen builds with its map and pager.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import prefs.PreferenceUtils;

/**
 * The start as a phone runs it: the splash, the guide on the first run, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The splash must start nothing during setup (the null check) and only start the next screen
	 * once the main looper has idled for exactly DELAY_MILLIS. It must also finish itself, so Back
	 * cannot return to it.
	 */
	private Intent afterSplash() {
		Activity splash = Robolectric.buildActivity(IndexActivity.class).setup().get();
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(IndexActivity.DELAY_MILLIS, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideThenTheMainScreen() {
		Intent next = afterSplash();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		// Pages are indexed from zero, so with 3 pages index 2 is the last one; the button stays
		// GONE on page 1 and becomes VISIBLE only on page 2.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, guide.experienceButton.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, guide.experienceButton.getVisibility());
		assertEquals(R.drawable.tuitional_carousel_btn,
				shadowOf(((android.widget.ImageView) guide.findViewById(R.id.miv_03)).getDrawable()).getCreatedFromResId());

		// The one tap must both store the first-run flag and start the main screen; that stored
		// flag is what lets a later run skip the guide.
		Host.tap(guide, guide.experienceButton);
		assertTrue(PreferenceUtils.getBoolean(IndexActivity.FIRST_IN_APP_KEY));
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertNotNull(home.findViewById(R.id.map));
		assertNotNull(home.findViewById(R.id.viewpager));
	}

	@Test
	public void laterRunGoesStraightToTheMainScreen() {
		// Setting the flag before the splash is built makes this a device that has already been
		// through the guide.
		PreferenceUtils.putBoolean(IndexActivity.FIRST_IN_APP_KEY, true);
		Intent next = afterSplash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
