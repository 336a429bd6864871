/*
 * Opens the add-plate screen for a result; request code 1 marks this launch when the result comes
 * back to the plate list.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

class UserCenterPlateAddListener implements View.OnClickListener {
  final UserCenterPlate owner;
  UserCenterPlateAddListener(UserCenterPlate owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(owner, UserCenterPlateAdd.class);
    owner.startActivityForResult(intent, 1);
  }
}
