package com.bralazo.parking;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import server.CarParkServer;

/**
 * Starts the app in its host as a phone does (README: mvn -B test -Dtest=AppStart): the server
 * replacement, the app, the launcher screen, the splash passed, the guide paged through, the main
 * screen with the device's location. Each screen reached is written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static final File SCREENS = new File("target/screens");

	private Activity show(Class<? extends Activity> type, Intent intent, String name) throws Exception {
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		Host.screenshot(activity, new File(SCREENS, name + ".png"));
		return activity;
	}

	@Test
	public void start() throws Exception {
		CarParkServer.start();
		Activity splash = show(IndexActivity.class, null, "1-splash");
		ShadowLooper.idleMainLooper(IndexActivity.DELAY_MILLIS, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		GuideActivity guide = (GuideActivity) show(GuideActivity.class, next, "2-guide");
		((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2, false);
		Host.screenshot(guide, new File(SCREENS, "3-guide-last.png"));
		guide.experienceButton.performClick();
		Activity main = show(MainActivity.class, shadowOf(guide).getNextStartedActivity(), "4-main");
		Host.giveLocation(39.9075, 116.3738, "北京市", "西城区西单北大街");
		ViewPager cards = (ViewPager) main.findViewById(R.id.viewpager);
		TextView limit = (TextView) main.findViewById(R.id.tomorrow_carLimit_text);
		Host.until(() -> cards.getAdapter().getCount() > 0 && limit.getText().length() > 0);
		Host.screenshot(main, new File(SCREENS, "5-main-located.png"));
	}
}
