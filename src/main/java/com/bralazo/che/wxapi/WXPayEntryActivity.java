/*
 * Receives payment results delivered by intent: onCreate and onNewIntent hand the intent to the
 * OpenApi, which calls back onReq or onResp on this activity. onResp turns the error code into a
 * message and, for responses of type 5, shows a dialog whose button is handled by
 * WXPayDialogClickListener.
 */
package com.bralazo.che.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bralazo.parking.R;

import message.Request;
import message.Response;
import openapi.OpenApi;
import openapi.OpenApiEventHandler;
import openapi.OpenApiFactory;

public class WXPayEntryActivity extends Activity implements OpenApiEventHandler {
	private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private OpenApi api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
    	api = OpenApiFactory.createApi(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stored so that later getIntent() calls return this newer intent rather than the
		// launching one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(Request req) {
	}

	@Override
	public void onResp(Response resp) {
		Log.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);
		
		CharSequence rstText = null;
		// Codes other than 0, -2 and -1 leave rstText null.
		switch( resp.errCode){
			case 0:
				rstText = "支付成功";
				break;
			case -2:
				rstText = "取消支付";
				break;
			case -1:
				rstText = "支付错误";
				break;
			default:
				break;
		}
		
		// Responses of any other type are only logged.
		if(resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			builder.setPositiveButton("确定", new WXPayDialogClickListener(this, resp));
			builder.setMessage(getString(R.string.pay_result_callback_msg, rstText));
			builder.show();
		}
    }
}
