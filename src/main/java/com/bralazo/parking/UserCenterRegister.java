/*
 * Final step of sign-up. The phone number and verification code arrive as intent extras, the user
 * adds a login name and password, and register posts all four as JSON. While the request runs, a
 * spinning loading dialog is shown, and UserCenterRegisterCallback handles the reply. login posts
 * the entered credentials as form fields to the auth endpoint. bindPush links the push SDK's
 * client id to the account through BindCidTask, which sends AppConfig.loginToken with it.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralazo.che.dto.GeTuiBindCidDTO;
import com.bralazo.che.dto.RegisterUser;
import com.bralazo.che.rest.GeTuiBindCidRest;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.util.NetUtil;
import com.igexin.sdk.PushManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.springframework.http.HttpStatus;

public class UserCenterRegister extends Activity {

	private Button backButton;
	private Button submitButton;
	private EditText usernameInput;
	private EditText passwordInput;
	String logTag = UserCenterRegister.class.getSimpleName();
	public Dialog loadingDialog;
	public  ImageView loadingIcon;
	public  TextView loadingText;
	private String verificationCode;
	private String phone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register);
		// The code arrives under the extra key "versioncode" and is later sent as the registration
		// code. Both fields stay null if the launching intent lacks them.
		phone = getIntent().getStringExtra("phone");
		verificationCode = getIntent().getStringExtra("versioncode");
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new UserCenterRegisterCloseListener(this));
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new UserCenterRegisterSubmitListener(this));
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
	}

	final void register() throws UnsupportedEncodingException {
		// Checks run in this order: network, login name, password. Each failed check shows its own
		// message and returns before any dialog or request. Both field checks reject only empty
		// text, so a name made of spaces passes.
		if (!NetUtil.isNetworkConnected(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), R.string.error_network_1,
					Toast.LENGTH_LONG).show();
			return;
		} else if ("".equals(usernameInput.getText().toString())) {
			Toast.makeText(getApplicationContext(), R.string.register_null_username,
					Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			Toast.makeText(getApplicationContext(), R.string.register_null_password,
					Toast.LENGTH_LONG).show();
			return;
		}
		// Nothing in this method hides the dialog, so hideLoading has to be called once the
		// request ends.
		showLoading(R.string.please_wait);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		Gson gson = new Gson();
		RegisterUser user = new RegisterUser();
		user.setCode(verificationCode);
		user.setPhone(phone);
		user.setLoginName(usernameInput.getText().toString());
		user.setPassWord(passwordInput.getText().toString());
		// Gson serialises the RegisterUser holding the four values set above, and the JSON is sent
		// as UTF-8.
		StringEntity input = new StringEntity(gson.toJson(user), "utf-8");
		httpClient.post(getApplicationContext(), AppConfig.registerUrl, input,
				"application/json", new UserCenterRegisterCallback(this));
	}

	public  void showLoading(int loadingMessageId) {
		// A new dialog is built only when none is showing. While one is up, a further call is
		// ignored, including its new message.
		if (loadingDialog == null || !loadingDialog.isShowing()){
		loadingDialog = new Dialog(this, R.style.processDialog);
			View view = LayoutInflater.from(this).inflate(
					R.layout.sina_login_dialog, null);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	
			loadingDialog.addContentView(view, layoutParams);
	
			loadingIcon = (ImageView) view.findViewById(R.id.sina_login_img);
	
			loadingText = (TextView) view
					.findViewById(R.id.sina_login_dialog_title);
			loadingText.setText(loadingMessageId);
			loadingText.setTextSize(15);
			
			// Spins the icon almost a full turn about its centre every 800 ms, repeating
			// indefinitely at a constant rate.
			RotateAnimation animation = new RotateAnimation(0, 359,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation.setDuration(800);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setInterpolator(new LinearInterpolator());
			animation.setFillAfter(true);
			loadingIcon.setAnimation(animation);
			
			loadingDialog.getWindow();
	
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * Posts the entered name and password as form parameters rather than JSON, and also passes
	 * both to the success callback.
	 */
	final void login() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		httpClient.post(AppConfig.authUrl, new RequestParams("username", username, "password", password),
				new UserCenterRegisterSuccessCallback(this, username, password));
	}

	final void bindPush() {
		// The push SDK is initialised before the client id is requested. When the id is null,
		// nothing is sent.
		PushManager.getInstance().initialize(getApplicationContext());
		String cid = PushManager.getInstance().getClientid(this);
		System.out.println("cid = " + cid);
		if (cid != null){
			GeTuiBindCidDTO dto = new GeTuiBindCidDTO();
			dto.setClientId(cid);
			new BindCidTask().execute(dto);
		}
	}
	
	private class BindCidTask extends AsyncTask<GeTuiBindCidDTO, Void, Integer> {

		@Override
		protected Integer doInBackground(GeTuiBindCidDTO... params) {
			return bindCid(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showBindResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * Posts the client id, with AppConfig.loginToken, to the push relate endpoint. Statuses
		 * map as in the plate tasks: 200 gives 1, 404 gives 2, and anything else gives 0.
		 */
		protected Integer bindCid(GeTuiBindCidDTO... params){
			GeTuiBindCidDTO dto = params[0];
			System.out.println("111111111111111111111");
			GeTuiBindCidRest geTuiBindCidRest = new GeTuiBindCidRest();
			int resultCode = geTuiBindCidRest.save(AppConfig.baseUrl
					+ "api/push/relate", dto, AppConfig.loginToken);
			System.out.println("code = " + AppConfig.loginToken);
			System.out.println("000000000000000000000");
			Integer result = 0;
			if (HttpStatus.OK.value() == resultCode) {
				result = 1;
			} else if (HttpStatus.NOT_FOUND.value() == resultCode) {
				result = 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == resultCode) {
				result = 0;
			}
			return result;
		}
		
		protected void showBindResult(Integer result){
			Log.i("testapp", "save result:" + result);
			// Success only sets result 1 and leaves the activity open; any other result shows a
			// bind-failure toast.
			if (result == 1) {
				setResult(1);
			} else {
				Toast.makeText(UserCenterRegister.this, "个推绑定失败",
						Toast.LENGTH_LONG).show();
			}
		}
		
	}
	

	
	
}
