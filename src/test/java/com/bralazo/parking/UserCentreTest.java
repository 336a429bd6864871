/*
 * Exercises the user-centre screens end to end against a CarParkServer started for each test, with
 * one user whose login token is placed in AppConfig so that every request the screens make acts as
 * that user. The from helper clicks an entry, takes the intent that click started and builds that
 * activity, so a test walks from screen to screen. Host.until and rows wait for loads that finish
 * asynchronously. The assertions check the text and toasts the screens show and also the JSON the
 * server stored, so both the display and the request are covered.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralazo.che.util.AppConfig;
import com.bralazo.che.wxapi.WXPayEntryActivity;
import com.umeng.fb.ConversationActivity;

import openapi.OpenApiFactory;
import server.CarParkServer;

/**
 * The user centre's remaining screens against the server replacement and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	/**
	 * Reassigned in start for every test; tests use it to seed records and to read back what the
	 * screens saved.
	 */
	private CarParkServer server;

	@Before
	public void start() throws Exception {
		// The server has to be up before addUser, because the token the screens send comes from
		// that call.
		server = CarParkServer.start();
		AppConfig.loginToken = server.addUser("hana", "pw", "13812345678");
	}

	@After
	public void stop() throws Exception {
		// Host.settle is called before the server stops, so any work it settles still finds the
		// server running.
		Host.settle();
		CarParkServer.stop();
	}

	/** The screen the user-centre entry opens. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T from(Activity screen, int entry) throws Exception {
		// Each entry click must start an activity; getNextStartedActivity consumes it, so reading
		// a second screen from the same one needs a second click. The unchecked cast relies on the
		// caller's target type, and a wrong type fails with ClassCastException where the result is
		// assigned.
		screen.findViewById(entry).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static UserCenter centre() {
		return Robolectric.buildActivity(UserCenter.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Waits for an adapter and exactly count rows; with count 0 the adapter must still be set,
	 * which shows the load finished empty rather than not having run.
	 */
	private static ListView rows(Activity activity, int id, int count) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void profileIsEditedAndSaved() throws Exception {
		UserCenterDetail detail = from(centre(), R.id.detail);
		// The detail fields are filled by an asynchronous load, so the test waits for the loaded
		// nickname and phone before typing its own values over them.
		Host.until(() -> text(detail, R.id.nike).equals("hana") && text(detail, R.id.phone).equals("13812345678"));
		type(detail, R.id.nike, "小花");
		type(detail, R.id.address, "北京市西城区");
		// The save must toast its success and finish the screen; reading the address back from the
		// server proves the request carried the typed text.
		assertEquals("修改成功", Host.toastAfter(() -> detail.findViewById(R.id.save).performClick()));
		assertTrue(detail.isFinishing());
		assertEquals("北京市西城区", server.user("hana").getString("address"));
		// A newly built centre loads the profile again; the saved nickname appears in the
		// user_info_phone view.
		UserCenter centre = centre();
		Host.until(() -> text(centre, R.id.user_info_phone).equals("小花"));
	}

	@Test
	public void platesAreAddedUpperCasedAndDeleted() throws Exception {
		UserCenterPlate plates = from(centre(), R.id.plate);
		rows(plates, R.id.plate_list, 0);
		UserCenterPlateAdd add = from(plates, R.id.add);
		// An empty submit is refused with a toast. The padded lower-case input " 京a12345 " is then
		// stored as 京A12345, so it was trimmed and upper-cased.
		assertEquals("请填写车牌", Host.toastAfter(() -> add.findViewById(R.id.submit).performClick()));
		type(add, R.id.carNum, " 京a12345 ");
		assertEquals("添加成功", Host.toastAfter(() -> add.findViewById(R.id.submit).performClick()));
		assertTrue(add.isFinishing());
		assertEquals("京A12345", server.user("hana").getJSONArray("plates").getJSONObject(0).getString("code"));

		// The plates screen receives result code 1 as the add screen's result, and rows then waits
		// for the reload to show the single plate.
		shadowOf(plates).receiveResult(new Intent(plates, UserCenterPlateAdd.class), 1, null);
		ListView list = rows(plates, R.id.plate_list, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("京A12345", ((TextView) row.findViewById(R.id.plate)).getText().toString());
		// A row click asks for confirmation. Idling the looper inside the toast block lets the
		// positive button's handler run the delete before the toast is read.
		list.performItemClick(row, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定删除车牌吗？", shadowOf(dialog).getMessage());
		assertEquals("删除成功", Host.toastAfter(() -> {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}));
		assertEquals(0, server.user("hana").getJSONArray("plates").length());
	}

	@Test
	public void favouritesListAndDelete() throws Exception {
		// With no favourites the screen shows a tip dialog instead of a list, and confirming it
		// finishes the screen.
		UserCenterCollect none = from(centre(), R.id.collect);
		AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您还没有添加收藏！", shadowOf(tip).getMessage());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(none.isFinishing());

		// Clicking collect on the park detail screen for id 1 adds that park as a favourite for
		// the current user, giving the later list its one row.
		Robolectric.buildActivity(ParkDetailTemporary.class, new Intent().putExtra("id", "1")
				.putExtra("name", "西单北大街停车场")).setup().get().findViewById(R.id.collect).performClick();
		UserCenterCollect collect = from(centre(), R.id.collect);
		ListView list = rows(collect, R.id.listview, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("西单北大街停车场", ((TextView) row.findViewById(R.id.name)).getText().toString());
		list.performItemClick(row, 0, 0);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the row's choice dialog deletes the favourite. The adapter is empty at once,
		// without a wait, and a new detail screen for the same id shows the uncollected label
		// again.
		shadowOf(choice).clickOnItem(0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("收藏", ((TextView) Robolectric.buildActivity(ParkDetailTemporary.class,
				new Intent().putExtra("id", "1")).setup().get().findViewById(R.id.collect)).getText().toString());
	}

	@Test
	public void temporaryParkingRecordsShowOneRowEach() throws Exception {
		// Two records for the same plate must give two rows, in the order they were added.
		server.addParkingRecord("hana", "京A12345", "西单北大街停车场", "2026-12-01 08:00", "2026-12-01 10:30");
		server.addParkingRecord("hana", "京A12345", "王府井大街停车场", "2026-12-02 09:00", "2026-12-02 09:40");
		UserCenterNote note = from(centre(), R.id.temporary_parking_record);
		ListView list = (ListView) note.findViewById(R.id.listview);
		// Waits for laid-out child views rather than the adapter count, because the assertions
		// read the rows by their position in the list.
		Host.until(() -> list.getChildCount() == 2);
		assertEquals("王府井大街停车场", ((TextView) list.getChildAt(1).findViewById(R.id.park_name)).getText().toString());
		assertEquals("2026-12-01 10:30", ((TextView) list.getChildAt(0).findViewById(R.id.over_time)).getText().toString());
	}

	@Test
	public void rechargeCreatesTheOrderAndTheChargeRecordListsIt() throws Exception {
		UserCenterRecharge recharge = from(centre(), R.id.recharge);
		// Pressing recharge before choosing an amount toasts and starts nothing; btnMoney3 marks
		// itself selected and sets money to 100.
		assertEquals("请选择金钱", Host.toastAfter(() -> recharge.findViewById(R.id.recharge).performClick()));
		recharge.findViewById(R.id.btnMoney3).performClick();
		assertTrue(recharge.findViewById(R.id.btnMoney3).isSelected());
		assertEquals(100, recharge.money);
		recharge.findViewById(R.id.recharge).performClick();
		// The order is created asynchronously. peekNextStartedActivity does not consume the start,
		// so the wait leaves the intent to be taken on the next line; it carries flagIndex 0 on to
		// the select screen.
		Host.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		Intent next = shadowOf(recharge).getNextStartedActivity();
		assertEquals(UserCenterRechargeSelect.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("flagIndex", -1));
		UserCenterRechargeSelect select = Robolectric.buildActivity(UserCenterRechargeSelect.class, next).setup().get();
		assertEquals("本次充值金额为100元", text(select, R.id.txtChargeMoney));

		// The charge record must list the order just created as one row showing 100元.
		UserCenterChargeRecord record = from(centre(), R.id.chargeRecord);
		ListView list = rows(record, R.id.listview, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("100元", ((TextView) row.findViewById(R.id.name)).getText().toString());

		// A second user with a fresh token sees an empty record, so records are kept per user.
		AppConfig.loginToken = server.addUser("ivy", "pw", "13812345677");
		rows(from(centre(), R.id.chargeRecord), R.id.listview, 0);
	}

	/**
	 * Builds the select screen directly with an amount, an order id and flagIndex 0, skipping the
	 * recharge screen, and returns the controller so a test can later deliver newIntent to it.
	 */
	private ActivityController<UserCenterRechargeSelect> select(int money, String id) {
		return Robolectric.buildActivity(UserCenterRechargeSelect.class,
				new Intent().putExtra("money", money).putExtra("id", id).putExtra("flagIndex", 0)).setup();
	}

	/** 确定 on the WeChat result dialog; the open select screen, under the result screen, is handed its intent. */
	private static void confirmWeChatResult(WXPayEntryActivity entry, ActivityController<UserCenterRechargeSelect> select)
			throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's button handler, which finishes the entry screen and starts the
		// select class. The asserted launch modes, singleTop for the entry and singleTask for the
		// target, mean that on a device the intent reaches the select screen already open. The
		// controller's newIntent delivers it here in the same way.
		ShadowLooper.idleMainLooper();
		assertTrue(entry.isFinishing());
		Intent back = shadowOf(entry).getNextStartedActivity();
		PackageManager packages = entry.getPackageManager();
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, packages.getActivityInfo(entry.getComponentName(), 0).launchMode);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, packages.getActivityInfo(back.getComponent(), 0).launchMode);
		select.newIntent(back);
	}

	@Test
	public void weChatPayAnswersUnpaidAndReturnsToTheSelectScreen() throws Exception {
		ActivityController<UserCenterRechargeSelect> controller = select(50, "7");
		UserCenterRechargeSelect select = controller.get();
		select.findViewById(R.id.payStyleWeixin).performClick();
		// The pay click's start is recorded on the application's shadow, not on the activity's, so
		// both the wait and the read use the application.
		Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Without the paid flag the result dialog reports 取消支付, and the user's funds stay at 0.00.
		assertEquals(entry.getString(R.string.pay_result_callback_msg, "取消支付"), shadowOf(dialog).getMessage());
		confirmWeChatResult(entry, controller);
		assertEquals("0.00", server.user("hana").getString("funds"));
		// After the result the select screen is still open with the same amount, and paying again
		// reuses order id 7.
		assertFalse(select.isFinishing());
		assertEquals("本次充值金额为50元", text(select, R.id.txtChargeMoney));
		select.findViewById(R.id.payStyleWeixin).performClick();
		Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals("7", select.payInfo.getOrderId());
	}

	@Test
	public void weChatResultCodesAsTheEntryScreenShowsThem() throws Exception {
		// The paid flag makes the result 支付成功, and the select screen then finishes. The finally
		// block clears the flag so that later tests see unpaid results.
		OpenApiFactory.setPaidForTest(true);
		try {
			ActivityController<UserCenterRechargeSelect> select = select(50, "7");
			select.get().findViewById(R.id.payStyleWeixin).performClick();
			Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_result_callback_msg, "支付成功"),
					shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
			confirmWeChatResult(entry, select);
			assertTrue(select.get().isFinishing());
		} finally {
			OpenApiFactory.setPaidForTest(false);
		}
	}

	@Test
	public void alipayNeedsTheNetworkAndAnswersUnpaid() throws Exception {
		UserCenterRechargeSelect select = select(30, "8").get();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept for restoring. With no active network the click toasts
		// error_network_1; once the info is restored the same click toasts 支付失败.
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(select.getString(R.string.error_network_1),
				Host.toastAfter(() -> select.findViewById(R.id.payStyleZhifubao).performClick()));
		shadowOf(connectivity).setActiveNetworkInfo(online);
		assertEquals("支付失败", Host.toastAfter(() -> select.findViewById(R.id.payStyleZhifubao).performClick()));
		// Messages with what 1 and a result string are posted straight to the handler, checking
		// that each of the two status strings maps to the toast asserted for it.
		assertEquals("支付成功", Host.toastAfter(() -> select.handler.obtainMessage(1,
				"resultStatus={9000};memo={};result={}").sendToTarget()));
		assertEquals("支付结果确认中", Host.toastAfter(() -> select.handler.obtainMessage(1,
				"resultStatus={8000};memo={};result={}").sendToTarget()));
	}

	@Test
	public void settingsShowTheVersionAndOpenTheirScreens() throws Exception {
		// The settings screen shows the version name 1.2 and the version screen the version code
		// 12; the check button answers with update_tip.
		Setting setting = from(centre(), R.id.setting);
		assertEquals("1.2", text(setting, R.id.versioncodeValue));
		VersionActivity version = from(setting, R.id.versionCheck);
		assertEquals("12", text(version, R.id.versionValue));
		assertEquals(version.getString(R.string.app_name), text(version, R.id.txtName));
		assertEquals(version.getString(R.string.update_tip),
				Host.toastAfter(() -> version.findViewById(R.id.check).performClick()));
		setting.findViewById(R.id.yijianfankui).performClick();
		assertEquals(ConversationActivity.class.getName(), Host.started(setting));
		setting.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), Host.started(setting));
	}

	@Test
	public void shareOpensTheChooserWithTheShareText() throws Exception {
		// Share starts a chooser whose EXTRA_INTENT is a send intent; its text must contain the
		// download page address.
		UserCenter centre = centre();
		centre.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(centre).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.parking-app.example:8080/download/app.html"));
	}

	@Test
	public void conversationDetailShowsItsConversation() throws Exception {
		// The fragment must show the conversation id both after recreate and after the same intent
		// arrives again through newIntent.
		Intent intent = new Intent().putExtra("conversation_id", "c42");
		ActivityController<ConversationDetailActivity> controller = Robolectric
				.buildActivity(ConversationDetailActivity.class, intent).setup();
		View fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
		assertTrue(((TextView) ((android.view.ViewGroup) fragment).getChildAt(0)).getText().toString().contains("c42"));
		controller.recreate();
		controller.newIntent(intent);
		fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
		assertTrue(((TextView) ((android.view.ViewGroup) fragment).getChildAt(0)).getText().toString().contains("c42"));
	}

	@Test
	public void fundsTextForNullNullTextAndANumber() throws Exception {
		// Both a JSON null and the string "null" are shown as 余额：0元, while a numeric string is
		// shown as it is with no 元 added: "12.50" gives 余额：12.50.
		UserCenter centre = centre();
		UserCenterFundsHandler handler = new UserCenterFundsHandler(centre);
		handler.onSuccess("{\"funds\":null}");
		assertEquals("余额：0元", text(centre, R.id.user_info_fund));
		handler.onSuccess("{\"funds\":\"null\"}");
		assertEquals("余额：0元", text(centre, R.id.user_info_fund));
		handler.onSuccess("{\"funds\":\"12.50\"}");
		assertEquals("余额：12.50", text(centre, R.id.user_info_fund));
	}
}
