/*
 * Handles the confirm button of the stagger order cancel dialog by putting the chosen order id
 * into a cancel DTO and starting the fragment's delete task.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class UserCenterOrderStaggerCancelConfirmListener implements DialogInterface.OnClickListener {
  final UserCenterOrderStaggerFragment owner;
  UserCenterOrderStaggerCancelConfirmListener(UserCenterOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
    // The id is read when the user confirms, so it is the one the last row tap stored.
    dto.setId(owner.selectedOrderId);
    owner.new StaggerDeleteTask().execute(new UserCenterOrderMonthCancleDTO[]{dto});
  }
}
