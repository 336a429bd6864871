package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Parses the park list response into one map per park, appends them to AppConfig.infoItems, then
 * sorts and signals the activity.
 */
class ParkListResponseCallback extends AsyncHttpResponseHandler {
    final MainActivity activity;

    ParkListResponseCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onStart() {
        Log.d(this.activity.TAG, "onStart");
    }

    @Override
    public void onFinish() {
        Log.d(this.activity.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String str) {
        Log.d(this.activity.TAG, "onSuccess");
        try {
            JSONArray jSONArray = new JSONArray(str);
            System.out.println("jsonArray = " + jSONArray);
            // pageCount is the number of parks in this response, less those left out below. An
            // empty array skips the loop but still sorts and posts message 3.
            this.activity.pageCount = jSONArray.length();
            if (this.activity.pageCount != 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = (JSONObject) jSONArray.opt(i);
                    System.out.println("=======i=" + i + ",jsonObject2=" + jSONObject);
                    HashMap hashMap = new HashMap();
                    // Each field is read in its own try, so a missing key stores the placeholder
                    // string and the park is still kept.
                    try {
                        hashMap.put("id", jSONObject.getString("id").toString());
                    } catch (Exception e) {
                        hashMap.put("id", "无数据");
                    }
                    try {
                        hashMap.put("name", jSONObject.getString("name").toString());
                    } catch (Exception e2) {
                        hashMap.put("name", "无数据");
                    }
                    try {
                        hashMap.put("address", jSONObject.getString("address").toString());
                    } catch (Exception e3) {
                        hashMap.put("address", "无数据");
                    }
                    try {
                        hashMap.put("price", jSONObject.getString("price"));
                    } catch (Exception e4) {
                        hashMap.put("price", "无数据");
                    }
                    try {
                        hashMap.put("sprice", jSONObject.getString("sprice"));
                    } catch (Exception e5) {
                        hashMap.put("sprice", "无数据");
                    }
                    try {
                        hashMap.put("mprice", jSONObject.getString("mprice"));
                    } catch (Exception e6) {
                        hashMap.put("mprice", "无数据");
                    }
                    try {
                        hashMap.put("sumParking", jSONObject.getString("sumParking"));
                    } catch (Exception e7) {
                        hashMap.put("sumParking", "无数据");
                    }
                    try {
                        hashMap.put("idleParking", jSONObject.getString("idleParking"));
                    } catch (Exception e8) {
                        hashMap.put("idleParking", "无数据");
                    }
                    try {
                        // manager is stored with its label prefix already added, unlike the other
                        // fields.
                        hashMap.put("manager", "负责人：" + jSONObject.getString("manager"));
                    } catch (Exception e9) {
                        hashMap.put("manager", "无数据");
                    }
                    try {
                        hashMap.put("phone", jSONObject.getString("phone"));
                    } catch (Exception e10) {
                        hashMap.put("phone", "无数据");
                    }
                    try {
                        hashMap.put("longitude", jSONObject.getString("longitude"));
                    } catch (Exception e11) {
                        hashMap.put("longitude", "无数据");
                    }
                    try {
                        hashMap.put("latitude", jSONObject.getString("latitude"));
                    } catch (Exception e12) {
                        hashMap.put("latitude", "无数据");
                    }
                    // A park without both coordinates can't be placed or measured, so it is left
                    // out of the list and the count. Text that is not a number throws
                    // NumberFormatException, which nothing here catches.
                    if (!jSONObject.has("longitude") || !jSONObject.has("latitude")) {
                        this.activity.pageCount--;
                        continue;
                    }
                    String string = jSONObject.getString("longitude");
                    String string2 = jSONObject.getString("latitude");
                    double parseDouble = Double.parseDouble(string);
                    double parseDouble2 = Double.parseDouble(string2);
                    this.activity.lastLatitude = AppConfig.latitude;
                    this.activity.lastLongitude = AppConfig.longitude;
                    // The value from distance is divided by 1000, so 2500.0 becomes 2.5. It is
                    // stored as a Double, which DistanceComparator2 requires.
                    double distance = MainActivity.distance(this.activity.lastLongitude, this.activity.lastLatitude, parseDouble, parseDouble2) / 1000.0d;
                    try {
                        hashMap.put("distance", distance);
                    } catch (Exception e13) {
                        hashMap.put("distance", "无数据");
                    }
                    // Appended to the shared list. This callback never clears it, so repeated
                    // responses accumulate entries.
                    AppConfig.infoItems.add(hashMap);
                }
            }
            // The list is sorted before message 3 is posted, so whatever handles that message sees
            // the sorted list.
            this.activity.sortParkingList();
            this.activity.handler.sendEmptyMessage(3);
        } catch (JSONException e14) {
            e14.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        Log.d(this.activity.TAG, "onFailure");
        // The failure text is shown as it was received.
        Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
    }
}
