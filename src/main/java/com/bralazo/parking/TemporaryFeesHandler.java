/*
 * Fills ParkDetailTemporary's day and night fee views from the temporaryFees object of an async
 * HTTP reply. The day fields are read and shown before the night fields are read, so a reply
 * missing a night key still shows the day fees. Start, finish and failure are only logged.
 */
package com.bralazo.parking;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class TemporaryFeesHandler extends AsyncHttpResponseHandler{

	final ParkDetailTemporary temporary;
	
	TemporaryFeesHandler(ParkDetailTemporary temporary){
		this.temporary = temporary;
	}
	
	@Override
	public void onStart(){
		Log.d(this.temporary.tag, "onStart");
	}
	
	@Override
	public void onFinish(){
		Log.d(this.temporary.tag, "onFinish");
	}
	
	@Override
	public void onSuccess(String response){
		Log.d(this.temporary.tag, "onSuccess");
		try{
			JSONObject contentJSON = new JSONObject(response);
			JSONObject temporaryJSON = contentJSON.getJSONObject("temporaryFees");
			// The id value is discarded, but the read still throws if id is missing, before any
			// view is set.
			temporaryJSON.getString("id");
			String dayUnit = temporaryJSON.getString("dayUnit").toString();
			String dayPrice = temporaryJSON.getString("dayPrice").toString();
			String dayBeginTime = temporaryJSON.getString("dayBeginTime").toString();
			String dayEndTime = temporaryJSON.getString("dayEndTime").toString();
			String dayFreeMin = temporaryJSON.getString("dayFreeMin").toString();
			// Ranges are joined as begin-end, so 08:00 and 20:00 give 白天(08:00-20:00).
			this.temporary.dayRangeView.setText("白天(" + dayBeginTime + "-" + dayEndTime + ")");
			// Prices are shown as sent, followed by a per-hour unit label.
			this.temporary.dayPriceView.setText(dayPrice + "元/小时");
			this.temporary.dayFreeView.setText(dayFreeMin);
			// Unit codes 1 to 4 map to 15, 30, 45 and 60-minute limits; any other code leaves
			// dayUnitView unchanged.
			if(dayUnit.equals("1"))
				this.temporary.dayUnitView.setText("15分钟以内");
			else if(dayUnit.equals("2"))
				this.temporary.dayUnitView.setText("30分钟以内");
			else if(dayUnit.equals("3"))
				this.temporary.dayUnitView.setText("45分钟以内");
			else if(dayUnit.equals("4"))
				this.temporary.dayUnitView.setText("1小时以内");
			
			String nightUnit = temporaryJSON.getString("nightUnit");
			String nightPrice = temporaryJSON.getString("nightPrice");
			String nightBeginTime = temporaryJSON.getString("nightBeginTime");
			String nightEndTime = temporaryJSON.getString("nightEndTime");
			String nightFreeMin = temporaryJSON.getString("nightFreeMin");
			this.temporary.nightRangeView.setText("黑夜(" + nightBeginTime + "-" + nightEndTime + ")");
			this.temporary.nightPriceView.setText(nightPrice + "元/小时");
			this.temporary.nightFreeView.setText(nightFreeMin);
			// The night unit uses the same 1 to 4 mapping, and other codes leave nightUnitView
			// unchanged.
			if(nightUnit.equals("1"))
				this.temporary.nightUnitView.setText("15分钟以内");
			else if(nightUnit.equals("2"))
				this.temporary.nightUnitView.setText("30分钟以内");
			else if(nightUnit.equals("3"))
				this.temporary.nightUnitView.setText("45分钟以内");
			else if(nightUnit.equals("4"))
				this.temporary.nightUnitView.setText("1小时以内");
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(this.temporary.tag, "onFailure");
	}

}
