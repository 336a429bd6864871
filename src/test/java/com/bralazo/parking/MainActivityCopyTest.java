/*
 * Drives MainActivityCopy through Robolectric against the CarParkServer replacement, checking what
 * the user sees around the host's first location fix. It covers the four park cards and their
 * prices, the tabs that pick a detail screen, markers and camera, search and switch toasts, and
 * the no-network and exit dialogs. Each test starts from cleared AppConfig statics and a running
 * server. Most tests reach a located screen through located(), and they read the cards, markers
 * and camera from private fields by reflection. After each test, requests still under way get time
 * to finish before the server stops.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.bralazo.che.util.AppConfig;

import server.CarParkServer;

/**
 * The second main screen, started as the host would start it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCopyTest {

	/**
	 * The activity under test. It is set by located() or directly by a test, and every helper
	 * below reads it.
	 */
	private MainActivityCopy copy;

	@Before
	public void start() throws Exception {
		// AppConfig keeps the park list and the last fix in static fields. Clearing them first
		// keeps one test's parks or coordinates from showing up in the next.
		AppConfig.infoItems.clear();
		AppConfig.latitude = null;
		AppConfig.longitude = null;
		CarParkServer.start();
	}

	@After
	public void stop() throws Exception {
		// Host.settle idles the main looper 25 times, 20 ms apart (about half a second), so
		// replies still in flight land before the server goes away.
		Host.settle();
		CarParkServer.stop();
	}

	private void located() throws Exception {
		// Builds the activity through its whole start-up, hands it the Xidan fix and address, then
		// polls (at most 10 s, per Host.until) until the pager holds four cards.
		copy = Robolectric.buildActivity(MainActivityCopy.class).setup().get();
		Host.giveLocation(39.9075, 116.3738, "北京市", "西城区西单北大街");
		Host.until(() -> ((ViewPager) copy.findViewById(R.id.viewpager)).getAdapter().getCount() == 4);
	}

	private View card(int index) {
		// Takes the card views straight from the activity's private pageViews list, so a test can
		// reach any card whichever page the pager shows.
		List<View> pages = ReflectionHelpers.getField(copy, "pageViews");
		return pages.get(index);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private List<Marker> markers() {
		// markers() and camera() read the map's private fields by reflection, since the assertions
		// need the map's own state.
		return ReflectionHelpers.getField(((MapView) copy.findViewById(R.id.map)).getMap(), "markers");
	}

	private CameraPosition camera() {
		return ReflectionHelpers.getField(((MapView) copy.findViewById(R.id.map)).getMap(), "camera");
	}

	@Test
	public void firstFixShowsTheCardsWithTheirPrices() throws Exception {
		// Card 0 shows the hourly original price struck through next to the discounted price. The
		// today car-limit label is polled for on its own, because it need not be set when the
		// cards are.
		located();
		assertEquals("西单北大街停车场", AppConfig.infoItems.get(0).get("name"));
		assertEquals("王府井大街停车场", AppConfig.infoItems.get(3).get("name"));
		View card = card(0);
		assertEquals("原价：12.0元/小时", text(card, R.id.original_price));
		// The mask isolates the strike-through bit from the other paint flags. A non-zero result
		// means the old price is drawn crossed out.
		assertTrue((((TextView) card.findViewById(R.id.original_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("8元/小时", text(card, R.id.present_price));
		View screen = copy.getWindow().getDecorView();
		Host.until(() -> text(screen, R.id.today_carLimit_text).startsWith("今日："));
		assertEquals("当前位置：北京市西城区西单北大街", text(screen, R.id.local_address));
		assertFalse(ShadowToast.showedToast("您当前所在的城市暂时没有服务"));
	}

	@Test
	public void tabsChooseTheDetailScreenAndNaviOpensRoutePlanning() throws Exception {
		located();
		((ViewPager) copy.findViewById(R.id.viewpager)).setCurrentItem(1, false);
		// The pager jumps to card 1 without animation first, because Host.tap fails unless the
		// tapped view is drawn whole on screen.
		View card = card(1);
		// The staggered tab changes the price lines to 525 and 350. The detail button then starts
		// the staggered detail screen with the park's id "2". The month and hourly tabs switch
		// both the prices and the detail screen the same way.
		Host.tap(copy, card.findViewById(R.id.stagger));
		assertEquals("原价:525.0元", text(card, R.id.original_price));
		assertEquals("泊安:350元", text(card, R.id.present_price));
		Host.tap(copy, card.findViewById(R.id.detail));
		Intent detail = shadowOf(copy).getNextStartedActivity();
		assertEquals(ParkDetailStagger.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		Host.tap(copy, card.findViewById(R.id.month));
		assertEquals("原价:1050.0元", text(card, R.id.original_price));
		Host.tap(copy, card.findViewById(R.id.detail));
		assertEquals(ParkDetailMonth.class.getName(), Host.started(copy));
		Host.tap(copy, card.findViewById(R.id.temporary));
		assertEquals("泊安:10元/小时", text(card, R.id.present_price));
		Host.tap(copy, card.findViewById(R.id.detail));
		assertEquals(ParkDetailTemporary.class.getName(), Host.started(copy));
		Host.tap(copy, card.findViewById(R.id.navi));
		Intent navi = shadowOf(copy).getNextStartedActivity();
		assertEquals(NaviStartActivity.class.getName(), navi.getComponent().getClassName());
		// The navigation screen gets the park's coordinates as strings. Here card 1's latitude is
		// checked.
		assertEquals("39.9140", navi.getStringExtra("lat"));
	}

	@Test
	public void aParkWithoutCoordinatesIsLeftOut() throws Exception {
		// Bypasses the network. The test sets the fix by hand and feeds ParkListCallback the
		// shared two-park answer whose first park has no coordinates. After one looper turn, only
		// the second park is counted and stored.
		copy = Robolectric.buildActivity(MainActivityCopy.class).setup().get();
		AppConfig.latitude = 39.9075;
		AppConfig.longitude = 116.3738;
		new ParkListCallback(copy).onSuccess(MainScreenTest.PARKS_ONE_WITHOUT_COORDINATES);
		ShadowLooper.idleMainLooper();
		assertEquals(1, copy.parkingCount);
		assertEquals("乙", AppConfig.infoItems.get(0).get("name"));
	}

	@Test
	public void switchLocateSearchAndTheButtons() throws Exception {
		located();
		((ViewPager) copy.findViewById(R.id.viewpager)).setCurrentItem(2);
		// The marker count with card 2 shown must stay the same after swiping to card 3. Swiping
		// selects a card but adds and removes no markers.
		int shown = markers().size();
		((ViewPager) copy.findViewById(R.id.viewpager)).setCurrentItem(3);
		assertEquals(shown, markers().size());
		copy.findViewById(R.id.btnLocation).performClick();
		assertEquals(39.9075, camera().target.latitude, 1e-9);
		assertEquals(116.3738, camera().target.longitude, 1e-9);
		// An empty search box gives a prompt toast. After the switch is toggled, the same search
		// button gives a different toast, and toggling back gives the first switch message again.
		assertEquals("请输入关键字", Host.toastAfter(() -> copy.findViewById(R.id.searchIv).performClick()));
		((EditText) copy.findViewById(R.id.search)).setText("西单");
		copy.findViewById(R.id.searchIv).performClick();
		assertEquals("显示高德自由停车场数据！", Host.toastAfter(() -> copy.findViewById(R.id.park_select).performClick()));
		assertEquals("搜索自己的数据", Host.toastAfter(() -> copy.findViewById(R.id.searchIv).performClick()));
		assertEquals("显示云泊停车场数据！", Host.toastAfter(() -> copy.findViewById(R.id.park_select).performClick()));
		copy.findViewById(R.id.center).performClick();
		assertEquals(UserCenter.class.getName(), Host.started(copy));
		copy.findViewById(R.id.list).performClick();
		assertEquals(ParkList.class.getName(), Host.started(copy));
	}

	@Test
	public void resultMarkersShowTheirWindowParkMarkersTheirCard() throws Exception {
		located();
		MainScreenTest.markerTaps(copy);
	}

	@Test
	public void networkAndExitDialogs() throws Exception {
		// setActiveNetworkInfo(null) is applied before the activity is built, because the settings
		// dialog appears during setup.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		copy = Robolectric.buildActivity(MainActivityCopy.class).setup().get();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("设置网络", shadowOf(prompt).getTitle());
		// Declining the network dialog hides the card strip and makes the switch unclickable.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, copy.findViewById(R.id.viewlayout).getVisibility());
		assertFalse(copy.findViewById(R.id.park_select).isClickable());

		copy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(exit.isShowing());
		// The second back press is accepted. ShadowProcess records the kill, and
		// clearKilledProcesses drops that record so no other test's wasKilled check sees it.
		copy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();
	}
}
