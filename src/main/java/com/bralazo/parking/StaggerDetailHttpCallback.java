/*
 * xUtils request callback for ParkDetailStagger that shows a toast for success or failure. On
 * success it also logs the Limit_info string from the PGResponseContent object.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.ResponseInfo;
import com.lidroid.xutils.RequestCallback;

class StaggerDetailHttpCallback extends RequestCallback<String>{
	final ParkDetailStagger stagger;
	StaggerDetailHttpCallback(ParkDetailStagger stagger){
		this.stagger = stagger;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(this.stagger, "请求网络失败", Toast.LENGTH_SHORT).show();
		Log.i(this.stagger.tag, msg.toString());
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// The success toast shows before parsing, so it appears even when the body then fails to
		// parse.
		Toast.makeText(this.stagger, "请求网络成功", Toast.LENGTH_SHORT).show();
		try{
			JSONObject contentJSON = new JSONObject(response.result);
			JSONObject PGResponseContentJSON = contentJSON.getJSONObject("PGResponseContent");
			String strLimit_info = PGResponseContentJSON.getString("Limit_info");
			Log.i(this.stagger.tag, "--------------------------"+strLimit_info);
		}catch (JSONException e) {
			// Parse errors are only printed, and nothing on screen changes beyond the toast.
			e.printStackTrace();
		}
	}
}
