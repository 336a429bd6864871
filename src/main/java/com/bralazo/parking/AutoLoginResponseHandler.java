/*
 * Handles the reply to the asynchronous login request. On success it reads the "code" field of the
 * JSON body into AppConfig.loginToken and then asks the activity to bind the push client. Start,
 * finish and success are each logged under the activity's TAG.
 */
package com.bralazo.parking;

import android.util.Log;

import com.bralazo.che.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AutoLoginResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;

    AutoLoginResponseHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(this.activity.TAG, "onstart");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Log.i(this.activity.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            // If the body is not JSON or has no "code", the exception skips bindPushClient and
            // leaves loginToken as it was, while the success log line below still runs.
            AppConfig.loginToken = new JSONObject(response).getString("code");
            this.activity.bindPushClient();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(this.activity.TAG, "onSuccess");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
