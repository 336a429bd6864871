/*
 * Turns the server's charge-record reply into rows for the charge record screen. The body must be
 * a JSON array; each element becomes a map with subject, rebody and createTime keys in the shared
 * AppConfig.chargeRecordItems list, and the screen's bindAdapter is then called to show them.
 * Start, finish and failure are logged under the screen's tag, and a failure also toasts the raw
 * response body.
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
 * Handler for http response from loading charge records.
 */
class ChargeRecordResponseHandler extends AsyncHttpResponseHandler {

    private final UserCenterChargeRecord chargeRecordPage;

    ChargeRecordResponseHandler(UserCenterChargeRecord chargeRecordPage) {
        this.chargeRecordPage = chargeRecordPage;
    }

    @Override
    public void onStart() {

        Log.d(chargeRecordPage.TAG, "onStart");

    }

    @Override
    public void onFinish() {

        Log.d(chargeRecordPage.TAG, "onFinish");

    }

    @Override
    public void onSuccess(String content) {

        Log.d(chargeRecordPage.TAG, "onSuccess");
        try {
            JSONArray jsonArray = new JSONArray(content);
            System.out.println("jsonArray = " + jsonArray);
            int result = jsonArray.length();
            // Cleared only after the body parses as an array, so old rows survive a malformed
            // reply; an empty array leaves the list empty and still rebinds.
            AppConfig.chargeRecordItems.clear();
            if (result != 0) {
                JSONObject jsonObject;
                for (int i = 0; i < result; i++) {
                    // Each array element is expected to be a JSON object.
                    jsonObject = (JSONObject) jsonArray.opt(i);
                    System.out.println("=======i=" + i + ",jsonObject2=" + jsonObject);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Each field is read in its own try, so a missing key puts the fixed
                    // placeholder text into that column alone and the row is still added.
                    try {
                        // Every occurrence of the fixed literal is removed from the subject before
                        // it is stored.
                        map.put("subject", jsonObject.getString("subject").replace("充值", ""));
                    } catch (Exception e1) {
                        map.put("subject", "无数据");
                    }
                    try {
                        map.put("rebody", jsonObject.getString("rebody"));
                    } catch (Exception e1) {
                        map.put("rebody", "无数据");
                    }
                    try {
                        map.put("createTime", jsonObject.getString("createTime"));
                    } catch (Exception e1) {
                        map.put("createTime", "无数据");
                    }
                    AppConfig.chargeRecordItems.add(map);
                }
                chargeRecordPage.bindAdapter();
            } else {
                chargeRecordPage.bindAdapter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.d(chargeRecordPage.TAG, "onFailure");
        // The toast shows the raw response body rather than a fixed message.
        Toast.makeText(chargeRecordPage, content, Toast.LENGTH_SHORT).show();
    }
}
