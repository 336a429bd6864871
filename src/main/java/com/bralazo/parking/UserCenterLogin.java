/*
 * Signs the user in. login checks the network and both fields, then POSTs the credentials to
 * authUrl with a response handler given this activity and the typed username and password.
 * bindPushClient gets a client id from the push SDK and, when there is one, BindPushTask sends it
 * with the login token to the server; success sets this activity's result to 1. The activity
 * registers with AppActivityStack, and its Handler field is built around this activity.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralazo.che.app.AppActivityStack;
import com.bralazo.che.dto.GeTuiBindCidDTO;
import com.bralazo.che.rest.GeTuiBindCidRest;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.util.NetUtil;
import com.igexin.sdk.PushManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import android.text.TextUtils;

import org.springframework.http.HttpStatus;

public class UserCenterLogin extends Activity {

	String TAG = "UserCenterLogin";

	public static final String USER_NAME_KEY = "user_name";
	public static final String USER_PASS_KEY = "user_pass";
	private Button backButton;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button submitButton;
	private TextView warnText;
	private TextView registerLinkText;
	private TextView findPassText;
	CheckBox rememberCheck;

	Handler handler = new LoginHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new LoginBackListener(this));
		warnText = (TextView) findViewById(R.id.warn);
		warnText.setOnClickListener(new LoginWarnListener(this));
		rememberCheck = (CheckBox) findViewById(R.id.check);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new LoginAgreementListener(this));


		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);

		registerLinkText = (TextView) findViewById(R.id.btnRegister);
		findPassText = (TextView) findViewById(R.id.btnFindWord);
		registerLinkText.setText(Html.fromHtml("<html><font color='#969696'>没有账号？</font><font color='#0079ff'>注册></font></html>"));
		registerLinkText.setOnClickListener(new LoginRegisterListener(this));
		findPassText.setOnClickListener(new LoginFindPassListener(this));
	}


	final void login() {
		boolean isNetConnected = NetUtil.isNetworkConnected(getApplicationContext());
		if (!isNetConnected) {
			Toast.makeText(getApplicationContext(), R.string.error_network_1, Toast.LENGTH_LONG).show();
		} else {

			final String username = usernameEdit.getText().toString();
			final String pass = passwordEdit.getText().toString();

			// The username is checked before the password, so with both empty only the username
			// toast shows.
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(getApplicationContext(), R.string.user_input, Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(pass)) {
				Toast.makeText(getApplicationContext(), R.string.null_pass, Toast.LENGTH_LONG).show();
			} else {
				// A new client is made for each attempt, and the handler receives the username and
				// password exactly as typed.
				AsyncHttpClient httpClient = new AsyncHttpClient();

				// The credentials go in the form body of a POST, so no URL or log holds the password.
				httpClient.post(AppConfig.authUrl, new RequestParams("username", username, "password", pass),
						new LoginResponseHandler(this, username, pass));
			}
		}
	}

	final void bindPushClient() {
		// The push SDK is initialized before the client id is read; a null id means nothing is
		// sent to the server.
		PushManager.getInstance().initialize(getApplicationContext());
		String cid = PushManager.getInstance().getClientid(this);
		System.out.println("cid = " + cid);
		if (cid != null) {
			GeTuiBindCidDTO cidDTO = new GeTuiBindCidDTO();
			cidDTO.setClientId(cid);
			new BindPushTask().execute(cidDTO);
		}
	}

	private class BindPushTask extends AsyncTask<GeTuiBindCidDTO, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(GeTuiBindCidDTO... params) {
			return bindCid(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onBindResult((Integer) result);
		}

		/**
		 * Reads only params[0], so the task must be executed with at least one DTO, as
		 * bindPushClient does.
		 */
		protected Integer bindCid(GeTuiBindCidDTO... params) {
			int result = 0;

			GeTuiBindCidDTO gDTO = params[0];

			System.out.println("111111111111111111111");
			GeTuiBindCidRest rest = new GeTuiBindCidRest();
			// The path "api/push/relate" is fixed under baseUrl, and the token is passed to save
			// separately.
			final String url = new StringBuilder().append(AppConfig.baseUrl).append("api/push/relate").toString();
			final int resultCode = rest.save(url, gDTO, AppConfig.loginToken);
			System.out.println("code = " + AppConfig.loginToken);
			System.out.println("000000000000000000000");
			// Maps the status from save to 1 for 200, 2 for 404 and 0 for 503; any other code,
			// e.g. 500, keeps the initial 0.
			if (HttpStatus.OK.value() == resultCode) {
				result = 1;
			} else if (HttpStatus.NOT_FOUND.value() == resultCode) {
				result = 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == resultCode) {
				result = 0;
			}

			return result;

		}

		/**
		 * Runs on the UI thread. Only status 1 sets result code 1 for whoever started this
		 * activity for a result; both 0 and 2 show the binding-failure toast.
		 */
		protected void onBindResult(Integer status) {
			Log.i("testwzz", "save result:" + status);

			if (status == 1) {
				UserCenterLogin.this.setResult(1);
			} else {
				Toast.makeText(UserCenterLogin.this, "绑定个推失败", Toast.LENGTH_LONG).show();
			}

		}

	}

}
