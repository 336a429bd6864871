/*
 * Handles the negative button of the month pay order cancel dialog; it only closes the dialog and
 * leaves the selection as it was.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UserCenterPayOrderMonthDismissListener implements DialogInterface.OnClickListener {
  final UserCenterPayOrderMonthFragment owner;
  UserCenterPayOrderMonthDismissListener(UserCenterPayOrderMonthFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
