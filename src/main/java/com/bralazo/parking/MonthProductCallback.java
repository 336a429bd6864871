/*
 * Parses the monthly parking product reply, stores its id and unit price in AppConfig and in the
 * screen's price field, and shows price, total and stock on the monthly detail screen.
 */
package com.bralazo.parking;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取按月停车产品信息的回调
 *
 */
class MonthProductCallback extends AsyncHttpResponseHandler {

	final ParkDetailMonth activity;
	
	MonthProductCallback(ParkDetailMonth activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		Log.d(activity.tag, "onStart");
	}

	@Override
	public void onFinish() {
		Log.d(activity.tag, "onFinish");
	}

	@Override
	public void onSuccess(String response) {
		Log.d(activity.tag, "onSuccess");

		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(response);
			JSONObject dataObject = jsonObject.getJSONObject("monthProduct");
			AppConfig.monthProductId = dataObject.getString("id");

			// The labels show this raw price string, while the parsed double feeds the stored
			// values.
			final String price = dataObject.getString("price"); 
			// A non-numeric price throws NumberFormatException, which ends the parse like a missing
			// key does.
			activity.price = Double.parseDouble(price);
			AppConfig.monthUnitPrice = activity.price;
			System.out.println("monthPrice = " + activity.price);

			// store is read before any label is set, so a missing store key leaves all three
			// labels unchanged even though the id and price are already stored.
			final String store = dataObject.getString("store");
			activity.priceView.setText("每月价格:" + price);
			// The total starts out showing the single-month price as given.
			activity.sumPriceView.setText(price);
			activity.storeView.setText("库存:" + store);
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(activity.tag, "onFailure");
	}
}
