/*
 * Fills a ParkStaggerFragment from the staggerProduct object of an async HTTP reply. price, store,
 * period, beginTime and endTime are all read first, then written into the fragment's labelled
 * views.
 */
package com.bralazo.parking;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class StaggerFragmentResponseHandler extends AsyncHttpResponseHandler{
	final ParkStaggerFragment fragment;
	
	StaggerFragmentResponseHandler(ParkStaggerFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onStart(){
		Log.d(this.fragment.tag, "onStart");
	}
	
	@Override
	public void onFinish(){
		Log.d(this.fragment.tag, "onFinish");
	}
	
	@Override
	public void onSuccess(String response){
		Log.d(this.fragment.tag, "onSuccess");
		try{
			JSONObject jsonAll = new JSONObject(response);
			JSONObject jsonObject = jsonAll.getJSONObject("staggerProduct");
			//获取错峰车位的价格和库存
			String price = jsonObject.getString("price").toString();
			String store = jsonObject.getString("store").toString();
			String period = jsonObject.getString("period").toString();
			String beginTime = jsonObject.getString("beginTime").toString();
			String endTime = jsonObject.getString("endTime").toString();
			System.out.println("jsonObject = "+ jsonObject);
			this.fragment.priceView.setText("价格：" + price);
			this.fragment.storeView.setText("库存：" + store);
			// A period of 1 shows daytime and 0 shows night; any other value leaves periodView as
			// it was.
			if(period.equals("1"))
				this.fragment.periodView.setText("时段：白天");
			else if(period.equals("0"))
				this.fragment.periodView.setText("时段：黑夜");
			// beginTime and endTime are shown exactly as the server sends them, with no
			// formatting.
			this.fragment.beginTimeView.setText("开始时间:" + beginTime);
			this.fragment.endTimeView.setText("结束时间：" + endTime);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		// Failures are only logged.
		Log.d(this.fragment.tag, "onFailure");
	}

}
