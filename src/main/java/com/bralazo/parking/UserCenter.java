/*
 * Shows the signed-in user's account screen. onCreate attaches a click listener, built around this
 * activity, to each entry view and starts a background user load. UserLoadTask fetches the user
 * over REST off the UI thread and, on success, stores it in user and puts the nickname in
 * phoneText. onResume loads the user again, requests the funds through an async HTTP GET whose
 * handler gets this activity, and shows or hides registerText; all of these depend on the shared
 * static AppConfig.loginToken. checkLogin returns whether a usable token exists and otherwise
 * opens the login screen.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.che.dto.User;
import com.bralazo.che.rest.UserRest;
import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpClient;

public class UserCenter extends Activity {

	String TAG = "UserCenter";

	private TextView phoneText;
	TextView fundText;
	private Button backButton;
	private TextView registerText;
	private TextView shareText;
	private TextView collectText;

	private LinearLayout detailLayout;
	private LinearLayout plateLayout;
	private LinearLayout spareLayout1;
	private LinearLayout spareLayout2;
	private LinearLayout temporaryParkingLayout;
	private LinearLayout chargeRecordLayout;
	private LinearLayout settingLayout;
	private LinearLayout changePasswordLayout;
	private LinearLayout monthParkingRecordLayout;
	private LinearLayout staggerParkingRecordLayout;

	/**
	 * Stays null until a user load returns a non-null result; updateUserView reads it, so that
	 * method must only run after this is set.
	 */
	private User user;
	String userCode;
	String funds;


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);
		System.out.println("/////////////////////////");
		phoneText = (TextView) findViewById(R.id.user_info_phone);

		fundText = (TextView) findViewById(R.id.user_info_fund);
		fundText.setOnClickListener(new UserCenterLoginClickListener(this));

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new UserCenterCloseListener(this));
		registerText = (TextView) findViewById(R.id.register);
		registerText.setOnClickListener(new UserCenterLogoutClickListener(this));
		shareText = (TextView) findViewById(R.id.share);
		shareText.setOnClickListener(new UserCenterShareListener(this));

		TextView rechargeText = (TextView) findViewById(R.id.recharge);
		rechargeText.setOnClickListener(new UserCenterRechargeListener(this));

		collectText = (TextView) findViewById(R.id.collect);
		collectText.setOnClickListener(new UserCenterCollectListener(this));

		detailLayout = (LinearLayout) findViewById(R.id.detail);
		detailLayout.setOnClickListener(new UserCenterDetailListener(this));

		plateLayout = (LinearLayout) findViewById(R.id.plate);
		plateLayout.setOnClickListener(new UserCenterPlateListener(this));

		monthParkingRecordLayout = (LinearLayout) findViewById(R.id.month_parking_record);
		monthParkingRecordLayout.setOnClickListener(new UserCenterMonthParkingListener(this));

		staggerParkingRecordLayout = (LinearLayout) findViewById(R.id.stagger_parking_record);
		staggerParkingRecordLayout.setOnClickListener(new UserCenterStaggerRecordClickListener(this));

		temporaryParkingLayout = (LinearLayout) findViewById(R.id.temporary_parking_record);
		temporaryParkingLayout.setOnClickListener(new UserCenterNoteClickListener(this));

		chargeRecordLayout = (LinearLayout) findViewById(R.id.chargeRecord);
		chargeRecordLayout.setOnClickListener(new UserCenterChargeRecordClickListener(this));

		settingLayout = (LinearLayout) findViewById(R.id.setting);
		settingLayout.setOnClickListener(new UserCenterSettingClickListener(this));

		changePasswordLayout = (LinearLayout) findViewById(R.id.changePassword);
		changePasswordLayout.setOnClickListener(new UserCenterPasswordClickListener(this));

		// Starts the first load; onResume, which Android calls after onCreate, starts another one.
		new UserLoadTask().execute();
	}

	/**
	 * Reads user without a null check, so call it only once user is set, as onUserFetched does.
	 */
	private void updateUserView() {
		phoneText.clearComposingText();
		phoneText.setText(user.getNickName());
	}

	@Override
	protected void onResume() {
		new UserLoadTask().execute();
		// A null token shows the not-logged-in text in fundText instead of asking the server for
		// funds.
		if (AppConfig.loginToken != null) {
			requestUserInfo();
		} else {
			fundText.setText(getResources().getText(R.string.no_loggin));
		}

		// This check also rejects an empty token, so with a token of "" the funds request above
		// still runs while registerText is hidden.
		if (AppConfig.loginToken != null && !"".equals(AppConfig.loginToken)) {
			registerText.setVisibility(android.view.View.VISIBLE);
		} else {
			registerText.setVisibility(android.view.View.GONE);
		}
		// Android requires super.onResume to be called; here it runs after the view updates.
		super.onResume();
	}

	public void fillPhoneNumber() {
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getLine1Number() != null) {
			// String.replace removes every "+86" in the number, e.g. "+86123" becomes "123";
			// getLine1Number is called twice, once for the null check and once for the text.
			String phoneNumber = tm.getLine1Number().replace("+86", "");
			phoneText.setText(phoneNumber);
		}
	}

	/**
	 * Sends the login token as a "code" header; the reply goes to the handler, which is given this
	 * activity.
	 */
	private void requestUserInfo() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("code", AppConfig.loginToken);
		httpClient.get(AppConfig.fundsUrl, new UserCenterFundsHandler(this));
	}

	/**
	 * Returns true only for a non-null, non-empty token; otherwise it opens the login screen and
	 * returns false, so a caller should stop on false.
	 */
	public boolean checkLogin() {
		boolean result = false;
		String cityCode = AppConfig.loginToken;
		if (cityCode != null && !"".equals(cityCode)) {
			result = true;
		} else {
			Intent it = new Intent(this, UserCenterLogin.class);
			startActivity(it);
		}
		return result;
	}

	private class UserLoadTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {

			return fetchUser(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onUserFetched((User) result);
		}

		/**
		 * Runs on the background thread; any exception is logged and becomes a null result rather
		 * than reaching the UI.
		 */
		protected User fetchUser(Object... params) {
			User result = null;

			Log.i("testwzz", "aaaaaaaaa doInBackground");

			try {
				UserRest userRest = new UserRest();
				// The token becomes part of the path, e.g. token "abc" gives baseUrl +
				// "api/user/abc.json"; it is also passed separately to findUserDetailByHeadCode.
				final String url = new StringBuilder().append(AppConfig.baseUrl).append("api/user/")
						.append(AppConfig.loginToken).append(".json").toString();

				result = userRest.findUserDetailByHeadCode(url, AppConfig.loginToken, "1");

			} catch (Exception e) {
				Log.e("testwzz", "Exception:" + e);
				e.printStackTrace();
			}

			return result;

		}

		/**
		 * Runs on the UI thread; a null result leaves the previous user and view untouched.
		 */
		protected void onUserFetched(User result) {
			Log.i("testwzz", "aaaaaaaaa result:" + result);
			if (result != null) {
				user = result;
				updateUserView();
			}
		}

	}

}
