/*
 * Handles the registration submit reply by toasting the server's msg. On code 0 it opens
 * UserCenterRegister with the entered phone and code, then finishes RegisterPhoneActivity.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class RegisterSubmitResponseHandler extends AsyncHttpResponseHandler{
	
	final RegisterPhoneActivity activity;
	
	RegisterSubmitResponseHandler(RegisterPhoneActivity activity){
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
			// msg is read before code is checked, so a reply without msg throws and shows nothing,
			// even with code 0.
			String msg = jsonObject.getString("msg");
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			if("0".equals(code)){
				Intent intent = new Intent(activity, UserCenterRegister.class);
				intent.putExtra("phone", activity.phoneEdit.getText().toString());
				// The entered code travels under the extra key versioncode, so the receiving
				// screen must read that same key.
				intent.putExtra("versioncode", activity.codeEdit.getText().toString());
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(activity.tag, "onSuccess");
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// String.valueOf turns a null error message into the text null before logging.
		Log.i(activity.tag, String.valueOf(error.getMessage()));
		Log.i(activity.tag, "onFailure");
	}
}
