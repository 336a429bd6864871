/*
 * Close button of the payment choice screen; it finishes the activity.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterRechargeSelectCloseListener implements View.OnClickListener {
  final UserCenterRechargeSelect owner;
  UserCenterRechargeSelectCloseListener(UserCenterRechargeSelect owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    owner.finish();
  }
}
