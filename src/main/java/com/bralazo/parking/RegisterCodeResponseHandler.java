/*
 * Handles the server reply to a verification-code request for RegisterPhoneActivity by mapping the
 * JSON code field to a toast message. Each lifecycle callback runs the superclass version first,
 * then logs.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class RegisterCodeResponseHandler extends AsyncHttpResponseHandler {
	
	final RegisterPhoneActivity activity;
	
	RegisterCodeResponseHandler(RegisterPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.i(activity.tag, "onstart");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		Log.i(activity.tag, "onFinish");
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			String code = jsonObject.getString("code");
			// Codes are compared as strings. The values 0, 1, 2 and 500 each pick a message, and
			// any other code shows nothing.
			if("0".equals(code)){
				Toast.makeText(activity.getApplicationContext(), R.string.register_vertify, Toast.LENGTH_LONG).show();
			} else if("1".equals(code)){
				Toast.makeText(activity.getApplicationContext(), R.string.register_error_phone, Toast.LENGTH_LONG).show();
			} else if("2".equals(code)){
				Toast.makeText(activity.getApplicationContext(), R.string.register_vertify_registered, Toast.LENGTH_LONG).show();
				// Only code 2 also resets the countdown on the verify-code button.
				activity.verifyCodeButton.resetCountdown();
			} else if("500".equals(code)){
				Toast.makeText(activity.getApplicationContext(), R.string.register_error, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A missing code key or a malformed body shows no toast.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Log.i(activity.tag, "onFailure");
	}
	
}
