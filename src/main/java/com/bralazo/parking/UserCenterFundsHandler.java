/*
 * Shows the account balance on UserCenter. The funds string from an async HTTP reply is stored in
 * center.funds and displayed in fundText.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class UserCenterFundsHandler extends AsyncHttpResponseHandler {
	final UserCenter center;
	
	UserCenterFundsHandler(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onStart() {
		Log.d(this.center.TAG, "onStart");
	}
	
	@Override
	public void onFinish() {
		Log.d(this.center.TAG, "onFinish");
	}
	
	@Override
	public void onSuccess(String response) {
		Log.d(this.center.TAG, "onSuccess");
		try {
			JSONObject fundJSON = new JSONObject(response);
			this.center.funds = fundJSON.getString("funds");
			// A null value, or the literal text null that getString gives for a JSON null, is
			// replaced by 0元.
			if(this.center.funds == null || "null".equals(this.center.funds))
				this.center.funds = "0元";
			this.center.fundText.setText("余额：" + this.center.funds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(this.center.TAG, "onFailure");
		// The failure toast shows the response body as the server sent it.
		Toast.makeText(this.center, content, Toast.LENGTH_SHORT).show();
	}

}
