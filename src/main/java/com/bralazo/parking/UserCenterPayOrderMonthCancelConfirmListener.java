/*
 * Handles the confirm button of the month pay order cancel dialog by sending the order id stored
 * by the row tap to the month delete task as a cancel DTO.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class UserCenterPayOrderMonthCancelConfirmListener implements DialogInterface.OnClickListener {
  final UserCenterPayOrderMonthFragment owner;
  UserCenterPayOrderMonthCancelConfirmListener(UserCenterPayOrderMonthFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
    // The id comes from the last row tap, read at confirm time.
    dto.setId(owner.selectedOrderId);
    owner.new MonthOrderDeleteTask().execute(dto);
  }
}
