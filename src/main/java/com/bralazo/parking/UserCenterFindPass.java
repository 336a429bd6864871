/*
 * Resets a forgotten password in two steps. requestVerificationCode POSTs the phone number as JSON
 * to forgetPwdUrl, and submitNewPassword POSTs the phone, the verification code and the new
 * password to resetPwdUrl. Neither request carries a login token, and each reply goes to its own
 * response handler given this activity. The phone watcher, verification text view, next button and
 * back button get listeners built around this activity. showLoading and dismissLoading manage one
 * spinning dialog held in the public loading fields.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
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
import com.bralazo.che.dto.FindNewWord;
import com.bralazo.che.dto.FindPassword;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.util.NetUtil;
import com.bralazo.che.widget.TextChangeFrequentTextView;

import com.loopj.android.http.AsyncHttpClient;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class UserCenterFindPass extends Activity {

	String TAG = UserCenterFindPass.class.getCanonicalName();

	private Button backButton;
	private Button spareButton;
	private EditText phoneEdit;
	private EditText verificationEdit;
	private EditText newPasswordEdit;
	TextChangeFrequentTextView verificationButton;
	private Button nextButton;

	public Dialog loadingDialog;
	public ImageView loadingImage;
	public TextView loadingTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// All views are found in initViews, so nothing may touch them before this call.
		initViews();

	}

	final void requestVerificationCode() {
		boolean isNetConnected = NetUtil.isNetworkConnected(getApplicationContext());
		if (!isNetConnected) {
			Toast.makeText(getApplicationContext(), R.string.error_network_1, Toast.LENGTH_LONG).show();
		} else {

			// The phone is not trimmed, so a phone made only of spaces passes the empty check and
			// is sent.
			final String phone = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(getApplicationContext(), R.string.phone_tip, Toast.LENGTH_LONG).show();
			} else {
				AsyncHttpClient httpClient = new AsyncHttpClient();
				String url = AppConfig.forgetPwdUrl;
				FindPassword fpword = new FindPassword();
				fpword.setPhone(phone);
				Gson gson = new Gson();
				try {
					httpClient.post(this, url, new StringEntity(gson.toJson(fpword), "utf-8"), "application/json",
							new FindPassSendCodeResponseHandler(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void initViews() {
		setContentView(R.layout.find_password_layout);
		phoneEdit = (EditText) findViewById(R.id.edtPhoneNumber);
		verificationEdit = (EditText) findViewById(R.id.edtVerificationCode);
		newPasswordEdit = (EditText) findViewById(R.id.edtNewWord);

		phoneEdit.addTextChangedListener(new FindPassPhoneWatcher(this));

		verificationButton = (TextChangeFrequentTextView) findViewById(R.id.action_get_veri);
		// The countdown starts disabled; the text view's listener and the phone watcher are given
		// this activity.
		verificationButton.setCountdownEnabled(false);
		verificationButton.setListener(new FindPassCountdownListener(this));

		nextButton = (Button) findViewById(R.id.login_next);
		nextButton.setOnClickListener(new FindPassNextListener(this));

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new FindPassBackListener(this));
	}

	/**
	 * Checks phone, code and new password in that order and stops at the first empty one with its
	 * own toast. Each of those exits also dismisses the loading dialog, so a caller may show it
	 * before calling.
	 */
	final void submitNewPassword() {

		final String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getApplicationContext(), R.string.phone_tip, Toast.LENGTH_LONG).show();
			dismissLoading();
		} else {
			// The code and the new password are trimmed but the phone is not, e.g. a code typed as
			// " 4821 " is sent as "4821".
			final String veryCode = verificationEdit.getText().toString().trim();
			if (TextUtils.isEmpty(veryCode)) {
				Toast.makeText(getApplicationContext(), R.string.tip_pls_veri, Toast.LENGTH_LONG).show();
				dismissLoading();
			} else {
				final String newWord = newPasswordEdit.getText().toString().trim();

				if (TextUtils.isEmpty(newWord)) {
					Toast.makeText(getApplicationContext(), R.string.tip_pls_newpass, Toast.LENGTH_LONG).show();
					dismissLoading();
				} else {
					AsyncHttpClient httpClient = new AsyncHttpClient();
					String url = AppConfig.resetPwdUrl;
					FindNewWord fNewWord = new FindNewWord();
					fNewWord.setPhone(phone);
					fNewWord.setCode(veryCode);
					fNewWord.setPassWord(newWord);
					Gson gson = new Gson();
					try {
						httpClient.post(this, url, new StringEntity(gson.toJson(fNewWord), "utf-8"), "application/json",
								new FindPassSubmitResponseHandler(this));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * A new dialog is built only when none is showing; if one is already up, the call does nothing
	 * and nameResid is ignored.
	 */
	public void showLoading(int nameResid) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new Dialog(this, R.style.processDialog);
			LayoutInflater inflater = LayoutInflater.from(this);

			View view = inflater.inflate(R.layout.sina_login_dialog, null);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The inflated view is added at wrap-content size, and the image and title are looked
			// up in it rather than in the activity layout.
			loadingDialog.addContentView(view, layoutParams);
			loadingImage = (ImageView) view.findViewById(R.id.sina_login_img);
			loadingTitle = (TextView) view.findViewById(R.id.sina_login_dialog_title);
			loadingTitle.setText(nameResid);
			loadingTitle.setTextSize(15);

			// Turns the image about its own centre from 0 to 359 degrees, 800 ms per turn,
			// repeating forever; the linear interpolator keeps the speed even.
			RotateAnimation animation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(800);
			animation.setRepeatCount(Animation.INFINITE);
			LinearInterpolator lirInt = new LinearInterpolator();
			animation.setInterpolator(lirInt);
			animation.setFillAfter(true);
			loadingImage.setAnimation(animation);

			loadingDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog was built or it is already hidden, so the early exits in
	 * submitNewPassword can call it at any time.
	 */
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
