/*
 * Handles the negative button of the pay order cancel dialog; it only closes the dialog, so no
 * cancel request is sent.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UserCenterPayOrderDismissListener implements DialogInterface.OnClickListener {
  final UserCenterPayOrderFragment owner;
  UserCenterPayOrderDismissListener(UserCenterPayOrderFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
