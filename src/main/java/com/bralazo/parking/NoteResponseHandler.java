/*
 * Fills the history screen from the server's reply: the body must be a JSON array, and each
 * element becomes a map with carNum, parkName, inTime and outTime keys in the shared
 * AppConfig.historyItems list. After the loop the screen's adapter is told to redraw, even for an
 * empty array, so an empty reply clears the shown list. Failures toast the raw body, and each
 * stage is logged under the screen's tag.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bralazo.che.util.AppConfig;

/**
 * Handler for http response from loading history records.
 */
class NoteResponseHandler extends AsyncHttpResponseHandler {

    private final UserCenterNote notePage;

    NoteResponseHandler(UserCenterNote notePage) {
        this.notePage = notePage;
    }

    @Override
    public void onStart() {
        Log.d(notePage.tag, "onStart");
    }

    @Override
    public void onFinish() {
        Log.d(notePage.tag, "onFinish");
    }

    @Override
    public void onSuccess(String content) {
        Log.d(notePage.tag, "onSuccess");
        try {
            JSONArray jsonArray = new JSONArray(content);
            // Cleared once the answer reads as a list, so a bad one leaves the shown list as it is.
            AppConfig.historyItems.clear();
            System.out.println("jsonArray = " + jsonArray);
            int result = jsonArray.length();
            if (result != 0) {
                JSONObject jsonObject;
                for (int i = 0; i < result; i++) {
                    // Elements are cast to JSONObject, so each array entry is expected to be an
                    // object.
                    jsonObject = (JSONObject) jsonArray.opt(i);
                    System.out.println("=======i=" + i + ",jsonObject2=" + jsonObject);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Each key is read in its own try, so a missing field puts the fixed
                    // placeholder text into that column alone and the record is still listed; for
                    // example, a record with no outTime key shows the placeholder as its exit
                    // time.
                    try {
                        map.put("carNum", jsonObject.getString("carNum"));
                    } catch (Exception e1) {
                        map.put("carNum", "无数据");
                    }
                    try {
                        map.put("parkName", jsonObject.getString("parkName"));
                    } catch (Exception e1) {
                        map.put("parkName", "无数据");
                    }
                    try {
                        map.put("inTime", jsonObject.getString("inTime"));
                    } catch (Exception e1) {
                        map.put("inTime", "无数据");
                    }
                    try {
                        map.put("outTime", jsonObject.getString("outTime"));
                    } catch (Exception e1) {
                        map.put("outTime", "无数据");
                    }
                    AppConfig.historyItems.add(map);
                }

            }
            notePage.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.d(notePage.tag, "onFailure");
        // The toast shows the raw response body rather than a fixed message.
        Toast.makeText(notePage, content, Toast.LENGTH_SHORT).show();
    }
}
