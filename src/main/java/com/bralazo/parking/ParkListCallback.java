/*
 * Turns the park list reply, a JSON array of park objects, into maps added to AppConfig.infoItems,
 * each carrying its distance in kilometres from the stored location. Fields the server leaves out
 * get a placeholder text, so every added map has the same keys. Parks without both coordinates are
 * skipped and taken off parkingCount. Afterwards the activity's getParkingList runs and message 3
 * goes to its handler; a reply that is not a JSON array skips both.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 显示停车场列表的回调函数
 *
 */
class ParkListCallback extends AsyncHttpResponseHandler {

	final MainActivityCopy activity;
	
	ParkListCallback(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		Log.d(activity.logTag, "onStart");
	}

	@Override
	public void onFinish() {
		Log.d(activity.logTag, "onFinish");
	}

	@Override
	public void onSuccess(String response) {
		Log.d(activity.logTag, "onSuccess");

		try {
			JSONArray jsonArray = new JSONArray(response);
			System.out.println("jsonArray = " + jsonArray);

			// parkingCount starts at the array size and drops by one for each skipped park, so
			// when the loop completes it equals the number of maps added.
			activity.parkingCount = jsonArray.length();

			if (activity.parkingCount != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// An element that is not a JSON object fails this cast.
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					System.out.println("=======i=" + i + ",jsonObject2="
							+ jsonObject);
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Each field has its own try, so a missing key fills only that field with the
					// placeholder and the remaining fields are still read.
					try {
						map.put("id", jsonObject.getString("id").toString());
					} catch (Exception e) {
						map.put("id", "无数据");
					}
					try {
						map.put("name", jsonObject.getString("name")
								.toString());
					} catch (Exception e) {
						map.put("name", "无数据");
					}
					try {
						map.put("address", jsonObject.getString("address")
								.toString());
					} catch (Exception e) {
						map.put("address", "无数据");
					}
					try {
						map.put("price", jsonObject.getString("price"));
					} catch (Exception e) {
						map.put("price", "无数据");
					}
					try {
						map.put("sprice", jsonObject.getString("sprice"));
					} catch (Exception e) {
						map.put("sprice", "无数据");
					}
					try {
						map.put("mprice", jsonObject.getString("mprice"));
					} catch (Exception e) {
						map.put("mprice", "无数据");
					}
					try {
						map.put("sumParking",
								jsonObject.getString("sumParking"));
					} catch (Exception e) {
						map.put("sumParking", "无数据");
					}
					try {
						map.put("idleParking",
								jsonObject.getString("idleParking"));
					} catch (Exception e) {
						map.put("idleParking", "无数据");
					}
					// Only the manager value gets a label prefix, and the placeholder for it does
					// not.
					try {
						map.put("manager",
								"负责人：" + jsonObject.getString("manager"));
					} catch (Exception e) {
						map.put("manager", "无数据");
					}
					try {
						map.put("phone", jsonObject.getString("phone"));
					} catch (Exception e) {
						map.put("phone", "无数据");
					}
					try {
						map.put("longitude",
								jsonObject.getString("longitude"));
					} catch (Exception e) {
						map.put("longitude", "无数据");
					}
					try {
						map.put("latitude", jsonObject.getString("latitude"));
					} catch (Exception e) {
						map.put("latitude", "无数据");
					}

					// A park without both coordinates can't be placed or measured, so it is left
					// out of the list and the count. A non-numeric value throws
					// NumberFormatException, which is not caught here.
					if (!jsonObject.has("longitude") || !jsonObject.has("latitude")) {
						activity.parkingCount--;
						continue;
					}
					String longitude = jsonObject.getString("longitude");
					String latitude = jsonObject.getString("latitude");
					double parkLongitude = Double.parseDouble(longitude);
					double parkLatitude = Double.parseDouble(latitude);

					// The activity's coordinates are refreshed from AppConfig for every park, so
					// each distance uses the location stored when the reply is handled.
					activity.latitude = AppConfig.latitude;
					activity.longitude = AppConfig.longitude;

					double distance = MainActivityCopy.distance(activity.longitude,
							activity.latitude, parkLongitude, parkLatitude);

					// The next step divides by 1000 to get kilometres, so a result of 2350 becomes
					// 2.35.
					double distanceKm = distance / 1000D;

					try {
						map.put("distance", distanceKm);
					} catch (Exception e) {
						map.put("distance", "无数据");
					}

					// Maps are only appended here; this callback never clears infoItems.
					AppConfig.infoItems.add(map);
				}

			}
			// These run whether or not any park was added, including for an empty array.
			activity.getParkingList();
			activity.handler.sendEmptyMessage(3);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.d(activity.logTag, "onFailure");
		// The failure toast shows the content text as it arrives.
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}

}
