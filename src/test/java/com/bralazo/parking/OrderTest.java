/*
 * Exercises the order record, detail and unpaid/paid list screens against an in-process
 * CarParkServer, started fresh for each test with one logged-in user. Orders are created through
 * the same Rest classes the app uses. The tests then read and edit the server's stored order array
 * directly to set up states such as paid orders or changed prices. Screens are reached from the
 * user centre or built directly. Their pager fragments fill their lists after setup, so list()
 * waits on row counts before any row is inspected. Deletes go through a confirm dialog and are
 * checked both on screen and on the server.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralazo.che.dto.MonthPayDTO;
import com.bralazo.che.dto.StaggerPayDTO;
import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;
import com.bralazo.che.rest.MonthPayRest;
import com.bralazo.che.rest.StaggerPayRest;
import com.bralazo.che.rest.UserCenterOrderMonthCancleRest;
import com.bralazo.che.util.AppConfig;

import server.CarParkServer;

/**
 * Order records, detail, delete and pay entry against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * The server for the current test; its orders() array is read and edited while the screens run
	 * against it.
	 */
	private CarParkServer server;

	@Before
	public void start() throws Exception {
		server = CarParkServer.start();
		// Registering a user yields the token that every Rest call and screen in this class sends.
		AppConfig.loginToken = server.addUser("olga", "pw", "13812345678");
	}

	@After
	public void stop() throws Exception {
		Host.settle();
		CarParkServer.stop();
	}

	/** Buys monthly parking at park 1 (count months) as the app's month screen does; returns the order id. */
	private String buyMonth(int count) throws Exception {
		MonthPayDTO dto = new MonthPayDTO();
		dto.monthProductId = "m1";
		dto.buyCount = count;
		// The total is 600 per month, so buying two months sends 1200.
		dto.sumPrice = 600 * count;
		dto.beginTime = "2026-12-01 00:00:00:000";
		dto.endTime = "2027-01-01 00:00:00:000";
		assertEquals(200, new MonthPayRest().save(AppConfig.monthOrderAddUrl, dto, AppConfig.loginToken));
		JSONArray orders = server.orders();
		// The new order is taken as the last one in the server's array, which relies on orders
		// being appended in creation order.
		return orders.getJSONObject(orders.length() - 1).getString("id");
	}

	private String buyStagger() throws Exception {
		StaggerPayDTO dto = new StaggerPayDTO();
		dto.staggerProductId = "s2";
		dto.buyCount = 1;
		dto.sumPrice = 350;
		dto.beginTime = "2026-12-01 00:00:00:000";
		dto.endTime = "2027-01-01 00:00:00:000";
		assertEquals(200, new StaggerPayRest().save(AppConfig.staggerOrderAddUrl, dto, AppConfig.loginToken));
		JSONArray orders = server.orders();
		return orders.getJSONObject(orders.length() - 1).getString("id");
	}

	/** The record screen the user centre entry opens. */
	@SuppressWarnings("unchecked")
	private Activity record(int entry) throws Exception {
		UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
		center.findViewById(entry).performClick();
		Intent intent = shadowOf(center).getNextStartedActivity();
		// The cast is unchecked because the class comes from the intent's component name;
		// buildActivity then runs that screen with the same intent, so it sees the entry's extras.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The list of the screen's page, once loaded with count rows. */
	private static ListView list(Activity screen, int page, int count) throws Exception {
		// The screen keeps its pages in a private fragments list. A page's view stays null until
		// that fragment is created, so the wait checks the view, the list and the adapter in turn
		// before comparing the row count.
		List<Fragment> fragments = ReflectionHelpers.getField(screen, "fragments");
		Host.until(() -> {
			View view = fragments.get(page).getView();
			ListView list = view == null ? null : (ListView) view.findViewById(R.id.listView);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
		});
		return (ListView) fragments.get(page).getView().findViewById(R.id.listView);
	}

	private static View row(ListView list, int position) {
		// Passing null as the recycled view makes the adapter build a fresh row from its current
		// data.
		return list.getAdapter().getView(position, null, list);
	}

	/** The cursor is drawn right under the tab row that the screen drives. */
	private static void cursorUnder(Activity screen, int tab) {
		// Layout must run first; before it, every location and height is zero.
		Host.layOut(screen);
		int[] row = new int[2], cursor = new int[2];
		screen.findViewById(tab).getLocationInWindow(row);
		screen.findViewById(R.id.iv_bottom_line).getLocationInWindow(cursor);
		// The cursor's top must equal the tab's top plus its height, so a tab at y 100 that is 40
		// tall needs the cursor at y 140.
		assertEquals(row[1] + screen.findViewById(tab).getHeight(), cursor[1]);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static AlertDialog confirm(View button) {
		button.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定删除吗？", shadowOf(dialog).getMessage());
		return dialog;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs the work the button posted, such as handling the delete
		// request's result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void monthlyRecordsShowUnpaidAndPaidTabs() throws Exception {
		// One unpaid order of one month and one paid order of two months, so each tab holds
		// exactly one row.
		buyMonth(1);
		server.pay(buyMonth(2));
		Activity record = record(R.id.month_parking_record);
		assertEquals("业主停车订单", text(record.getWindow().getDecorView(), R.id.title));
		ListView unpaid = list(record, 0, 1);
		assertEquals("订单数量：1", text(row(unpaid, 0), R.id.buyCount));
		// In the monthly screen the cursor is checked under the paid tab before any tap, while the
		// staggered screen checks it under the unpaid tab.
		cursorUnder(record, R.id.pay_order);
		Host.tap(record, record.findViewById(R.id.pay_order));
		ViewPager pager = (ViewPager) record.findViewById(R.id.vPager);
		assertEquals(1, pager.getCurrentItem());
		// The selected tab is drawn dark blue and the other one gray.
		assertEquals(record.getResources().getColor(R.color.dark_blue),
				((TextView) record.findViewById(R.id.pay_order)).getCurrentTextColor());
		assertEquals(record.getResources().getColor(R.color.darkgray4),
				((TextView) record.findViewById(R.id.unpay_order)).getCurrentTextColor());
		assertEquals("订单数量：2", text(row(list(record, 1, 1), 0), R.id.buyCount));
		record.findViewById(R.id.unpay_order).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void staggeredRecordsShowUnpaidAndPaidTabsAndAnEmptyList() throws Exception {
		buyStagger();
		Activity record = record(R.id.stagger_parking_record);
		assertEquals("错时停车订单", text(record.getWindow().getDecorView(), R.id.title));
		assertEquals("商品名称：灵境胡同地下停车场", text(row(list(record, 0, 1), 0), R.id.subject));
		cursorUnder(record, R.id.unpay_order);
		Host.tap(record, record.findViewById(R.id.pay_order));
		assertEquals(1, ((ViewPager) record.findViewById(R.id.vPager)).getCurrentItem());
		// An empty paid page still gets an adapter, with zero rows.
		list(record, 1, 0);
	}

	@Test
	public void orderDetailDeletesItsOwnKindAfterConfirming() throws Exception {
		buyMonth(1);
		Activity record = record(R.id.month_parking_record);
		ListView unpaid = list(record, 0, 1);
		// A row click opens the detail with a type extra naming the order's kind and paid state.
		unpaid.performItemClick(row(unpaid, 0), 0, 0);
		Intent next = shadowOf(record).getNextStartedActivity();
		assertEquals("unpayOrderMonth", next.getStringExtra("type"));
		UserCenterOrderDetail detail = Robolectric.buildActivity(UserCenterOrderDetail.class, next).setup().get();
		assertEquals("商品名称：西单北大街停车场", text(detail.getWindow().getDecorView(), R.id.subject));
		// An unpaid order has no payment amount, so the placeholder text shows.
		assertEquals("付款金额：无", text(detail.getWindow().getDecorView(), R.id.payPrice));
		assertEquals(R.drawable.icon_not_paying,
				shadowOf(detail.findViewById(R.id.flag_show).getBackground()).getCreatedFromResId());

		// Declining the dialog must leave the order on the server.
		press(confirm(detail.findViewById(R.id.cancle)), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, server.orders().length());
		assertEquals("删除成功", Host.toastAfter(() -> press(confirm(detail.findViewById(R.id.cancle)),
				DialogInterface.BUTTON_POSITIVE)));
		assertEquals(0, server.orders().length());

		// A second detail built from the same intent still holds the deleted id, so the server
		// refuses and the failure toast shows.
		UserCenterOrderDetail again = Robolectric.buildActivity(UserCenterOrderDetail.class, next).setup().get();
		assertEquals("删除失败", Host.toastAfter(() -> press(confirm(again.findViewById(R.id.cancle)),
				DialogInterface.BUTTON_POSITIVE)));
	}

	@Test
	public void paidMonthlyRowOpensItsOwnDetail() throws Exception {
		server.pay(buyMonth(3));
		Activity record = record(R.id.month_parking_record);
		record.findViewById(R.id.pay_order).performClick();
		ListView paid = list(record, 1, 1);
		paid.performItemClick(row(paid, 0), 0, 0);
		Intent next = shadowOf(record).getNextStartedActivity();
		assertEquals("payOrderMonth", next.getStringExtra("type"));
		UserCenterOrderDetail detail = Robolectric.buildActivity(UserCenterOrderDetail.class, next).setup().get();
		assertEquals("订单数量：3", text(detail.getWindow().getDecorView(), R.id.buyCount));
		assertEquals(R.drawable.icon_payment,
				shadowOf(detail.findViewById(R.id.flag_show).getBackground()).getCreatedFromResId());
	}

	@Test
	public void unpaidRowPayButtonOpensThePaymentWithItsAmount() throws Exception {
		String id = buyMonth(2);
		// The stored price is changed on the server before the screen loads, so the payment screen
		// must show the fetched 1200.25 rather than the 1200 sent at purchase.
		server.orders().getJSONObject(0).put("sumPrice", 1200.25);
		Activity record = record(R.id.month_parking_record);
		View row = row(list(record, 0, 1), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnPay).getVisibility());
		row.findViewById(R.id.btnPay).performClick();
		Intent pay = shadowOf(record).getNextStartedActivity();
		assertEquals(UserCenterRechargeSelect.class.getName(), pay.getComponent().getClassName());
		assertEquals(id, pay.getStringExtra("id"));
		// The id and flagIndex extras carry the order to the payment screen.
		assertEquals(1, pay.getIntExtra("flagIndex", 0));
		Activity select = Robolectric.buildActivity(UserCenterRechargeSelect.class, pay).setup().get();
		assertEquals("本次充值金额为1200.25元", text(select.getWindow().getDecorView(), R.id.txtChargeMoney));

		// Marking the shared item paid and rebuilding the row hides the pay button, so its
		// visibility follows the row's payStatus text.
		AppConfig.unpayOrderMonthItems.get(0).put("payStatus", "状态：已付款");
		ListView unpaid = list(record, 0, 1);
		assertEquals(View.GONE, row(unpaid, 0).findViewById(R.id.btnPay).getVisibility());
	}

	@Test
	public void rowDeleteButtonAsksDeletesAndTheRowGoes() throws Exception {
		buyStagger();
		buyStagger();
		Activity record = record(R.id.stagger_parking_record);
		ListView unpaid = list(record, 0, 2);
		press(confirm(row(unpaid, 0).findViewById(R.id.cancle)), DialogInterface.BUTTON_NEGATIVE);
		// Declining keeps both rows.
		assertEquals(2, unpaid.getAdapter().getCount());
		assertEquals("删除成功", Host.toastAfter(() -> press(confirm(row(unpaid, 0).findViewById(R.id.cancle)),
				DialogInterface.BUTTON_POSITIVE)));
		assertEquals(1, unpaid.getAdapter().getCount());
		assertEquals(1, server.orders().length());
		// The order left has id 2, so the first row was the other order.
		assertEquals("2", server.orders().getJSONObject(0).getString("id"));
	}

	@Test
	public void unstartedOrderScreensShowTheirListsByKind() throws Exception {
		buyMonth(1);
		buyStagger();
		server.pay(buyStagger());
		for (int i = 0; i < server.orders().length(); i++) {
			server.orders().getJSONObject(i).remove("refundTime");
		}
		// This screen lists unpaid orders by kind: one monthly order on page 0 and one staggered
		// order on page 1, while the paid staggered order is left out.
		Activity unpaid = Robolectric.buildActivity(UserCenterOrder.class).setup().get();
		assertEquals("未支付订单", text(unpaid.getWindow().getDecorView(), R.id.title));
		list(unpaid, 0, 1);
		cursorUnder(unpaid, R.id.month);
		Host.tap(unpaid, unpaid.findViewById(R.id.stagger));
		assertEquals(1, ((ViewPager) unpaid.findViewById(R.id.vPager)).getCurrentItem());
		list(unpaid, 1, 1);

		// The completed-orders screen lists only the paid staggered order, so its monthly page is
		// empty.
		Activity paid = Robolectric.buildActivity(UserCenterPayOrder.class).setup().get();
		assertEquals("已完成订单", text(paid.getWindow().getDecorView(), R.id.title));
		list(paid, 0, 0);
		paid.findViewById(R.id.stagger).performClick();
		assertEquals("购买数量：1", text(row(list(paid, 1, 1), 0), R.id.buyCount));
	}

	@Test
	public void listsAndDeletesKeepToTheirOwner() throws Exception {
		String id = buyMonth(1);
		String other = server.addUser("paul", "pw", "13812345679");
		UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
		dto.setId(id);
		UserCenterOrderMonthCancleRest rest = new UserCenterOrderMonthCancleRest();
		// Another user's token cannot delete this order, and the staggered endpoint cannot delete
		// a monthly id. Both answer 404 and the order stays.
		assertEquals(404, rest.save(AppConfig.baseUrl + "api/monthOrder/delete", dto, other));
		assertEquals(404, rest.save(AppConfig.baseUrl + "api/staggerOrder/delete", dto, AppConfig.loginToken));
		assertEquals(1, server.orders().length());
	}
}
