/*
 * Fills ParkTemporaryFragment's ten labelled fee views from the temporaryFees object of an async
 * HTTP reply. Start, finish and failure are only logged.
 */
package com.bralazo.parking;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class TemporaryFragmentResponseHandler extends AsyncHttpResponseHandler{
	final ParkTemporaryFragment fragment;
	
	TemporaryFragmentResponseHandler(ParkTemporaryFragment fragment){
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
			JSONObject jsonObject = jsonAll.getJSONObject("temporaryFees");
			//获取临时停车的白天和夜晚收费信息
			String dayUnit = jsonObject.getString("dayUnit");
			String dayPrice = jsonObject.getString("dayPrice");
			String dayBeginTime = jsonObject.getString("dayBeginTime");
			String dayEndTime = jsonObject.getString("dayEndTime");
			String dayFreeMin = jsonObject.getString("dayFreeMin");
			
			String nightUnit = jsonObject.getString("nightUnit");
			String nightPrice = jsonObject.getString("nightPrice");
			String nightBeginTime = jsonObject.getString("nightBeginTime");
			String nightEndTime = jsonObject.getString("nightEndTime");
			String nightFreeMin = jsonObject.getString("nightFreeMin");
			
			// The whole parsed object is printed to standard output before the views are set.
			System.out.println("jsonObject = "+ jsonObject);
			// Unlike the detail screen, unit codes appear raw here: a dayUnit of 2 is shown as the
			// digit 2, not as a minute limit.
			this.fragment.dayUnitView.setText("白天计价单位：" + dayUnit);
			this.fragment.dayPriceView.setText("白天单价：" + dayPrice);
			this.fragment.dayBeginTimeView.setText("白天开始时间：" + dayBeginTime);
			this.fragment.dayEndTimeView.setText("白天结束时间：" + dayEndTime);
			// Free minutes are shown as sent, after a label that names minutes as the unit.
			this.fragment.dayFreeMinView.setText("白天免费时段(分钟):" + dayFreeMin);
			this.fragment.nightUnitView.setText("夜晚计价单位：" + nightUnit);
			this.fragment.nightPriceView.setText("夜晚单价：" + nightPrice);
			this.fragment.nightBeginTimeView.setText("夜晚开始时间：" + nightBeginTime);
			this.fragment.nightEndTimeView.setText("夜晚结束时间：" + nightEndTime);
			this.fragment.nightFreeMinView.setText("夜晚免费时段(分钟):" + nightFreeMin);
			
		}catch(JSONException e){
			// Parse errors are only printed as a stack trace.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(this.fragment.tag, "onFailure");
	}

}
