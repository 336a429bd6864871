/*
 * Checks the park detail screens against a CarParkServer started for each test with nobody logged
 * in: their fee, price and date logic, favourites and purchases. Screens are opened with a park id
 * and name in the intent and load their data from the server, so the tests wait for one known
 * label before reading the others. Spinner and date picker helpers change the purchase length and
 * start, so the derived end date and total can be traced. Favourites and orders are then checked
 * on the server. The main detail screen's rows, navigation button and back key are followed
 * through the intents they start.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralazo.che.util.AppConfig;

import server.CarParkServer;

/**
 * Park details, fees, favourites and buying against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkDetailTest {

	private CarParkServer server;

	@Before
	public void start() throws Exception {
		// Both values are static, so they are reset to keep one test's login or cached items from
		// reaching the next.
		AppConfig.loginToken = null;
		AppConfig.infoItems.clear();
		server = CarParkServer.start();
	}

	@After
	public void stop() throws Exception {
		Host.settle();
		CarParkServer.stop();
	}

	private static <T extends Activity> T open(Class<T> type, String id) {
		return Robolectric.buildActivity(type, new Intent().putExtra("id", id).putExtra("name", "西单北大街停车场"))
				.setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Spinner position 0 is one month, so the index is months - 1; idling the looper lets the
	 * selection listener update the end date and total.
	 */
	private static void count(Activity activity, int months) {
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(months - 1);
		ShadowLooper.idleMainLooper();
	}

	/** Picks the start date in the screen's date picker (month from 0). */
	private static void pick(Activity activity, int year, int month, int day) {
		activity.findViewById(R.id.date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date is set on the dialog and confirmed, so the screen's own callback receives it.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Builds the expected end date from today as year-month-day without padding. A current month
	 * of 11 plus 3 gives 14, which rolls to month 2 of the next year.
	 */
	private static String inMonths(int months) {
		Calendar today = Calendar.getInstance();
		int month = today.get(Calendar.MONTH) + 1 + months;
		int year = today.get(Calendar.YEAR) + (month > 12 ? 1 : 0);
		return year + "-" + (month > 12 ? month - 12 : month) + "-" + today.get(Calendar.DATE);
	}

	@Test
	public void temporaryFeesShowDayAndNight() throws Exception {
		ParkDetailTemporary fees = open(ParkDetailTemporary.class, "1");
		// Fees arrive from the server after setup; once the day price shows, the other labels are
		// checked.
		Host.until(() -> text(fees, R.id.day_price).equals("8元/小时"));
		assertEquals("白天(07:00-19:00)", text(fees, R.id.day_range));
		assertEquals("30分钟以内", text(fees, R.id.day_unit));
		assertEquals("15", text(fees, R.id.day_free));
		assertEquals("黑夜(19:00-07:00)", text(fees, R.id.night_range));
		assertEquals("2元/小时", text(fees, R.id.night_price));
		assertEquals("1小时以内", text(fees, R.id.night_unit));
		assertEquals("30", text(fees, R.id.night_free));
	}

	@Test
	public void unitCodesAndTheirTexts() throws Exception {
		ParkDetailTemporary fees = open(ParkDetailTemporary.class, "2");
		Host.until(() -> text(fees, R.id.day_unit).equals("15分钟以内"));
		assertEquals("45分钟以内", text(fees, R.id.night_unit));
		// The handler is called directly, and org.json accepts the unquoted keys and values.
		// Afterwards unit code 9 shows the 15-minute text and code 2 the 30-minute one.
		new TemporaryFeesHandler(fees).onSuccess(new JSONObject(
				"{temporaryFees:{id:1,dayUnit:9,dayPrice:1,dayBeginTime:a,dayEndTime:b,dayFreeMin:0,nightUnit:2,"
						+ "nightPrice:1,nightBeginTime:a,nightEndTime:b,nightFreeMin:0}}").toString());
		assertEquals("15分钟以内", text(fees, R.id.day_unit));
		assertEquals("30分钟以内", text(fees, R.id.night_unit));
	}

	@Test
	public void favouriteTogglesAndIsRemembered() throws Exception {
		ParkDetailTemporary fees = open(ParkDetailTemporary.class, "1");
		assertEquals("收藏", text(fees, R.id.collect));
		// The favourite is kept outside AppConfig.infoItems, which stays empty, yet a freshly
		// opened screen for the same park shows it as saved.
		assertEquals("收藏成功", Host.toastAfter(() -> fees.findViewById(R.id.collect).performClick()));
		assertEquals("已收藏", text(fees, R.id.collect));
		assertEquals(0, AppConfig.infoItems.size());
		assertEquals("已收藏", text(open(ParkDetailTemporary.class, "1"), R.id.collect));
		assertEquals("删除收藏", Host.toastAfter(() -> fees.findViewById(R.id.collect).performClick()));
		assertEquals("收藏", text(open(ParkDetailTemporary.class, "1"), R.id.collect));
	}

	@Test
	public void monthlyBuyLoggedOutAsksForLoginThenStoresTheOrder() throws Exception {
		ParkDetailMonth month = open(ParkDetailMonth.class, "1");
		Host.until(() -> text(month, R.id.price).equals("每月价格:600"));
		assertEquals("库存:20", text(month, R.id.store));
		// Three months at 600 gives 1800.0, and the end date moves three months on from today.
		count(month, 3);
		assertEquals(inMonths(3), text(month, R.id.end_date));
		assertEquals("1800.0", text(month, R.id.sum_price));

		month.findViewById(R.id.pay).performClick();
		// Without a token, paying opens the login screen and no order is stored.
		assertEquals(UserCenterLogin.class.getName(), Host.started(month));
		assertEquals(0, server.orders().length());

		AppConfig.loginToken = server.addUser("ann", "pw", "13812345678");
		assertEquals("添加成功", Host.toastAfter(() -> month.findViewById(R.id.pay).performClick()));
		Intent record = shadowOf(month).getNextStartedActivity();
		assertEquals(MonthParkingRecord.class.getName(), record.getComponent().getClassName());
		assertEquals(0, record.getIntExtra("indexflag", -1));
		JSONObject order = server.orders().getJSONObject(0);
		assertEquals("month", order.getString("kind"));
		assertEquals("ann", order.getString("owner"));
		assertEquals(3, order.getInt("buyCount"));
		assertEquals(1800.0, order.getDouble("sumPrice"), 0);

		// A token the server does not know makes the add fail, leaving one order.
		AppConfig.loginToken = "unknown";
		assertEquals("添加失败", Host.toastAfter(() -> month.findViewById(R.id.pay).performClick()));
		assertEquals(1, server.orders().length());
	}

	@Test
	public void monthlyPayWithoutAPriceStaysOnTheScreen() throws Exception {
		// With a unit price of 0 and park 99, the sum shows the no-price text and paying starts
		// nothing.
		AppConfig.monthUnitPrice = 0;
		AppConfig.loginToken = server.addUser("amy", "pw", "13812345670");
		ParkDetailMonth month = open(ParkDetailMonth.class, "99");
		count(month, 2);
		assertEquals("暂无价格", text(month, R.id.sum_price));
		month.findViewById(R.id.pay).performClick();
		assertEquals(null, Host.started(month));
		assertEquals(0, server.orders().length());
	}

	@Test
	public void feesWithAPriceThatIsNoNumberKeepTheScreen() throws Exception {
		ParkDetailMonth month = open(ParkDetailMonth.class, "1");
		Host.until(() -> text(month, R.id.price).equals("每月价格:600"));
		// An empty price string is not a number, and the label keeps its earlier value instead of
		// changing.
		new MonthProductCallback(month).onSuccess("{\"monthProduct\":{\"id\":\"m1\",\"price\":\"\",\"store\":\"3\"}}");
		assertEquals("每月价格:600", text(month, R.id.price));
		ParkDetailStagger stagger = open(ParkDetailStagger.class, "1");
		Host.until(() -> text(stagger, R.id.discount_price).equals("打折后:300元"));
		new StaggerProductHandler(stagger).onSuccess("{\"staggerProduct\":{\"id\":\"s1\",\"price\":\"\"}}");
		assertEquals("打折后:300元", text(stagger, R.id.discount_price));
	}

	@Test
	public void startDateAndCountAcrossTheYearsEnd() throws Exception {
		ParkDetailMonth month = open(ParkDetailMonth.class, "1");
		Host.until(() -> text(month, R.id.price).equals("每月价格:600"));
		// Month 10 counted from 0 is the eleventh month, shown 1-based in the start label.
		pick(month, 2026, 10, 20);
		assertEquals("2026-11-20", text(month, R.id.dates));
		count(month, 3);
		// Three months from the 20th of the eleventh month crosses the year into month 2, keeping
		// day 20.
		assertEquals("2027-2-20", text(month, R.id.end_date));
		assertEquals("1800.0", text(month, R.id.sum_price));
		count(month, 1);
		// Lowering the count recomputes from the same start rather than from the previous end.
		assertEquals("2026-12-20", text(month, R.id.end_date));
		assertEquals("600.0", text(month, R.id.sum_price));

		pick(month, 2026, 11, 31);
		assertEquals("2027-1-31", text(month, R.id.end_date));
		count(month, 2);
		// Two months from the 31st lands in a 28-day February, so the day drops to that month's
		// last day.
		assertEquals("2027-2-28", text(month, R.id.end_date));
		pick(month, 2027, 0, 31);
		// A start on the 31st of month 0 plus two months keeps day 31, because the clamp applies
		// only when the target month is shorter.
		assertEquals("2027-3-31", text(month, R.id.end_date));
		count(month, 3);
		// Three months reaches a 30-day month, giving day 30.
		assertEquals("2027-4-30", text(month, R.id.end_date));
	}

	@Test
	public void staggeredBuyAndCollect() throws Exception {
		ParkDetailStagger stagger = open(ParkDetailStagger.class, "1");
		Host.until(() -> text(stagger, R.id.discount_price).equals("打折后:300元"));
		// The list price is struck through while the discounted price drives the total: 300 × 2 =
		// 600.0.
		assertEquals("车场价格:450.0元", text(stagger, R.id.price));
		assertTrue((((TextView) stagger.findViewById(R.id.price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("时段：黑夜", text(stagger, R.id.period));
		assertEquals("时区：19:00 - 07:00", text(stagger, R.id.range_time));
		assertEquals("库存:15", text(stagger, R.id.store));
		count(stagger, 2);
		assertEquals("600.0", text(stagger, R.id.sum_price));
		pick(stagger, 2027, 11, 31);
		// Two months from the 31st of the last month reaches a leap-year February, so the end is
		// day 29.
		assertEquals("2028-2-29", text(stagger, R.id.end_date));
		count(stagger, 3);
		assertEquals("2028-3-31", text(stagger, R.id.end_date));
		count(stagger, 4);
		assertEquals("2028-4-30", text(stagger, R.id.end_date));

		AppConfig.loginToken = server.addUser("ben", "pw", "13812345679");
		assertEquals("添加成功", Host.toastAfter(() -> stagger.findViewById(R.id.pay).performClick()));
		// A staggered purchase opens the staggered record screen.
		assertEquals(StaggerParkingRecord.class.getName(), Host.started(stagger));
		assertEquals("stagger", server.orders().getJSONObject(0).getString("kind"));

		assertEquals("请求网络成功", Host.toastAfter(() -> {
			stagger.findViewById(R.id.collect).performClick();
			org.robolectric.shadows.ShadowToast.reset();
		}));
		// The favourite is stored on the server as the park id in the user's collects array.
		assertEquals("1", server.user("ben").getJSONArray("collects").getString(0));
	}

	@Test
	public void parkDetailShowsThePark() throws Exception {
		AppConfig.latitude = 39.9075;
		AppConfig.longitude = 116.3738;
		Intent intent = new Intent().putExtra("id", "2").putExtra("name", "灵境胡同地下停车场")
				.putExtra("address", "北京市西城区灵境胡同8号").putExtra("sum", "120").putExtra("free", "12")
				.putExtra("price", "10元/小时").putExtra("manager", "负责人：李华").putExtra("phone", "010-66015678")
				.putExtra("jingdu", "116.3790").putExtra("weidu", "39.9140");
		ParkDetail detail = Robolectric.buildActivity(ParkDetail.class, intent).setup().get();
		assertEquals("灵境胡同地下停车场", text(detail, R.id.name));
		assertEquals("总车位：120", text(detail, R.id.sum_park));
		assertEquals("空闲：12", text(detail, R.id.free_park));

		assertEquals("收藏成功", Host.toastAfter(() -> detail.findViewById(R.id.collect).performClick()));
		// Saving from the main detail marks the same park as a favourite on its fees screen too.
		assertEquals("已收藏", text(open(ParkDetailTemporary.class, "2"), R.id.collect));
		assertEquals(0, AppConfig.infoItems.size());

		int[] rows = { R.id.temporary, R.id.stagger, R.id.month };
		Class<?>[] screens = { ParkDetailTemporary.class, ParkDetailStagger.class, ParkDetailMonth.class };
		for (int i = 0; i < 3; i++) {
			detail.findViewById(rows[i]).performClick();
			Intent next = shadowOf(detail).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("2", next.getStringExtra("id"));
		}

		detail.findViewById(R.id.navi).performClick();
		// The navigation button finishes the detail only after its work, so the test waits on
		// isFinishing before reading the started intent.
		Host.until(() -> detail.isFinishing());
		Intent navi = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.bralazo.che.navigation.SimpleNaviActivity", navi.getComponent().getClassName());
		// Index 2 means that leaving navigation starts nothing, as NavigationTest checks.
		assertEquals(2, navi.getIntExtra("activityindex", -1));

		ParkDetail again = Robolectric.buildActivity(ParkDetail.class, intent).setup().get();
		// Back from the detail opens MainActivity and finishes this screen.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), Host.started(again));
		assertTrue(again.isFinishing());
	}
}
