package com.bralazo.parking;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 判断城市编码的回调
 *
 */
class CodeCallback extends AsyncHttpResponseHandler {

	final MainActivityCopy activity;
	
	CodeCallback(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		Log.i(activity.logTag, "onstart");
	}

	@Override
	public void onFinish() {
		super.onFinish();

		Log.i(activity.logTag, "onFinish");
	}

	/**
	 * The city code is stored before bindPushClient is called. A missing code key skips both steps
	 * and leaves the previous AppConfig.loginToken.
	 */
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);

		JSONObject object;
		try {
			object = new JSONObject(response);
			AppConfig.loginToken = object.getString("code");

			activity.bindPushClient();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i(activity.logTag, "onSuccess");
	}

	/**
	 * Failure only reaches the base class. There is no retry and no push binding.
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

	}
}
