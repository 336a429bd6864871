/*
 * Exercises MainActivity and ParkList against the CarParkServer replacement, from the host's first
 * location fix at Xidan onward. The checks cover park ordering and card contents, marker icons,
 * the distance formula and the car-limit labels. They also cover swiping and marker taps, search,
 * the data-source switch, the locate button, dialogs, and the park list's filter and row buttons.
 * Each test starts from cleared AppConfig statics and a fresh server. Many reach a located screen
 * through located(), which waits for four cards. Private state such as markers, camera, pageViews
 * and a marker's icon resource is read by reflection. markerTaps and the park-list answer are
 * shared with the copy screen's tests.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.bralazo.che.util.AppConfig;

import server.CarParkServer;

/**
 * The main screen and the park list, from the first location fix, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The fix every located test gives. The camera checks compare against these exact values.
	 */
	private static final double LAT = 39.9075, LNG = 116.3738;
	/**
	 * Kept so the car-limit test can ask the server's own rule for the labels it expects.
	 */
	private CarParkServer server;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		AppConfig.infoItems.clear();
		AppConfig.latitude = null;
		AppConfig.longitude = null;
		// Statics are reset before the server starts, so no parks or fix from an earlier test
		// reach the new activity.
		server = CarParkServer.start();
	}

	@After
	public void stop() throws Exception {
		// Gives pending replies about half a second on the main looper before the server stops.
		Host.settle();
		CarParkServer.stop();
	}

	/** The main screen after the host's first fix at Xidan, once its cards are built. */
	private MainActivity located() throws Exception {
		// Builds the screen, gives it the Xidan fix and address, and polls for at most 10 s until
		// the pager holds four cards.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.giveLocation(LAT, LNG, "北京市", "西城区西单北大街");
		Host.until(() -> pager().getAdapter().getCount() == 4);
		return main;
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.viewpager);
	}

	private AMap map() {
		return ((MapView) main.findViewById(R.id.map)).getMap();
	}

	private List<Marker> markers() {
		return ReflectionHelpers.getField(map(), "markers");
	}

	private List<Marker> titled() {
		// Keeps only markers that have a title. Untitled markers are skipped, so the counts
		// compare titled markers only.
		List<Marker> parks = new ArrayList<Marker>();
		for (Marker marker : markers()) {
			if (marker.getTitle() != null) {
				parks.add(marker);
			}
		}
		return parks;
	}

	private static int icon(Marker marker) {
		// Follows two private fields, the marker's icon and then its resourceId, to the drawable
		// id. This tells the highlighted park (map_target_me_normal) from the others
		// (map_parking_normal).
		return ReflectionHelpers.getField(ReflectionHelpers.getField(marker, "icon"), "resourceId");
	}

	private CameraPosition camera() {
		return ReflectionHelpers.getField(map(), "camera");
	}

	private View card(int index) {
		List<View> pages = ReflectionHelpers.getField(main, "pageViews");
		return pages.get(index);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String started() {
		// Removes the next started intent from the shadow's record, unlike Host.started, which
		// only peeks. If nothing was started, getNextStartedActivity gives null and this throws.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstFixLoadsTheParksNearestFirst() throws Exception {
		// The parks come back nearest first, with distances in km: 0.391 for the first and 3.258
		// for the fourth. Card 1 shows 12 free places and the isless label, while card 0 hides
		// that label. Among the four titled markers, only the nearest park has the highlighted
		// icon.
		located();
		assertFalse(ShadowToast.showedToast("您当前所在的城市暂时没有服务"));
		assertEquals(LAT, camera().target.latitude, 1e-9);
		String[] names = { "西单北大街停车场", "灵境胡同地下停车场", "复兴门内停车场", "王府井大街停车场" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], AppConfig.infoItems.get(i).get("name"));
			assertEquals("停车场:" + names[i], text(card(i), R.id.park));
		}
		assertEquals(0.391, (Double) AppConfig.infoItems.get(0).get("distance"), 0.001);
		assertEquals(3.258, (Double) AppConfig.infoItems.get(3).get("distance"), 0.001);
		// The card shows the stored Double's own string plus "km", so it is compared against
		// exactly that string.
		assertEquals(AppConfig.infoItems.get(0).get("distance") + "km", text(card(0), R.id.distance_main_page));
		assertEquals("空闲车位:12", text(card(1), R.id.free_park));
		assertEquals(View.VISIBLE, card(1).findViewById(R.id.isless_text).getVisibility());
		assertEquals(View.GONE, card(0).findViewById(R.id.isless_text).getVisibility());
		assertEquals("停车价格:8元/小时", text(card(0), R.id.present_price));
		assertEquals("停车场地址 : 北京市西城区西单北大街120号", text(card(0), R.id.address));
		assertEquals("当前位置：北京市西城区西单北大街", text(main.getWindow().getDecorView(), R.id.local_address));

		List<Marker> parks = titled();
		assertEquals(4, parks.size());
		for (Marker marker : parks) {
			boolean nearest = marker.getTitle().equals(names[0]);
			assertEquals(nearest ? R.drawable.map_target_me_normal : R.drawable.map_parking_normal, icon(marker));
		}
	}

	/** A park-list answer whose first park (甲) has no coordinates; both main screens get it. */
	static final String PARKS_ONE_WITHOUT_COORDINATES = "[{\"id\":\"8\",\"name\":\"甲\"},"
			+ "{\"id\":\"9\",\"name\":\"乙\",\"address\":\"北京市西城区\",\"price\":\"8元/小时\",\"sprice\":\"300\","
			+ "\"mprice\":\"600\",\"sumParking\":\"20\",\"idleParking\":\"5\",\"longitude\":\"116.37\",\"latitude\":\"39.90\"}]";

	@Test
	public void aParkWithoutCoordinatesIsLeftOut() throws Exception {
		// Skips the network. The test sets the fix by hand and feeds ParkListResponseCallback the
		// two-park answer. Only 乙 gets a page, the first AppConfig entry and the first titled
		// marker.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppConfig.latitude = LAT;
		AppConfig.longitude = LNG;
		new ParkListResponseCallback(main).onSuccess(PARKS_ONE_WITHOUT_COORDINATES);
		ShadowLooper.idleMainLooper();
		assertEquals(1, main.pageCount);
		assertEquals("乙", AppConfig.infoItems.get(0).get("name"));
		assertEquals("乙", titled().get(0).getTitle());
	}

	@Test
	public void distanceFormulaOnKnownPoints() {
		// One degree along the equator gives 111319.4908, which is 2π·6378137/360 in metres. One
		// degree of latitude at longitude 0 gives the same value. A point measured to itself gives
		// exactly 0.
		assertEquals(111319.4908, MainActivity.distance(0, 0, 0, 1), 1e-4);
		assertEquals(MainActivity.distance(0, 0, 1, 0), MainActivity.distance(0, 0, 0, 1), 1e-4);
		assertEquals(0, MainActivity.distance(LNG, LAT, LNG, LAT), 0);
	}

	@Test
	public void carLimitLabelsFromTheRuleTable() throws Exception {
		located();
		// The app's date pattern (four spaces, 12-hour hh) formats now and now + 86 400 000 ms (24
		// h). The server's rule turns these into the expected today and tomorrow labels, which are
		// polled for on screen.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
		String today = server.carLimit("北京", day.format(new Date()));
		String tomorrow = server.carLimit("北京", day.format(new Date(System.currentTimeMillis() + 86400000L)));
		View screen = main.getWindow().getDecorView();
		Host.until(() -> text(screen, R.id.tomorrow_carLimit_text).equals("明日：" + tomorrow)
				&& text(screen, R.id.today_carLimit_text).equals("今日：" + today));

		// Fixed dates pin the rule: one Beijing date limits plates 3 and 8, another limits none,
		// and a city without a rule gives no limit.
		assertEquals("3和8", server.carLimit("北京", "2026-12-16    09:00:00"));
		assertEquals("不限行", server.carLimit("北京", "2026-12-19    09:00:00"));
		assertEquals("不限行", server.carLimit("上海", "2026-12-16    09:00:00"));

		// With the server stopped, buildPages' request fails, and the network-failure toast is
		// expected.
		CarParkServer.stop();
		assertEquals("请求网络失败", Host.toastAfter(() -> main.buildPages()));
	}

	@Test
	public void swipingAndTappingMarkersFollowEachOther() throws Exception {
		located();
		// Swiping to card 2 pans the camera to that park's longitude 116.3600. The test polls for
		// this because the pan need not happen at once. The marker count stays the same, and the
		// highlight moves to the third park.
		pager().setCurrentItem(1);
		int shown = markers().size();
		pager().setCurrentItem(2);
		Host.until(() -> camera().target.longitude == 116.3600);
		assertEquals(shown, markers().size());
		assertEquals(4, titled().size());
		Marker highlighted = null;
		for (Marker marker : titled()) {
			if (icon(marker) == R.drawable.map_target_me_normal) {
				highlighted = marker;
			}
		}
		// If no marker carries the highlighted icon, highlighted stays null and getTitle throws
		// instead of failing an assertion.
		assertEquals("复兴门内停车场", highlighted.getTitle());

		// Search hides the card strip. A plain tap at the map's centre then shows it again, and
		// the selected card stays at 2.
		main.findViewById(R.id.searchIv).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.viewlayout).getVisibility());
		MapView view = (MapView) main.findViewById(R.id.map);
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// The touch goes straight to the map view rather than through Host.tap, because the target
		// is an empty spot of the map, not a child view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.viewlayout).getVisibility());
		assertEquals(2, pager().getCurrentItem());
	}

	@Test
	public void resultMarkersShowTheirWindowParkMarkersTheirCard() throws Exception {
		markerTaps(located());
	}

	/**
	 * Either main screen after the first fix: a keyword search's result marker, and a free car park's after 切换, shows
	 * its window; its button opens the web map there, a tap on the window takes the marker away. A park's marker
	 * still selects its card.
	 */
	static void markerTaps(Activity screen) throws Exception {
		MapView map = (MapView) screen.findViewById(R.id.map);
		List<Marker> markers = ReflectionHelpers.getField(map.getMap(), "markers");
		((EditText) screen.findViewById(R.id.search)).setText("王府井");
		screen.findViewById(R.id.searchIv).performClick();
		// Search results arrive asynchronously, so the result marker is polled for by title before
		// it is tapped.
		Host.until(() -> titled(markers, "王府井大街地下停车场") != null);
		Marker result = titled(markers, "王府井大街地下停车场");
		Host.tapMarker(screen, map, result);
		// The info window is the map view's first child. A child count of 0 afterwards means the
		// window closed.
		View window = map.getChildAt(0);
		assertEquals("王府井大街地下停车场", text(window, R.id.title));
		Host.tap(screen, window.findViewById(R.id.start_amap_app));
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The web intent puts the result's latitude and longitude and its name into the query.
		assertEquals("http://mo.amap.com/?dev=0&q=39.9142,116.4109&name=王府井大街地下停车场", web.getDataString());
		Host.tap(screen, window.findViewById(R.id.title));
		assertEquals(0, map.getChildCount());
		assertFalse(markers.contains(result));

		// After the switch, a free car park's marker opens its window. Switching back restores the
		// park markers, and tapping the 灵境胡同 marker selects card 1 and opens no window.
		screen.findViewById(R.id.park_select).performClick();
		Host.until(() -> titled(markers, "西单文化广场停车场") != null);
		Host.tapMarker(screen, map, titled(markers, "西单文化广场停车场"));
		assertEquals("西单文化广场停车场", text(map.getChildAt(0), R.id.title));
		screen.findViewById(R.id.park_select).performClick();
		Host.until(() -> titled(markers, "灵境胡同地下停车场") != null);
		Host.tapMarker(screen, map, titled(markers, "灵境胡同地下停车场"));
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(0, map.getChildCount());
	}

	private static Marker titled(List<Marker> markers, String title) {
		// Returns the first marker whose title equals the given one, or null if none does. Calling
		// equals on the given title lets markers without a title pass without error.
		for (Marker marker : markers) {
			if (title.equals(marker.getTitle())) {
				return marker;
			}
		}
		return null;
	}

	@Test
	public void firstFixInACityWithoutServiceSaysSo() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fix in Tianjin gives the no-service toast. giveLocation runs inside toastAfter so that
		// only a toast raised by this fix counts.
		assertEquals("您当前所在的城市暂时没有服务",
				Host.toastAfter(() -> Host.giveLocation(39.1256, 117.1909, "天津市", "和平区南京路")));
	}

	@Test
	public void priceTabsChooseTheDetailScreen() throws Exception {
		located();
		View card = card(0);
		// Card 0's tabs switch the price line between staggered (300), monthly (600) and hourly (8
		// per hour), and they choose which detail screen the detail button starts. The hourly tab
		// turns dark blue when chosen. The detail intent carries the park's id and latitude as
		// strings, and the navigation intent carries its address and longitude.
		Host.tap(main, card.findViewById(R.id.stagger));
		assertEquals("停车价格:300元", text(card, R.id.present_price));
		Host.tap(main, card.findViewById(R.id.detail));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ParkDetailStagger.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("id"));
		assertEquals("39.9110", detail.getStringExtra("weidu"));
		Host.tap(main, card.findViewById(R.id.month));
		assertEquals("停车价格:600元", text(card, R.id.present_price));
		Host.tap(main, card.findViewById(R.id.detail));
		assertEquals(ParkDetailMonth.class.getName(), started());
		Host.tap(main, card.findViewById(R.id.temporary));
		assertEquals("停车价格:8元/小时", text(card, R.id.present_price));
		assertEquals(main.getResources().getColor(R.color.dark_blue),
				((TextView) card.findViewById(R.id.temporary)).getCurrentTextColor());
		Host.tap(main, card.findViewById(R.id.detail));
		assertEquals(ParkDetailTemporary.class.getName(), started());

		Host.tap(main, card.findViewById(R.id.navi));
		Intent navi = shadowOf(main).getNextStartedActivity();
		assertEquals(NaviStartActivity.class.getName(), navi.getComponent().getClassName());
		assertEquals("北京市西城区西单北大街120号", navi.getStringExtra("address"));
		assertEquals("116.3742", navi.getStringExtra("lng"));
	}

	@Test
	public void keywordSearchDrawsThePoisOrSaysNothingFound() throws Exception {
		located();
		// An empty box gives the prompt toast. A search for 西单 replaces the park markers with
		// three results, each ending in 停车场, polled until the first title is no longer the nearest
		// park's. The zoom stays at most 17, and a search with no hits gives the no_result string.
		assertEquals("请输入关键字", Host.toastAfter(() -> main.findViewById(R.id.searchIv).performClick()));
		((EditText) main.findViewById(R.id.search)).setText("西单");
		main.findViewById(R.id.searchIv).performClick();
		Host.until(() -> titled().size() == 3 && !titled().get(0).getTitle().equals("西单北大街停车场"));
		for (Marker marker : titled()) {
			assertTrue(marker.getTitle().endsWith("停车场"));
		}
		assertTrue(camera().zoom <= 17);

		((EditText) main.findViewById(R.id.search)).setText("不存在的地方");
		assertEquals(main.getString(R.string.no_result),
				Host.toastAfter(() -> main.findViewById(R.id.searchIv).performClick()));
	}

	@Test
	public void switchShowsNearbyCarParksThenOurOwn() throws Exception {
		located();
		View strip = main.findViewById(R.id.viewlayout);
		// The first switch hides the card strip and leads to five titled markers, and the center
		// button still works meanwhile. The second switch shows the strip again and returns to
		// four park markers, with the nearest park last in marker order.
		assertEquals("显示高德自由停车场数据！", Host.toastAfter(() -> main.findViewById(R.id.park_select).performClick()));
		assertEquals(View.GONE, strip.getVisibility());
		Host.tap(main, main.findViewById(R.id.center));
		assertEquals(UserCenter.class.getName(), started());
		Host.until(() -> titled().size() == 5);
		assertEquals("显示悦停停车场数据！", Host.toastAfter(() -> main.findViewById(R.id.park_select).performClick()));
		assertEquals(View.VISIBLE, strip.getVisibility());
		Host.until(() -> titled().size() == 4);
		assertEquals("西单北大街停车场", titled().get(3).getTitle());
	}

	@Test
	public void locateReturnsToTheFixAndFailsBeforeOne() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Before any fix, the locate button only gives the failure toast. After the fix, card 3
		// pans to 116.4110, and the button brings the camera back to the exact fix.
		assertEquals("定位失败了", Host.toastAfter(() -> main.findViewById(R.id.btnLocation).performClick()));
		Host.giveLocation(LAT, LNG, "北京市", "西城区西单北大街");
		Host.until(() -> pager().getAdapter().getCount() == 4);
		pager().setCurrentItem(3);
		assertEquals(116.4110, camera().target.longitude, 1e-9);
		main.findViewById(R.id.btnLocation).performClick();
		assertEquals(LAT, camera().target.latitude, 1e-9);
		assertEquals(LNG, camera().target.longitude, 1e-9);
	}

	@Test
	public void buttonsOpenTheirScreensAndBackAsksBeforeExit() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The center and list buttons start their screens even without a fix.
		Host.tap(main, main.findViewById(R.id.center));
		assertEquals(UserCenter.class.getName(), started());
		Host.tap(main, main.findViewById(R.id.list));
		assertEquals(ParkList.class.getName(), started());

		// Back asks before exiting. Declining closes the dialog and leaves the process alive, and
		// accepting kills it. The kill record is cleared so no other test sees it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void noNetworkAtStartOffersTheSettings() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network, the settings dialog appears during setup. Declining it hides the
		// strip and disables the switch.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("设置网络", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.findViewById(R.id.viewlayout).getVisibility());
		assertFalse(main.findViewById(R.id.park_select).isClickable());

		// A second activity is built for the positive button, which starts the system settings
		// action.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void parkListFiltersAndEachRowActsOnItsOwnPark() throws Exception {
		// After located(), ParkList shows the four parks. Typing filters the rows at once, and the
		// search button leaves the single filtered row unchanged.
		located();
		ParkList list = Robolectric.buildActivity(ParkList.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("请输入关键字", Host.toastAfter(() -> list.findViewById(R.id.searchIv).performClick()));
		((EditText) list.findViewById(R.id.search)).setText("复兴门");
		rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		list.findViewById(R.id.searchIv).performClick();
		assertEquals(1, rows.getAdapter().getCount());

		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("复兴门内停车场", text(row, R.id.name));
		// The filtered row's buttons act on its own park: the month screen gets id "3" and
		// navigation gets its latitude. Because that park has no phone number, the call button
		// gives a toast instead of dialling.
		row.findViewById(R.id.month).performClick();
		Intent month = shadowOf(list).getNextStartedActivity();
		assertEquals(ParkDetailMonth.class.getName(), month.getComponent().getClassName());
		assertEquals("3", month.getStringExtra("id"));
		row.findViewById(R.id.navi).performClick();
		assertEquals("39.9070", shadowOf(list).getNextStartedActivity().getStringExtra("lat"));
		assertEquals("没有电话号码", Host.toastAfter(() -> row.findViewById(R.id.call_phone).performClick()));

		((EditText) list.findViewById(R.id.search)).setText("");
		rows = (ListView) list.findViewById(R.id.listview);
		View first = rows.getAdapter().getView(0, null, rows);
		first.findViewById(R.id.call_phone).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-66001234", call.getDataString());
	}
}
