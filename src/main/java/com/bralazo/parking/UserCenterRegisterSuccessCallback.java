/*
 * Completes the login after registering: it stores the reply's "code" as the session token, saves
 * the credentials, binds push, closes any login screen and finishes.
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import com.bralazo.che.app.AppActivityStack;
import com.bralazo.che.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import prefs.PreferenceUtils;

class UserCenterRegisterSuccessCallback extends AsyncHttpResponseHandler {
  final UserCenterRegister owner;
  /**
   * The username and password are kept from construction so they can be saved on success.
   */
  private final String userName;
  private final String password;
  UserCenterRegisterSuccessCallback(UserCenterRegister owner, String userName, String password) {
    this.owner = owner;
    this.userName = userName;
    this.password = password;
  }
  @Override
  public void onStart() {
    super.onStart();
    Log.i(owner.logTag, "onstart");
  }
  @Override
  public void onFinish() {
    super.onFinish();
    Log.i(owner.logTag, "onFinish");
  }
  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    try {
      JSONObject json = new JSONObject(content);
      // If "code" is missing this throws and the catch skips every later step, so nothing is saved
      // or closed.
      AppConfig.loginToken = json.getString("code");
      // The credentials are saved only after the token is stored, so a failed parse saves neither.
      PreferenceUtils.putString("user_name", userName);
      PreferenceUtils.putString("user_pass", password);
      owner.bindPush();
      // The login screen is closed through the activity stack before this screen finishes.
      AppActivityStack.getInstance().finishActivity(UserCenterLogin.class);
      // Success is shown only once the token is stored; a reply without one leaves the screen open.
      Toast.makeText(owner, "登录成功", Toast.LENGTH_LONG).show();
      owner.finish();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // This log runs whether or not parsing succeeded.
    Log.i(owner.logTag, "onSuccess");
  }
  @Override
  public void onFailure(Throwable t, String strMsg) {
    super.onFailure(t, strMsg);
    // String.valueOf lets a null failure message be logged as "null".
    Log.i(owner.logTag, String.valueOf(t.getMessage()));
    Log.i(owner.logTag, "onFailure");
  }
}
