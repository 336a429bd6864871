/*
 * Close button of the recharge screen; it finishes the activity.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterRechargeCloseListener implements View.OnClickListener {
  final UserCenterRecharge owner;
  UserCenterRechargeCloseListener(UserCenterRecharge owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    owner.finish();
  }
}
