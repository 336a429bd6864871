/*
 * Handles the reply to the park list request. On success it parses the body as a JSON array and
 * turns each park that has coordinates into a map of display strings plus its distance in
 * kilometres from the position in AppConfig. It appends those maps to AppConfig.infoItems, has the
 * activity sort the list and posts message 3 to the activity's handler. On failure it shows a
 * toast, and start and finish are only logged.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ParkListResponseCallback extends AsyncHttpResponseHandler {
    final MainActivity activity;

    ParkListResponseCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * This override and onFinish do not call super, so their only effect is a debug log line.
     */
    @Override
    public void onStart() {
        Log.d(this.activity.TAG, "onStart");
    }

    @Override
    public void onFinish() {
        Log.d(this.activity.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String response) {
        Log.d(this.activity.TAG, "onSuccess");
        try {
            // If the body is not a JSON array, the JSONException is caught at the end, so
            // pageCount, infoItems and the handler are all left untouched.
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("jsonArray = " + jsonArray);
            // pageCount is the number of parks in this response, less those left out below. An
            // empty array skips the loop but still sorts and posts message 3.
            this.activity.pageCount = jsonArray.length();
            if (this.activity.pageCount != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    System.out.println("=======i=" + i + ",jsonObject2=" + jsonObject);
                    // Each field is read in its own try, so a missing field stores the placeholder
                    // text under its key instead of dropping the park. Every map that gets added
                    // therefore has every key.
                    HashMap hashMap = new HashMap();
                    try {
                        hashMap.put("id", jsonObject.getString("id").toString());
                    } catch (Exception e) {
                        hashMap.put("id", "无数据");
                    }
                    try {
                        hashMap.put("name", jsonObject.getString("name").toString());
                    } catch (Exception e2) {
                        hashMap.put("name", "无数据");
                    }
                    try {
                        hashMap.put("address", jsonObject.getString("address").toString());
                    } catch (Exception e3) {
                        hashMap.put("address", "无数据");
                    }
                    try {
                        hashMap.put("price", jsonObject.getString("price"));
                    } catch (Exception e4) {
                        hashMap.put("price", "无数据");
                    }
                    try {
                        hashMap.put("sprice", jsonObject.getString("sprice"));
                    } catch (Exception e5) {
                        hashMap.put("sprice", "无数据");
                    }
                    try {
                        hashMap.put("mprice", jsonObject.getString("mprice"));
                    } catch (Exception e6) {
                        hashMap.put("mprice", "无数据");
                    }
                    try {
                        hashMap.put("sumParking", jsonObject.getString("sumParking"));
                    } catch (Exception e7) {
                        hashMap.put("sumParking", "无数据");
                    }
                    try {
                        hashMap.put("idleParking", jsonObject.getString("idleParking"));
                    } catch (Exception e8) {
                        hashMap.put("idleParking", "无数据");
                    }
                    try {
                        // Only manager gets a fixed label put before its value. A missing manager
                        // stores the bare placeholder without the label.
                        hashMap.put("manager", "负责人：" + jsonObject.getString("manager"));
                    } catch (Exception e9) {
                        hashMap.put("manager", "无数据");
                    }
                    try {
                        hashMap.put("phone", jsonObject.getString("phone"));
                    } catch (Exception e10) {
                        hashMap.put("phone", "无数据");
                    }
                    try {
                        // Longitude and latitude are kept here as their raw text. The numbers used
                        // for the distance are parsed again further down.
                        hashMap.put("longitude", jsonObject.getString("longitude"));
                    } catch (Exception e11) {
                        hashMap.put("longitude", "无数据");
                    }
                    try {
                        hashMap.put("latitude", jsonObject.getString("latitude"));
                    } catch (Exception e12) {
                        hashMap.put("latitude", "无数据");
                    }
                    // A park without both coordinates can't be placed or measured, so it is left
                    // out of the list and the count. Text that is not a number throws
                    // NumberFormatException, which nothing here catches.
                    if (!jsonObject.has("longitude") || !jsonObject.has("latitude")) {
                        // The map filled above is dropped, not added. The count starts at the
                        // array length and falls by one for each skip, so 5 parks with 2 lacking
                        // coordinates leave pageCount at 3.
                        this.activity.pageCount--;
                        continue;
                    }
                    String longitudeText = jsonObject.getString("longitude");
                    String latitudeText = jsonObject.getString("latitude");
                    double parkLongitude = Double.parseDouble(longitudeText);
                    double parkLatitude = Double.parseDouble(latitudeText);
                    // The position from AppConfig is copied on every pass, so after the loop these
                    // hold the position used for the last distance. A response where no park is
                    // added leaves them as they were.
                    this.activity.lastLatitude = AppConfig.latitude;
                    this.activity.lastLongitude = AppConfig.longitude;
                    // The value from distance is divided by 1000, so 2500.0 becomes 2.5. It is
                    // stored as a Double, which ParkDistanceComparator requires.
                    double distance = MainActivity.distance(this.activity.lastLongitude, this.activity.lastLatitude, parkLongitude, parkLatitude) / 1000.0d;
                    try {
                        hashMap.put("distance", distance);
                    } catch (Exception e13) {
                        hashMap.put("distance", "无数据");
                    }
                    // Nothing here clears infoItems, so maps from earlier responses stay and the
                    // new ones follow them.
                    AppConfig.infoItems.add(hashMap);
                }
            }
            // The sort runs before message 3 is sent, and both run even when no park was added.
            this.activity.sortParkingList();
            this.activity.handler.sendEmptyMessage(3);
        } catch (JSONException e) {
            // Only JSONException is caught. If it is thrown inside the loop, the maps already
            // added stay in infoItems, but the sort and message 3 are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.d(this.activity.TAG, "onFailure");
        // The failure text is shown as it was received.
        Toast.makeText(this.activity, content, Toast.LENGTH_SHORT).show();
    }
}
