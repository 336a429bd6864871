/*
 * Handles the confirm button of the stagger pay order cancel dialog by wrapping the stored order
 * id in a cancel DTO and starting the stagger delete task.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class UserCenterPayOrderStaggerCancelConfirmListener implements DialogInterface.OnClickListener {
  final UserCenterPayOrderStaggerFragment owner;
  UserCenterPayOrderStaggerCancelConfirmListener(UserCenterPayOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
    // The id comes from the last row tap and is read at confirm time.
    dto.setId(owner.selectedOrderId);
    owner.new StaggerOrderDeleteTask().execute(dto);
  }
}
