/*
 * Close button of the add-plate screen; it finishes the activity without submitting anything
 * typed.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterPlateAddCloseListener implements View.OnClickListener {
  final UserCenterPlateAdd owner;
  UserCenterPlateAddCloseListener(UserCenterPlateAdd owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    owner.finish();
  }
}
