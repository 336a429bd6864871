/*
 * Handles the confirm button of the pay order cancel dialog by wrapping the order id stored by the
 * row tap in a cancel DTO and starting the delete task.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class UserCenterPayOrderCancelConfirmListener implements DialogInterface.OnClickListener {
  final UserCenterPayOrderFragment owner;
  UserCenterPayOrderCancelConfirmListener(UserCenterPayOrderFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
    // The id is read at confirm time, not when the dialog opened.
    dto.setId(owner.selectedOrderId);
    owner.new DeleteOrderTask().execute(new UserCenterOrderMonthCancleDTO[]{dto});
  }
}
