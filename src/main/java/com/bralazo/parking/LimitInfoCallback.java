/*
 * Handles the reply to a traffic-limit request and writes the limit text into the main screen's
 * today or tomorrow label. One instance serves one request, and its dayOffset picks the label: 0
 * for today, 1 for tomorrow.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.RequestCallback;
import com.lidroid.xutils.ResponseInfo;

/**
 * 限行信息回调
 *
 */
class LimitInfoCallback extends RequestCallback<String> {

	final MainActivityCopy activity;
	private final int dayOffset;
	
	LimitInfoCallback(MainActivityCopy activity, int dayOffset) {
		this.activity = activity;
		this.dayOffset = dayOffset;
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
		Toast.makeText(activity, "请求网络失败", Toast.LENGTH_SHORT).show();
		Log.i(activity.logTag, message.toString());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			JSONObject responseContent = jsonObject
					.getJSONObject("PGResponseContent");
			String content = responseContent.getString("Limit_info");
			Log.i(activity.logTag, "--------------------------" + content);

			// Any other offset still parses the reply but updates no label.
			if (dayOffset == 0) {
				activity.todayLimitView.setText("今日：" + content);
				activity.todayLimitView.getPaint().setFakeBoldText(true);
			} else if (dayOffset == 1) {
				activity.tomorrowLimitView.setText("明日：" + content);
				activity.tomorrowLimitView.getPaint().setFakeBoldText(true);
			}

		} catch (JSONException e) {
			// A reply that is not JSON, or lacks PGResponseContent or Limit_info, ends here and
			// leaves both labels unchanged.
			e.printStackTrace();
		}
	}
}
