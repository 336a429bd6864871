/*
 * Submit button of the registration screen; it calls the screen's register and prints any encoding
 * failure without telling the user.
 */
package com.bralazo.parking;

import android.view.View;

import java.io.UnsupportedEncodingException;

class UserCenterRegisterSubmitListener implements View.OnClickListener {
  final UserCenterRegister owner;
  UserCenterRegisterSubmitListener(UserCenterRegister owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    try {
      owner.register();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }
}
