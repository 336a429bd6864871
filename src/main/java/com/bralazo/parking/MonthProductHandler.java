/*
 * Handles the async HTTP reply for a month product. On success it reads price and store from the
 * monthProduct object and writes them, with labels, into the ParkMonthFragment's price and store
 * views.
 */
package com.bralazo.parking;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class MonthProductHandler extends AsyncHttpResponseHandler{

	final ParkMonthFragment fragment;

	MonthProductHandler(ParkMonthFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onStart(){
		Log.d(ParkMonthFragment.tag, "onStart");
	}
	
	@Override
	public void onFinish(){
		Log.d(ParkMonthFragment.tag, "onFinish");
	}
	
	@Override
	public void onSuccess(String response){
		Log.d(ParkMonthFragment.tag, "onSuccess");
		try{
			// Malformed JSON, or a missing monthProduct, price or store key, throws JSONException.
			// The exception is only printed, and the views keep their old text because no setText
			// has run yet.
			JSONObject contentJSON = new JSONObject(response);
			JSONObject monthJSON = contentJSON.getJSONObject("monthProduct");
			//获取月租车位的价格和库存
			String price = monthJSON.getString("price");
			String store = monthJSON.getString("store");
			System.out.println("jsonObject = "+ monthJSON);
			this.fragment.priceView.setText("价格:"+price);
			this.fragment.storeView.setText("库存:"+store);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		// Failures are only logged, so the views keep whatever they showed before.
		Log.d(ParkMonthFragment.tag, "onFailure");
	}
	
	
}
