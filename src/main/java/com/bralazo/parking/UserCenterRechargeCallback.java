/*
 * Handles the recharge request's reply: an empty "id" shows the server's "msg" as a toast, while
 * any other id opens the payment choice screen with the amount.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * onStart and onFinish only pass through to the base class.
 */
class UserCenterRechargeCallback extends AsyncHttpResponseHandler {
  final UserCenterRecharge owner;
  UserCenterRechargeCallback(UserCenterRecharge owner) {
    this.owner = owner;
  }
  @Override
  public void onStart() {
    super.onStart();
  }
  @Override
  public void onFinish() {
    super.onFinish();
  }
  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    try {
      // A reply that is not JSON, or that lacks "id", throws here or on the next line; the catch
      // only prints it, so the user sees nothing.
      JSONObject json = new JSONObject(content);
      String id = json.getString("id");
      if ("".equals(id) || id == null) {
        // A reply with an empty id must also carry "msg", or the same catch ends the call
        // silently.
        String msg = json.getString("msg");
        Toast.makeText(owner.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
      }
      else {
        Intent intent = new Intent(owner, UserCenterRechargeSelect.class);
        intent.putExtra("money", owner.money);
        intent.putExtra("id", id);
        // flagIndex 0 selects the first subject branch in the payment listeners.
        intent.putExtra("flagIndex", 0);
        owner.startActivity(intent);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void onFailure(Throwable t, String strMsg) {
    super.onFailure(t, strMsg);
    // Failures are only printed, with no message to the user.
    System.out.println("error:" + t);
  }
}
