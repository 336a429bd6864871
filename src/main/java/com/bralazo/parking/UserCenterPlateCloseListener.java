/*
 * Close button of the plate list screen; it finishes the activity.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterPlateCloseListener implements View.OnClickListener {
  final UserCenterPlate owner;
  UserCenterPlateCloseListener(UserCenterPlate owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    owner.finish();
  }
}
