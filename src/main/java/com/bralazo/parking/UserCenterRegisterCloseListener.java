/*
 * Close button of the registration screen; it finishes the activity.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterRegisterCloseListener implements View.OnClickListener {
  final UserCenterRegister owner;
  UserCenterRegisterCloseListener(UserCenterRegister owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    owner.finish();
  }
}
