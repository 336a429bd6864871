/*
 * Receives the reply to a change-password request, logs each stage under the screen's tag, and
 * shows the server's message in a long toast. The body must be a JSON object with code and msg
 * fields; a code of "0" closes the screen, and any other code leaves it open so the user can try
 * again.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handler for http response from change password finished action.
 */
class ChangePasswordResponseHandler extends AsyncHttpResponseHandler {

    private final UserCenterChangePassword changePasswordPage;

    ChangePasswordResponseHandler(UserCenterChangePassword changePasswordPage) {
        this.changePasswordPage = changePasswordPage;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(changePasswordPage.TAG, "onstart");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Log.i(changePasswordPage.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            JSONObject objReq = new JSONObject(content);
            String code = objReq.getString("code");
            String msg = objReq.getString("msg");
            Toast.makeText(changePasswordPage, msg, Toast.LENGTH_LONG).show();
            // The code is compared as text, so only the exact string "0" counts as success.
            if ("0".equals(code)) {
                changePasswordPage.finish();
            }
        } catch (JSONException e) {
            // A body that isn't JSON or lacks code or msg is only printed, so no toast appears and
            // the screen stays open.
            e.printStackTrace();
        }
        Log.i(changePasswordPage.TAG, "onSuccess");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // String.valueOf turns a null error message into the text "null" before it is logged.
        Log.i(changePasswordPage.TAG, String.valueOf(error.getMessage()));
        Log.i(changePasswordPage.TAG, "onFailure");
    }
}
