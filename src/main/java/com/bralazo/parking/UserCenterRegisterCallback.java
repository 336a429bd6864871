/*
 * Handles the registration reply: code "0" logs in at once, while any other code shows the reply's
 * "msg".
 */
package com.bralazo.parking;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserCenterRegisterCallback extends AsyncHttpResponseHandler {
  final UserCenterRegister owner;
  UserCenterRegisterCallback(UserCenterRegister owner) {
    this.owner = owner;
  }
  @Override
  public void onStart() {
    super.onStart();
    Log.i(owner.logTag, "onstart");
  }
  @Override
  public void onFinish() {
    super.onFinish();
    // onFinish runs after both success and failure, so the loading view is hidden either way.
    owner.hideLoading();
    System.out.println("onFinish-------");
    Log.i(owner.logTag, "onFinish");
  }
  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    try {
      System.out.println("conent-------------:" + content);
      // Bad JSON, or a missing "code", or a missing "msg" on a non-zero code, lands in the catch,
      // which only prints it.
      JSONObject json = new JSONObject(content);
      String code = json.getString("code");
      // Comparing with the literal first also keeps a null code on the message path.
      if ("0".equals(code)) {
        // The login itself, and its own callback, belong to the screen.
        owner.login();
      }
      else {
        String msg = json.getString("msg");
        Toast.makeText(owner.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void onFailure(Throwable t, String strMsg) {
    super.onFailure(t, strMsg);
    System.out.println("error:" + t);
    // A failed request only logs, and the loading view is hidden in onFinish.
    Log.i(owner.logTag, "onFailure");
  }
}
