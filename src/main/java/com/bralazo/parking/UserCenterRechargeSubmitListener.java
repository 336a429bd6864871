/*
 * Checks that an amount was chosen before submitting the recharge.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

class UserCenterRechargeSubmitListener implements View.OnClickListener {
  final UserCenterRecharge owner;
  UserCenterRechargeSubmitListener(UserCenterRecharge owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    // A money of zero means no amount was picked, so a toast is shown and no request is sent.
    if (owner.money == 0) {
      Toast.makeText(owner.getApplicationContext(), "请选择金钱", Toast.LENGTH_LONG).show();
    }
    else {
      try {
        owner.submitRecharge();
      } catch (UnsupportedEncodingException e) {
        // An encoding failure while building the request is only printed.
        e.printStackTrace();
      }
    }
  }
}
