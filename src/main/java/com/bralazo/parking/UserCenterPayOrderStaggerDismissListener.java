/*
 * Handles the negative button of the stagger pay order cancel dialog; it only closes the dialog
 * and sends no request.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UserCenterPayOrderStaggerDismissListener implements DialogInterface.OnClickListener {
  final UserCenterPayOrderStaggerFragment owner;
  UserCenterPayOrderStaggerDismissListener(UserCenterPayOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
