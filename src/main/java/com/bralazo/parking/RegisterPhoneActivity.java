/*
 * Collects a phone number and an SMS verification code, then checks them with the server. Typing
 * in the phone field goes to a RegisterPhoneTextWatcher. Tapping the code view goes to a
 * RegisterCodeClickListener, whose call into requestVerifyCode posts the number as JSON to
 * AppConfig.sendCodeUrl. The next button posts phone and code to AppConfig.validateCodeUrl, and
 * each reply goes to a handler that receives this activity.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralazo.che.dto.CheckVercode;
import com.bralazo.che.dto.Phone;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.util.NetUtil;
import com.bralazo.che.widget.TextChangeFrequentTextView;

import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;

public class RegisterPhoneActivity extends Activity implements OnClickListener{

	String tag = "RegisterActivity";
	EditText codeEdit;
	EditText phoneEdit;
	private Button nextButton;
	TextChangeFrequentTextView verifyCodeButton;
	private RelativeLayout rootLayout;
	private TextView titleView;
	private ImageButton closeButton;
	private Button backButton;
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_REGISTER = 1;
	public static final int MODE_BIND = 2;
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_ACTIVE = 1;
	private int mode;
	private String pendingPhone;
	private String pendingCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
	}

	public void initViews() {
		setContentView(R.layout.register_or_bind_phone_layout);
		phoneEdit = (EditText) findViewById(R.id.edtPhoneNumber);
		codeEdit = (EditText) findViewById(R.id.edtVerificationCode);
		phoneEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
		verifyCodeButton = (TextChangeFrequentTextView) findViewById(R.id.action_get_veri);
		// The countdown starts off disabled here; only the bind branch below starts it directly.
		verifyCodeButton.setCountdownEnabled(false);
		verifyCodeButton.setListener(new RegisterCodeClickListener(this));
		nextButton = (Button) findViewById(R.id.login_next);
		nextButton.setOnClickListener(this);
		
		// In bind mode the phone field is hidden, the countdown starts, and a code is requested
		// right away without waiting for a tap.
		if(MODE_BIND == mode){
			verifyCodeButton.startCountdown();
			phoneEdit.setVisibility(View.GONE);
			try {
				requestVerifyCode();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new RegisterPhoneCloseListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 请求验证码
	 * @throws UnsupportedEncodingException 
	 */
	final void requestVerifyCode() throws UnsupportedEncodingException {
		if (NetUtil.isNetworkConnected(getApplicationContext()) == false) {
			Toast.makeText(getApplicationContext(), R.string.error_network_1,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(phoneEdit.getText())) {
			Toast.makeText(getApplicationContext(), R.string.register_null_phone,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!isValidPhone(phoneEdit.getText().toString())) {
			Toast.makeText(getApplicationContext(), R.string.register_error_phone,
					Toast.LENGTH_LONG).show();
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		Gson gson = new Gson();
		Phone phone = new Phone();
		phone.setPhone(phoneEdit.getText().toString());
		// The body is the Phone object serialized by Gson and sent as UTF-8 JSON; building the
		// StringEntity is what can throw UnsupportedEncodingException, which is why the method
		// declares it.
		client.post(getApplicationContext(), AppConfig.sendCodeUrl, new StringEntity(gson.toJson(phone),
				"utf-8"), "application/json",new RegisterCodeResponseHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_next:
			// Only emptiness is checked before submitting; the number is not re-run through
			// isValidPhone here.
			if("".equals(phoneEdit.getText().toString())||"".equals(codeEdit.getText().toString())){
				Toast.makeText(getApplicationContext(), R.string.error_msg,
						Toast.LENGTH_LONG).show();
				return;
			}
			this.submitVerifyCode();
			break;
		}
		
	}
	
	
	private void submitVerifyCode(){
		AsyncHttpClient client = new AsyncHttpClient();		
		String url = AppConfig.validateCodeUrl;
		CheckVercode codeVO = new CheckVercode();
		codeVO.setCode(codeEdit.getText().toString());
		codeVO.setPhone(phoneEdit.getText().toString());
		Gson gson = new Gson();
		try {
			// The header named code carries AppConfig.loginToken and is set on this fresh client
			// only, so it goes out with this one request.
			client.addHeader("code", AppConfig.loginToken);
			client.post(getApplicationContext(), url, new StringEntity(gson.toJson(codeVO), "utf-8"),
					"application/json",new RegisterSubmitResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matches the whole string: 13 then any digit, 15 then a digit other than 4, or 18 then one of
	 * the listed characters, followed by exactly eight digits. For example, 13812345678 matches
	 * and 15412345678 does not. The pattern is compiled anew on each call.
	 */
	public static boolean isValidPhone(String phone) {
		String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		return Pattern.compile(regex).matcher(phone).matches();
	}
}
