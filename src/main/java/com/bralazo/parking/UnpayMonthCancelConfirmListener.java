/*
 * Dialog button handler that builds a cancel DTO carrying the fragment's selectedOrderId and runs
 * a new DeleteOrderTask of that fragment with it as the only argument. selectedOrderId has to be
 * set beforehand, and UnpayMonthItemClickListener sets it when a row is tapped.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class UnpayMonthCancelConfirmListener implements DialogInterface.OnClickListener {
    final UserCenterUnpayOrderMonthFragment fragment;

    UnpayMonthCancelConfirmListener(UserCenterUnpayOrderMonthFragment userCenterUnpayOrderMonthFragment) {
        this.fragment = userCenterUnpayOrderMonthFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserCenterOrderMonthCancleDTO userCenterOrderMonthCancleDTO = new UserCenterOrderMonthCancleDTO();
        userCenterOrderMonthCancleDTO.setId(this.fragment.selectedOrderId);
        this.fragment.new DeleteOrderTask().execute(new UserCenterOrderMonthCancleDTO[]{userCenterOrderMonthCancleDTO});
    }
}
