/*
 * Reacts to the reply after account details are saved: an empty body counts as success, shows a
 * success toast and closes the detail screen, while any other body shows a failure toast and keeps
 * it open. Start, finish and failure are only logged.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handler for http response from modify manage detail finished action.
 */
class DetailModifyResponseHandler extends AsyncHttpResponseHandler {

    private final UserCenterDetail detailPage;

    DetailModifyResponseHandler(UserCenterDetail detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onStart() {
        Log.i(detailPage.TAG, "onstart");
    }

    @Override
    public void onFinish() {
        Log.i(detailPage.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String content) {
        try {
            // A null body does not equal the empty string, so it falls to the failure branch.
            if ("".equals(content)) {
                Toast.makeText(detailPage, "修改成功", Toast.LENGTH_LONG).show();
                detailPage.finish();
            } else {
                Toast.makeText(detailPage, "修改失败", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.i(detailPage.TAG, "onFailure");
    }
}
