/*
 * Handles the negative button of the stagger cancel dialog; it only closes the dialog, so no
 * delete task starts.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UserCenterOrderStaggerDismissListener implements DialogInterface.OnClickListener {
  final UserCenterOrderStaggerFragment owner;
  UserCenterOrderStaggerDismissListener(UserCenterOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
