/*
 * Second step of a payment: shows the amount from the launching intent and offers two payment
 * options. A tap on weixinLayout goes to a prepare listener, and a tap on zhifubaoLayout goes to a
 * pay listener. PayTask places an order through WxPayManager off the UI thread while a spinner
 * shows, then starts the payment. Results return either as a new intent carrying wxzf_result_code
 * or as messages to PayHandler. Certain result codes on either path finish the activity.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralazo.che.tetentpay.WxPayManager;

import pay.PayHelper;
import pay.PayOrder;
import pay.PayResult;
import prefs.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class UserCenterRechargeSelect extends Activity {

	private Button backButton;
	private LinearLayout weixinLayout;
	private LinearLayout zhifubaoLayout;
	private static final String logTag = "UserCenterRechargeSelect";
	String money;
	String orderId;
	int flagIndex;
	private TextView chargeMoneyText;
	public static final String MONEY_KEY = "money";
	public static final String ID_KEY = "id";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Whole yuan come as a number (a recharge), an order's total as its text; none means 0.
		Object amount = getIntent().getExtras().get(MONEY_KEY);
		money = amount == null ? "0" : amount.toString();
		// Defaults to 0 when the extra is absent; orderId stays null if the ID_KEY extra is
		// missing.
		flagIndex = getIntent().getIntExtra("flagIndex",0);
		orderId = getIntent().getStringExtra(ID_KEY);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_recharge_select);
		chargeMoneyText = (TextView) findViewById(R.id.txtChargeMoney);
		chargeMoneyText.setText("本次充值金额为"+money+"元");
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new UserCenterRechargeSelectCloseListener(this));
		weixinLayout = (LinearLayout) findViewById(R.id.payStyleWeixin);
		weixinLayout.setOnClickListener(new UserCenterRechargeSelectPrepareListener(this));
		zhifubaoLayout = (LinearLayout) findViewById(R.id.payStyleZhifubao);
		zhifubaoLayout.setOnClickListener(new UserCenterRechargeSelectPayClickListener(
				this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored with setIntent so that later getIntent calls see this intent rather than the
		// launch one. A missing wxzf_result_code reads as -2, and only 0 closes the screen.
		setIntent(intent);
		int resultCode = intent.getIntExtra("wxzf_result_code", -2);
		if (resultCode == 0) {
			finish();
		}
		super.onNewIntent(intent);
	}

	/**
	 * Preference key set to true once the handler receives a what 2 message whose obj is "true".
	 */
	public static final String INSTALL_APK_ZHIFUBAO_KEY = "install_apk_zhifubao";

	private ProgressDialog progressDialog = null;

	PayInfo payInfo;

	/**
	 * Reuses one dialog across calls. The dialog is not cancelable, so the user cannot dismiss it
	 * while the order request runs.
	 */
	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("加载中");
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	class PayTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			// Worker-thread step: asks WxPayManager for an order built from payInfo.
			// onPaymentResult does not inspect the returned map; it only hides the spinner and
			// calls pay().
			return pay(params);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			onPaymentResult(result);
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		protected void onPaymentResult(Map<String, String> result) {
			dismissProgress();
			WxPayManager.getInstance().pay();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		protected Map<String, String> pay(Void... params) {
			return WxPayManager.getInstance().unifiedOrder(payInfo);
		}

	}

	WeakReference<UserCenterRechargeSelect> activityRef = new WeakReference<UserCenterRechargeSelect>(
			this);
	PayCallback payCallback;
	PayHandler handler = new PayHandler(activityRef);

	public class PayHandler extends Handler {

		UserCenterRechargeSelect activity;

		public PayHandler(WeakReference<UserCenterRechargeSelect> activity) {
			this.activity = activity.get();
		}

		@Override
		public void handleMessage(Message msg) {
			activity.dismissProgress();
			if (activity != null) {
				// A what 1 message carries a result string: status "9000" shows a success toast
				// and finishes, "8000" shows a pending notice, and any other status shows a
				// failure toast. A what 2 message carries a flag. Any other what value does
				// nothing beyond the base handling.
				switch (msg.what) {
				case 1:
					PayResult result = new PayResult((String) msg.obj);
					result.parse();
					String code = result.getResultStatus();
					if (TextUtils.equals(code, "9000")) {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						// Handler has no finish(), so this call resolves to the enclosing
						// UserCenterRechargeSelect.
						finish();
					} else if (TextUtils.equals(code, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					// String.valueOf turns a null obj into "null", which falls through to the
					// error toast. Only "true" records the install flag and notifies payCallback,
					// when one is set.
					if ("true".equals(String.valueOf(msg.obj))) {
						PreferenceUtils.putBoolean(INSTALL_APK_ZHIFUBAO_KEY, true);
						if (activity.payCallback != null) {
							activity.payCallback.onPayConfirmed();
						}
					} else {
						Toast.makeText(activity, "支付宝账户发生错误", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				}
				super.handleMessage(msg);
			}
		}
	};

	public class PayCallback extends PayHelper {

		PayOrder payRequest;

		public PayCallback(Handler handler, Activity activity,
				PayOrder payRequest) {
			super(handler, activity);
			this.payRequest = payRequest;
		}

		public PayCallback(Handler handler, Activity activity) {
			super(handler, activity);
		}

		@Override
		public PayOrder getPayRequest() {
			// Returns the order given to the three-argument constructor, or null for a callback
			// built with the two-argument one.
			return (this.payRequest != null) ? this.payRequest : null;
		}

	}

	/**
	 * Empty subclass that gives payInfo, the argument passed to unifiedOrder, its own type.
	 */
	public class PayInfo extends PayOrder {

	}
}
