/*
 * Drives login, registration by SMS code, password recovery and change, logout, the user centre
 * and saved-login startup through the app's activities, built with Robolectric. Each test starts
 * CarParkServer, seeds users into it and later reads their stored fields and SMS codes from it.
 * AppConfig.loginToken is static, so it is cleared before each test, and some tests set it
 * directly to begin logged in. Most checks compare the toast text that Host.toastAfter yields for
 * an action with the expected message, and Host.until waits for results that arrive later.
 */
package com.bralazo.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralazo.che.util.AppConfig;
import com.bralazo.che.widget.TextChangeFrequentTextView;
import com.igexin.sdk.PushManager;

import prefs.PreferenceUtils;
import server.CarParkServer;

/**
 * Accounts through the app's own screens against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Used to seed users and to read back their stored fields and SMS codes.
	 */
	private CarParkServer server;

	@Before
	public void startServer() throws Exception {
		// The token outlives a test, so clearing it makes each test start logged out.
		AppConfig.loginToken = null;
		server = CarParkServer.start();
	}

	@After
	public void stopServer() throws Exception {
		// Host.settle() runs first, while the server is still up.
		Host.settle();
		CarParkServer.stop();
	}

	private static String text(int id) {
		// Resolves string resources, so assertions follow the app's own texts.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is dispatched, at (1,1) and with no matching UP; the code buttons are
		// driven this way instead of by performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() carries the activity through create, start and resume; a null intent is allowed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The login screen, its agreement box ticked, after a tap on "submit" with the name and password. */
	private String logIn(String name, String password) throws Exception {
		UserCenterLogin login = open(UserCenterLogin.class, null);
		((CheckBox) login.findViewById(R.id.check)).setChecked(true);
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		return Host.toastAfter(() -> login.findViewById(R.id.submit).performClick());
	}

	@Test
	public void logInFromTheUserCentreBindsThePushClient() throws Exception {
		server.addUser("alice", "secret", "13812345678");
		UserCenter center = open(UserCenter.class, null);
		center.findViewById(R.id.user_info_fund).performClick();
		// With no token, tapping the fund line opens the login screen.
		assertEquals(UserCenterLogin.class.getName(), Host.started(center));

		UserCenterLogin login = open(UserCenterLogin.class, null);
		((CheckBox) login.findViewById(R.id.check)).setChecked(true);
		type(login, R.id.username, "alice");
		type(login, R.id.password, "secret");
		assertEquals("登录成功", Host.toastAfter(() -> login.findViewById(R.id.submit).performClick()));
		assertTrue(login.isFinishing());
		assertNotNull(AppConfig.loginToken);
		// Name and password are kept for the saved login that mainScreenLogsInWithTheSavedLogin
		// relies on.
		assertEquals("alice", PreferenceUtils.getString("user_name"));
		assertEquals("secret", PreferenceUtils.getString("user_pass"));
		String clientId = PushManager.getInstance().getClientid(login);
		// The push client id reaches the server after login; result code 1 marks that step, so the
		// server's copy is read only after it.
		Host.until(() -> shadowOf(login).getResultCode() == 1);
		assertEquals(clientId, server.user("alice").optString("clientId"));
	}

	@Test
	public void loginRefusesWithoutAgreementNamePasswordOrTheRightPassword() throws Exception {
		server.addUser("alice", "secret", "13812345678");
		UserCenterLogin login = open(UserCenterLogin.class, null);
		View submit = login.findViewById(R.id.submit);
		// Checks run in a fixed order: agreement, then name, then password, then the server's
		// answer.
		assertEquals(text(R.string.xieyitishi), Host.toastAfter(submit::performClick));
		((CheckBox) login.findViewById(R.id.check)).setChecked(true);
		assertEquals(text(R.string.user_input), Host.toastAfter(submit::performClick));
		type(login, R.id.username, "alice");
		assertEquals(text(R.string.null_pass), Host.toastAfter(submit::performClick));
		assertEquals("用户名或密码不正确", logIn("alice", "wrong"));
		assertNull(AppConfig.loginToken);
		ShadowToast.reset();
		// A "{}" answer carries no result, so it gives neither a toast nor a finished screen.
		new LoginResponseHandler(login, "alice", "secret").onSuccess("{}");
		assertNull(ShadowToast.getLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerByPhoneCodeLogsInAndClosesTheLoginScreen() throws Exception {
		UserCenterLogin login = open(UserCenterLogin.class, null);
		login.findViewById(R.id.btnRegister).performClick();
		RegisterPhoneActivity phone = open(RegisterPhoneActivity.class, shadowOf(login).getNextStartedActivity());
		TextChangeFrequentTextView codeButton = (TextChangeFrequentTextView) phone.findViewById(R.id.action_get_veri);
		type(phone, R.id.edtPhoneNumber, "1391234567");
		// The code button counts down only for a full 11-digit number, so the 10-digit number
		// leaves it off.
		assertFalse(codeButton.isCountdownEnabled());
		type(phone, R.id.edtPhoneNumber, "13912345678");
		assertTrue(codeButton.isCountdownEnabled());
		assertEquals(text(R.string.register_vertify), Host.toastAfter(() -> touch(codeButton)));

		// Picks a code that is sure to differ from the server's: "111111" if the server sent
		// "000000", otherwise "000000".
		type(phone, R.id.edtVerificationCode, "000000".equals(server.smsCode("13912345678")) ? "111111" : "000000");
		assertEquals("验证码错误", Host.toastAfter(() -> phone.findViewById(R.id.login_next).performClick()));
		type(phone, R.id.edtVerificationCode, server.smsCode("13912345678"));
		Host.toastAfter(() -> phone.findViewById(R.id.login_next).performClick());
		// Passing the code opens the next screen with the phone number as an extra.
		Intent next = shadowOf(phone).getNextStartedActivity();
		assertEquals("13912345678", next.getStringExtra("phone"));

		UserCenterRegister register = open(UserCenterRegister.class, next);
		View submit = register.findViewById(R.id.submit);
		assertEquals(text(R.string.register_null_username), Host.toastAfter(submit::performClick));
		type(register, R.id.username, "bob");
		assertEquals(text(R.string.register_null_password), Host.toastAfter(submit::performClick));
		type(register, R.id.password, "pw1");
		assertEquals("登录成功", Host.toastAfter(submit::performClick));
		assertNotNull(AppConfig.loginToken);
		// A completed registration finishes both the register screen and the login screen below
		// it.
		assertTrue(login.isFinishing());
		assertTrue(register.isFinishing());
		assertEquals("13912345678", server.user("bob").getString("phone"));
		Host.until(() -> shadowOf(register).getResultCode() == 1);
		assertTrue(server.user("bob").has("clientId"));
	}

	@Test
	public void phoneRuleAndCodeAnswers() throws Exception {
		// The first three digits decide: 130 and 185 pass, 154 fails, and a 10-digit number fails
		// however it starts.
		assertTrue(RegisterPhoneActivity.isValidPhone("13012345678"));
		assertTrue(RegisterPhoneActivity.isValidPhone("18512345678"));
		assertFalse(RegisterPhoneActivity.isValidPhone("15412345678"));
		assertFalse(RegisterPhoneActivity.isValidPhone("1381234567"));

		server.addUser("alice", "secret", "13812345678");
		RegisterPhoneActivity phone = open(RegisterPhoneActivity.class, null);
		TextChangeFrequentTextView codeButton = (TextChangeFrequentTextView) phone.findViewById(R.id.action_get_veri);
		type(phone, R.id.edtPhoneNumber, "13812345678");
		// A number already registered gets its own toast and leaves the button ready; a new number
		// gets the sent toast and starts the countdown.
		assertEquals(text(R.string.register_vertify_registered), Host.toastAfter(() -> touch(codeButton)));
		assertTrue(codeButton.isReady());
		type(phone, R.id.edtPhoneNumber, "13812345679");
		assertEquals(text(R.string.register_vertify), Host.toastAfter(() -> touch(codeButton)));
		assertFalse(codeButton.isReady());

		RegisterCodeResponseHandler handler = new RegisterCodeResponseHandler(phone);
		// The handler maps code "1" to the phone error and any other failing code, such as "500",
		// to the general error.
		assertEquals(text(R.string.register_error_phone), Host.toastAfter(() -> handler.onSuccess("{\"code\":\"1\"}")));
		assertEquals(text(R.string.register_error), Host.toastAfter(() -> handler.onSuccess("{\"code\":\"500\"}")));
		// A fresh screen tapped with empty fields answers with error_msg.
		assertEquals(text(R.string.error_msg),
				Host.toastAfter(() -> open(RegisterPhoneActivity.class, null).findViewById(R.id.login_next).performClick()));
	}

	@Test
	public void findThePasswordWithAnSmsCode() throws Exception {
		server.addUser("carol", "old", "13712345678");
		UserCenterLogin login = open(UserCenterLogin.class, null);
		login.findViewById(R.id.btnFindWord).performClick();
		UserCenterFindPass find = open(UserCenterFindPass.class, shadowOf(login).getNextStartedActivity());
		View next = find.findViewById(R.id.login_next);
		// The screen asks in turn for the phone, then the code, then the new password, one toast
		// per missing step.
		assertEquals(text(R.string.phone_tip), Host.toastAfter(next::performClick));
		type(find, R.id.edtPhoneNumber, "13712345678");
		assertEquals("验证码已发送", Host.toastAfter(() -> touch(find.findViewById(R.id.action_get_veri))));
		assertFalse(find.isFinishing());
		assertEquals(text(R.string.tip_pls_veri), Host.toastAfter(next::performClick));
		type(find, R.id.edtVerificationCode, server.smsCode("13712345678"));
		assertEquals(text(R.string.tip_pls_newpass), Host.toastAfter(next::performClick));
		type(find, R.id.edtNewWord, "new");
		assertEquals(text(R.string.find_pass_success), Host.toastAfter(next::performClick));
		assertTrue(find.isFinishing());

		// After the reset only the new password logs in.
		assertEquals("用户名或密码不正确", logIn("carol", "old"));
		assertEquals("登录成功", logIn("carol", "new"));
	}

	@Test
	public void changeThePasswordWhileLoggedIn() throws Exception {
		// addUser's return value serves directly as the login token.
		AppConfig.loginToken = server.addUser("dave", "old", "13612345678");
		UserCenter center = open(UserCenter.class, null);
		center.findViewById(R.id.changePassword).performClick();
		UserCenterChangePassword change = open(UserCenterChangePassword.class, shadowOf(center).getNextStartedActivity());
		View submit = change.findViewById(R.id.submit);
		assertEquals(text(R.string.null_pass), Host.toastAfter(submit::performClick));
		// On this screen the username field takes the old password and the password field the new
		// one.
		type(change, R.id.username, "wrong");
		type(change, R.id.password, "new");
		assertEquals("原密码不正确", Host.toastAfter(submit::performClick));
		type(change, R.id.username, "old");
		assertEquals("密码修改成功", Host.toastAfter(submit::performClick));
		assertTrue(change.isFinishing());
		assertEquals("登录成功", logIn("dave", "new"));
	}

	@Test
	public void logOutClearsTheTokenAndTheSavedLogin() throws Exception {
		AppConfig.loginToken = server.addUser("erin", "pw", "13512345678");
		PreferenceUtils.putString("user_name", "erin");
		PreferenceUtils.putString("user_pass", "pw");
		UserCenter center = open(UserCenter.class, null);
		// The logout button has the id register; it shows only while logged in, and the logged-out
		// test expects GONE.
		View logout = center.findViewById(R.id.register);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		assertNull(AppConfig.loginToken);
		assertNull(PreferenceUtils.getString("user_name"));
		assertNull(PreferenceUtils.getString("user_pass"));
		assertEquals(UserCenterLogin.class.getName(), Host.started(center));
	}

	@Test
	public void theNoticeShowsTheWarnText() throws Exception {
		UserCenterLogin login = open(UserCenterLogin.class, null);
		login.findViewById(R.id.warn).performClick();
		WarnContent warn = open(WarnContent.class, shadowOf(login).getNextStartedActivity());
		// The text must be non-empty so the equality below can't hold trivially.
		String expected = TextResourceReader.read(warn.getResources().openRawResource(R.raw.warn));
		assertTrue(expected.length() > 0);
		assertEquals(expected, ((TextView) warn.findViewById(R.id.warn_text)).getText().toString());
	}

	@Test
	public void userCentreShowsTheAccountWhenLoggedIn() throws Exception {
		AppConfig.loginToken = server.addUser("frank", "pw", "13412345678");
		UserCenter center = open(UserCenter.class, null);
		TextView nickname = (TextView) center.findViewById(R.id.user_info_phone);
		TextView funds = (TextView) center.findViewById(R.id.user_info_fund);
		// The account loads later, so the test waits for the nickname and the balance, which is
		// shown with two decimals.
		Host.until(() -> "frank".equals(nickname.getText().toString()) && "余额：0.00".equals(funds.getText().toString()));
	}

	@Test
	public void userCentreLoggedOutSendsEveryEntryToLogin() throws Exception {
		UserCenter center = open(UserCenter.class, null);
		assertEquals(text(R.string.no_loggin), ((TextView) center.findViewById(R.id.user_info_fund)).getText().toString());
		assertEquals(View.GONE, center.findViewById(R.id.register).getVisibility());
		// Each entry needs a login; getNextStartedActivity consumes one intent per call, so each
		// pass checks only its own click.
		int[] entries = { R.id.recharge, R.id.collect, R.id.detail, R.id.plate, R.id.month_parking_record,
				R.id.stagger_parking_record, R.id.temporary_parking_record, R.id.chargeRecord, R.id.changePassword };
		for (int id : entries) {
			center.findViewById(id).performClick();
			assertEquals(UserCenterLogin.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mainScreenLogsInWithTheSavedLogin() throws Exception {
		server.addUser("gina", "pw", "13312345678");
		PreferenceUtils.putString("user_name", "gina");
		PreferenceUtils.putString("user_pass", "pw");
		MainActivity main = open(MainActivity.class, null);
		// A saved name and password make the main screen log in by itself.
		Host.until(() -> AppConfig.loginToken != null);
		String clientId = PushManager.getInstance().getClientid(main);
		Host.until(() -> shadowOf(main).getResultCode() == 1);
		assertEquals(clientId, server.user("gina").optString("clientId"));

		AppConfig.loginToken = null;
		// MainActivityCopy must log in from the same saved data after the token is cleared.
		Robolectric.buildActivity(MainActivityCopy.class).setup();
		Host.until(() -> AppConfig.loginToken != null);
	}
}
