/*
 * Lets a logged-in user change their password. changePassword checks the network and both fields,
 * then POSTs the old and new passwords as JSON with the login token in a "code" header. The
 * server's reply goes to a response handler that is given this activity.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralazo.che.app.AppActivityStack;
import com.bralazo.che.dto.ChangePassword;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.util.NetUtil;

import com.loopj.android.http.AsyncHttpClient;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class UserCenterChangePassword extends Activity {

	String TAG = UserCenterChangePassword.class.getCanonicalName();

	private Button backButton;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared AppActivityStack before the view is set up.
		AppActivityStack.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_changepassword_layout);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new ChangePasswordBackListener(this));
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new ChangePasswordSubmitListener(this));

	}

	final void changePassword() {
		boolean isNetConnected = NetUtil.isNetworkConnected(getApplicationContext());
		if (!isNetConnected) {
			Toast.makeText(getApplicationContext(), R.string.error_network_1, Toast.LENGTH_LONG).show();
		} else {
			// The value read from usernameEdit is sent as the old password; neither value is
			// trimmed, so input of a single space counts as non-empty and is sent.
			final String oldPassword = usernameEdit.getText().toString();
			final String newPassword = passwordEdit.getText().toString();

			if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
				AsyncHttpClient httpClient = new AsyncHttpClient();
				String url = AppConfig.changePwdUrl;
				ChangePassword change = new ChangePassword();
				change.newPassword = newPassword;
				change.oldPassword = oldPassword;
				Gson gson = new Gson();
				try {
					httpClient.addHeader("code", AppConfig.loginToken);
					// The body is the Gson JSON of the ChangePassword object encoded as UTF-8; if
					// building the entity throws, the exception is printed and no request goes
					// out.
					httpClient.post(getApplicationContext(), url,
							new StringEntity(gson.toJson(change), "utf-8"), "application/json",
							new ChangePasswordResponseHandler(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.null_pass, Toast.LENGTH_LONG).show();
			}
		}
	}

}
