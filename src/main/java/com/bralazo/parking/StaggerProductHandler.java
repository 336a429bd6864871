/*
 * Fills a ParkDetailStagger screen from the staggerProduct object of an async HTTP reply, and
 * shares the product id and unit price through AppConfig's static fields. Values are written as
 * they are read. A key missing part way through therefore leaves the earlier views updated and the
 * later ones untouched.
 */
package com.bralazo.parking;

import android.graphics.Paint;
import android.util.Log;

import com.bralazo.che.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class StaggerProductHandler extends AsyncHttpResponseHandler {
	final ParkDetailStagger stagger;
	StaggerProductHandler(ParkDetailStagger stagger){
		this.stagger = stagger;
	}

	@Override
	public void onStart(){
		Log.d(this.stagger.tag, "onStart");
	}
	
	@Override
	public void onFinish(){
		Log.d(this.stagger.tag, "onFinish");
	}
	
	@Override
	public void onSuccess(String response){
		Log.d(this.stagger.tag, "onSuccess");
		try{
			JSONObject contentJSON = new JSONObject(response);
			JSONObject staggerJSON = contentJSON.getJSONObject("staggerProduct");
			//设置车场ID
			AppConfig.staggerProductId = staggerJSON.getString("id");
			//设置价格
			String strPrice = staggerJSON.getString("price");
			// A non-numeric price throws NumberFormatException, which ends the parse like a missing
			// key does.
			this.stagger.price = Double.parseDouble(strPrice);
			AppConfig.staggerUnitPrice = stagger.price;
			//原价等于1.5倍折扣价
			double originalPrice = this.stagger.price * 1.5d;
			this.stagger.priceView.setText("车场价格:" + originalPrice + "元");
			// setFlags replaces all paint flags with strike-through alone, rather than adding
			// strike-through to the existing flags.
			this.stagger.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			this.stagger.discountPriceView.setText("打折后:"+ strPrice + "元");
			//设置错峰时段
			String period = staggerJSON.getString("period");
			if(period.equals("1"))
				this.stagger.periodView.setText("时段：白天");
			else if(period.equals("0"))
				this.stagger.periodView.setText("时段：黑夜");
			//设置时区
			String beginTime = staggerJSON.getString("beginTime");
			String endTime = staggerJSON.getString("endTime");
			this.stagger.rangeTimeView.setText("时区：" + beginTime + " - " + endTime);
			//设置库存
			String store = staggerJSON.getString("store");
			this.stagger.storeView.setText("库存:" + store);
			//设置合计价格
			this.stagger.sumPriceView.setText(strPrice);
			
		}catch(JSONException | NumberFormatException e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(this.stagger.tag, "onFailure");
	}
}
