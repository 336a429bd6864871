/*
 * Drives the navigation screens under Robolectric. NaviStartActivity is built with a destination
 * in its intent, and its route button makes AMapNavi plan a path from the position held in
 * AppConfig. The tests then follow the started intents through the route screen,
 * SimpleNaviActivity and the HUD screens. AMapNavi is one instance taken from the application, so
 * the path planned on the start screen is what later screens read, and a test must plan a route
 * before building them. Whether guidance is running is read from the navigator's private
 * navigating field.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviPath;
import com.bralazo.che.navigation.SimpleNaviActivity;
import com.bralazo.che.util.AppConfig;

/**
 * Navigation to a park: route planning, the route screen, navigation and the HUD.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Runs before each test so every plan starts from the same position; the start-point latitude
	 * asserted after planning comes from here.
	 */
	@Before
	public void fix() {
		AppConfig.latitude = 39.9075;
		AppConfig.longitude = 116.3738;
	}

	/**
	 * Builds and sets up the planning screen with a set address and the given destination
	 * coordinates as strings; passing an out-of-range latitude makes planning refuse.
	 */
	private static NaviStartActivity plan(String lat, String lng) {
		return Robolectric.buildActivity(NaviStartActivity.class, new Intent().putExtra("address", "北京市西城区灵境胡同8号")
				.putExtra("lat", lat).putExtra("lng", lng)).setup().get();
	}

	private static AMapNavi navi() {
		return AMapNavi.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reads the private field by reflection; the generic result is inferred as boolean from the
	 * return type.
	 */
	private static boolean navigating() {
		return ReflectionHelpers.getField(navi(), "navigating");
	}

	@Test
	public void driveRouteFromTheFixToTheParkOpensTheRouteScreen() throws Exception {
		NaviStartActivity start = plan("39.9140", "116.3790");
		assertEquals("北京市西城区灵境胡同8号", ((TextView) start.findViewById(R.id.navi_end_edit)).getText().toString());
		AutoCompleteTextView strategy = (AutoCompleteTextView) start.findViewById(R.id.navi_strategy_edit);
		assertEquals(6, strategy.getAdapter().getCount());
		strategy.setText(start.getString(R.string.navi_strategy_distance));
		start.findViewById(R.id.navi_route_button).performClick();
		// The route screen is started only once planning ends, so the test waits for any started
		// activity before checking which one it is.
		Host.until(() -> Host.started(start) != null);
		assertEquals(NaviRouteActivity.class.getName(), Host.started(start));
		NaviPath path = navi().getNaviPath();
		assertEquals(39.9075, path.getStartPoint().getLatitude(), 0);
		assertEquals(116.3790, path.getEndPoint().getLongitude(), 0);
		// The path time must match its length at 35 km/h. 35 / 3.6 is about 9.72 per second, so a
		// 1000-unit path gives round(1000 / 9.72) = 103, with 1 of slack for rounding.
		assertEquals(Math.round(path.getLength() / (35 / 3.6)), path.getTime(), 1);

		// A latitude of 95 lies outside the valid range of -90 to 90, so the click shows the
		// failure toast instead of planning.
		NaviStartActivity refused = plan("95", "116.3790");
		assertEquals("路线计算失败,检查参数情况",
				Host.toastAfter(() -> refused.findViewById(R.id.navi_route_button).performClick()));
		// The listener's failure callback is called directly to check its own toast apart from the
		// engine.
		assertEquals("路径规划出错", Host.toastAfter(() -> new NaviListener(refused).onCalculateRouteFailure(0)));
		refused.findViewById(R.id.back).performClick();
		assertTrue(refused.isFinishing());
	}

	@Test
	public void strategyChosenPerItem() {
		NaviStartActivity start = plan("39.9140", "116.3790");
		AutoCompleteTextView strategy = (AutoCompleteTextView) start.findViewById(R.id.navi_strategy_edit);
		int[] expected = { AMapNavi.DrivingDefault, AMapNavi.DrivingSaveMoney, AMapNavi.DrivingShortDistance,
				AMapNavi.DrivingNoExpressways, AMapNavi.DrivingFastestTime, AMapNavi.DrivingAvoidCongestion };
		int[] names = { R.string.navi_strategy_speed, R.string.navi_strategy_cost, R.string.navi_strategy_distance,
				R.string.navi_strategy_nohighway, R.string.navi_strategy_timenojam, R.string.navi_strategy_costnojam };
		// Each strategy name set as text must map to the constant at the same index, read back
		// through the private getSelectedStrategy.
		for (int i = 0; i < expected.length; i++) {
			strategy.setText(start.getString(names[i]));
			assertEquals(expected[i], (int) ReflectionHelpers.callInstanceMethod(start, "getSelectedStrategy"));
		}
		// Text that matches no name falls back to the default strategy.
		strategy.setText("");
		assertEquals(AMapNavi.DrivingDefault, (int) ReflectionHelpers.callInstanceMethod(start, "getSelectedStrategy"));
	}

	@Test
	public void walkDisablesWayAndStrategyAndPlansAWalk() throws Exception {
		NaviStartActivity start = plan("39.9140", "116.3790");
		((RadioButton) start.findViewById(R.id.navi_walk_button)).setChecked(true);
		// Once the walk button is checked, both the waypoint and the strategy inputs are disabled.
		assertFalse(start.findViewById(R.id.navi_way_edit).isEnabled());
		assertFalse(start.findViewById(R.id.navi_strategy_edit).isEnabled());
		start.findViewById(R.id.navi_route_button).performClick();
		Host.until(() -> NaviRouteActivity.class.getName().equals(Host.started(start)));
		NaviPath path = navi().getNaviPath();
		// Walking is checked at 5 km/h. 5 / 3.6 is about 1.39 per second, so a 1000-unit walk
		// takes round(720) = 720 seconds.
		assertEquals(Math.round(path.getLength() / (5 / 3.6)), path.getTime(), 1);
		((RadioButton) start.findViewById(R.id.navi_driver_button)).setChecked(true);
		assertTrue(start.findViewById(R.id.navi_strategy_edit).isEnabled());
	}

	@Test
	public void routeScreenShowsTheRouteAndNavigationStartsWithGuidance() throws Exception {
		NaviStartActivity start = plan("39.9140", "116.3790");
		start.findViewById(R.id.navi_route_button).performClick();
		Host.until(() -> Host.started(start) != null);
		NaviRouteActivity route = Robolectric.buildActivity(NaviRouteActivity.class).setup().get();
		NaviPath path = navi().getNaviPath();
		// The distance label is the path length divided by 1000 with the unit appended, so a
		// length of 2500 shows as 2.5 followed by the unit.
		assertEquals(path.getLength() / 1000.0 + "公里",
				((TextView) route.findViewById(R.id.navi_route_distance)).getText().toString());
		route.findViewById(R.id.routestartnavi).performClick();
		Intent navigation = shadowOf(route).getNextStartedActivity();
		assertEquals(SimpleNaviActivity.class.getName(), navigation.getComponent().getClassName());
		SimpleNaviActivity navi = Robolectric.buildActivity(SimpleNaviActivity.class, navigation).setup().get();
		assertTrue(navigating());
		// Earlier starts are cleared so the check below sees only what the back key started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		navi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(navigating());
		assertTrue(navi.isFinishing());
		// A navigation screen built without an activityindex extra starts nothing when left.
		assertEquals(null, Host.started(navi));
	}

	@Test
	public void cancelReturnsWhereTheActivityIndexSays() throws Exception {
		plan("39.9140", "116.3790").findViewById(R.id.navi_route_button).performClick();
		Host.until(() -> navi().getNaviPath() != null);
		// The activityindex extra picks where back leads: 0 goes to the HUD launcher, 1 to the
		// emulator screen, and 2 to nothing, seen as null.
		String[] targets = { SimpleHUDNaviActivity.class.getName(), NaviEmulatorActivity.class.getName(), null };
		for (int index = 0; index < 3; index++) {
			SimpleNaviActivity navi = Robolectric.buildActivity(SimpleNaviActivity.class,
					new Intent().putExtra("activityindex", index).putExtra("isemulator", true)).setup().get();
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			navi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(targets[index], Host.started(navi));
			assertTrue(navi.isFinishing());
		}
	}

	@Test
	public void hudNavigatesEmulatedAndItsCancelReturnsByIndex() throws Exception {
		plan("39.9140", "116.3790").findViewById(R.id.navi_route_button).performClick();
		Host.until(() -> navi().getNaviPath() != null);
		SimpleHUDNaviActivity launcher = Robolectric.buildActivity(SimpleHUDNaviActivity.class).setup().get();
		// The end point comes from the shared planned path and is shown without the trailing zeros
		// of the destination strings.
		assertEquals("终点：纬度 39.914，经度 116.379",
				((TextView) launcher.findViewById(R.id.hud_end_position_textview)).getText().toString());
		launcher.findViewById(R.id.hud_start_navi_button).performClick();
		Intent hudIntent = shadowOf(launcher).getNextStartedActivity();
		// The launcher tags the HUD with index 0, so leaving the HUD returns to the launcher.
		assertEquals(0, hudIntent.getIntExtra("activityindex", -1));
		SimpleHudActivity hud = Robolectric.buildActivity(SimpleHudActivity.class, hudIntent).setup().get();
		assertTrue(navigating());
		hud.findViewById(R.id.hudview).performClick();
		Intent back = shadowOf(hud).getNextStartedActivity();
		assertEquals(SimpleHUDNaviActivity.class.getName(), back.getComponent().getClassName());
		// The launcher is brought back with REORDER_TO_FRONT rather than being started as a new
		// instance.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertFalse(navigating());
		assertTrue(hud.isFinishing());

		// A HUD started with index 1 goes back to the emulator screen instead.
		SimpleHudActivity fromEmulator = Robolectric.buildActivity(SimpleHudActivity.class,
				new Intent().putExtra("activityindex", 1)).setup().get();
		fromEmulator.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(NaviEmulatorActivity.class.getName(), Host.started(fromEmulator));
		Host.tap(launcher, launcher.findViewById(R.id.back));
		assertTrue(launcher.isFinishing());
	}
}
