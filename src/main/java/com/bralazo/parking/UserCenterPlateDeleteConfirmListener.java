/*
 * Handles the confirm button of the plate delete dialog by sending the plate id stored by the row
 * tap to the delete task.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.DeleteNumDTO;

class UserCenterPlateDeleteConfirmListener implements DialogInterface.OnClickListener {
  final UserCenterPlate owner;
  UserCenterPlateDeleteConfirmListener(UserCenterPlate owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    DeleteNumDTO dto = new DeleteNumDTO();
    // The id is the one the last row tap stored, read at confirm time.
    dto.setId(owner.selectedPlateId);
    owner.new DeletePlateTask().execute(dto);
  }
}
