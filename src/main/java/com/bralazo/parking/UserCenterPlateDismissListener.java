/*
 * Handles the negative button of the plate delete dialog; it only closes the dialog and deletes
 * nothing.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UserCenterPlateDismissListener implements DialogInterface.OnClickListener {
  final UserCenterPlate owner;
  UserCenterPlateDismissListener(UserCenterPlate owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
