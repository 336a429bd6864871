/*
 * Edits the user's profile. onCreate starts UserDetailLoadTask, which fetches the user off the UI
 * thread and fills the nickname, phone and address fields, or shows a failure toast when nothing
 * comes back. saveDetail sends the three field values as JSON in an HTTP PUT with the login token,
 * and a response handler given this activity gets the reply.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralazo.che.dto.User;
import com.bralazo.che.dto.UserDetail;
import com.bralazo.che.rest.UserRest;
import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.entity.StringEntity;

public class UserCenterDetail extends Activity {

	String TAG = "UserCenterDetail";

	private EditText nikeEdit;
	private EditText phoneEdit;
	private EditText addressEdit;

	private Button backButton;
	private TextView saveButton;


	/**
	 * Null until the load succeeds; only fillFields reads it.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_detail);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new DetailBackListener(this));
		saveButton = (TextView) findViewById(R.id.save);
		saveButton.setOnClickListener(new DetailRefreshListener(this));

		nikeEdit = (EditText) findViewById(R.id.nike);
		phoneEdit = (EditText) findViewById(R.id.phone);
		addressEdit = (EditText) findViewById(R.id.address);


		new UserDetailLoadTask().execute();

	}

	/**
	 * Needs user to be non-null, which onUserLoaded checks before calling it.
	 */
	private void fillFields() {
		nikeEdit.setText(user.getNickName());
		phoneEdit.setText(user.getPhone());
		addressEdit.setText(user.getAddress());
	}

	final void saveDetail() {
		nikeEdit = (EditText) findViewById(R.id.nike);
		phoneEdit = (EditText) findViewById(R.id.phone);
		addressEdit = (EditText) findViewById(R.id.address);

		// Values are sent as typed, untrimmed and unchecked, so empty fields go to the server as
		// empty strings.
		String name = nikeEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String address = addressEdit.getText().toString();

		UserDetail ud = new UserDetail();
		ud.setPhone(phone);
		ud.setNickName(name);
		ud.setAddress(address);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("code", AppConfig.loginToken);
		// Besides the token in "code", an "Encoding" header of utf-8 is sent, matching the UTF-8
		// body built below.
		httpClient.addHeader("Encoding", "utf-8");
		Gson gson = new Gson();
		try {
			// Any exception while building the entity or starting the PUT is printed, and the save
			// ends with no request and no message to the user.
			httpClient.put(getApplicationContext(), AppConfig.updateInfoUrl,
					new StringEntity(gson.toJson(ud), "utf-8"), "application/json",
					new DetailModifyResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class UserDetailLoadTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {

			return fetchUser(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onUserLoaded((User) result);
		}

		/**
		 * Runs on the background thread; an exception is logged and yields null, which
		 * onUserLoaded turns into a toast.
		 */
		protected User fetchUser(Object... params) {
			User result = null;

			Log.i("testwzz", "aaaaaaaaa doInBackground");

			try {
				UserRest userRest = new UserRest();
				final String url = "https://www.parking-app.example:8443/carmis/api/user/"
						+ AppConfig.loginToken + ".json";
				result = userRest.findUserDetailByHeadCode(url, AppConfig.loginToken, "1");

			} catch (Exception e) {
				Log.e("testwzz", "Exception:" + e);
				e.printStackTrace();
			}

			return result;

		}

		protected void onUserLoaded(User result) {
			Log.i("testwzz", "aaaaaaaaa result:" + result);
			if (result != null) {
				user = result;
				fillFields();
			} else {
				Toast.makeText(UserCenterDetail.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
