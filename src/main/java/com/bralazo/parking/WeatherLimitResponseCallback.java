/*
 * Handles the reply to a limit lookup. On success it reads PGResponseContent.Limit_info from the
 * JSON body and writes it, after a day prefix, in bold into the activity's today or tomorrow
 * label, as chosen by limitType. On failure it shows a short toast and logs the message.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.RequestCallback;
import com.lidroid.xutils.ResponseInfo;

class WeatherLimitResponseCallback extends RequestCallback<String> {
    final MainActivity activity;
    /**
     * limitType 0 targets todayLimitText and 1 targets tomorrowLimitText. Any other value still
     * parses the reply but changes no label.
     */
    private final int limitType;

    WeatherLimitResponseCallback(MainActivity mainActivity, int limitType) {
        this.activity = mainActivity;
        this.limitType = limitType;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        Toast.makeText(this.activity, "请求网络失败", Toast.LENGTH_SHORT).show();
        // msg must be non-null, because toString is called on it.
        Log.i(this.activity.TAG, msg.toString());
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            // A body that is not JSON, or that lacks either key, throws a JSONException that is
            // caught below, so neither label changes.
            String limitInfo = new JSONObject(response.result).getJSONObject("PGResponseContent").getString("Limit_info");
            Log.i(this.activity.TAG, "--------------------------" + limitInfo);
            if (this.limitType == 0) {
                this.activity.todayLimitText.setText("今日：" + limitInfo);
                this.activity.todayLimitText.getPaint().setFakeBoldText(true);
            } else if (this.limitType == 1) {
                this.activity.tomorrowLimitText.setText("明日：" + limitInfo);
                this.activity.tomorrowLimitText.getPaint().setFakeBoldText(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
