/*
 * Handles the reply to submitting a new password, for which FindPassNextListener showed a loading
 * state. A code of "0" shows the fixed success string and closes the screen; any other code shows
 * the server's msg and leaves the screen open for another try. onFinish dismisses loading on every
 * outcome, and failures log the error message.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handler for http response from submit change password finished action.
 */
class FindPassSubmitResponseHandler extends AsyncHttpResponseHandler {

    private final UserCenterFindPass findPassPage;

    FindPassSubmitResponseHandler(UserCenterFindPass findPassPage) {
        this.findPassPage = findPassPage;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(findPassPage.TAG, "onstart");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        findPassPage.dismissLoading();
        Log.i(findPassPage.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            // A body that isn't JSON or lacks code or msg is printed, and the screen stays open
            // with no toast.
            JSONObject objReq = new JSONObject(content);
            String code = objReq.getString("code");
            String msg = objReq.getString("msg");
            if ("0".equals(code)) {
                Toast.makeText(findPassPage, R.string.find_pass_success, Toast.LENGTH_LONG).show();
                findPassPage.finish();
            } else {
                Toast.makeText(findPassPage, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(findPassPage.TAG, "onSuccess");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // String.valueOf turns a null error message into the text "null" before logging.
        Log.i(findPassPage.TAG, String.valueOf(error.getMessage()));
        Log.i(findPassPage.TAG, "onFailure");
    }
}
