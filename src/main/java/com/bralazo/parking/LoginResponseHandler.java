/*
 * Completes a login once the server answers: it reads the code field of the JSON reply into
 * AppConfig.loginToken, saves the typed user name and password in preferences, posts message 0 to
 * the login screen's handler, toasts and closes the screen. Any HTTP failure shows a fixed
 * wrong-credentials toast, whatever the cause.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bralazo.che.util.AppConfig;

/**
 * Handler for http response from login finished action.
 */
class LoginResponseHandler extends AsyncHttpResponseHandler {

    private final UserCenterLogin loginPage;

    /**
     * The credentials are captured when the request is built, so the values saved on success are
     * the ones that were sent.
     */
    private final String userName;

    private final String password;

    LoginResponseHandler(UserCenterLogin loginPage, String userName, String password) {
        this.loginPage = loginPage;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(loginPage.TAG, "onstart");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Log.i(loginPage.TAG, "onFinish");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            JSONObject objReq = new JSONObject(content);
            // The token is the reply's code field; if that field is missing, getString throws
            // before any preference is written.
            AppConfig.loginToken = objReq.getString("code");
            PreferenceUtils.putString("user_name", userName);
            PreferenceUtils.putString("user_pass", password);
            // Message 0 asks the screen's handler to bind the push client.
            loginPage.handler.sendEmptyMessage(0);
            // Success is shown only once the token is stored; a reply without one leaves the
            // screen open.
            Toast.makeText(loginPage, "登录成功", Toast.LENGTH_LONG).show();
            loginPage.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(loginPage.TAG, "onSuccess");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(loginPage, "用户名或密码不正确", Toast.LENGTH_LONG).show();
    }
}
