/*
 * Dialog button handler that puts the stagger fragment's selectedOrderId into a
 * UserCenterOrderMonthCancleDTO, the same type the monthly list uses, and runs that fragment's
 * DeleteOrderTask with it. selectedOrderId is set by UnpayStaggerItemClickListener when a row is
 * tapped.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class UnpayStaggerCancelConfirmListener implements DialogInterface.OnClickListener {
    final UserCenterUnpayOrderStaggerFragment fragment;

    UnpayStaggerCancelConfirmListener(UserCenterUnpayOrderStaggerFragment userCenterUnpayOrderStaggerFragment) {
        this.fragment = userCenterUnpayOrderStaggerFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserCenterOrderMonthCancleDTO userCenterOrderMonthCancleDTO = new UserCenterOrderMonthCancleDTO();
        userCenterOrderMonthCancleDTO.setId(this.fragment.selectedOrderId);
        this.fragment.new DeleteOrderTask().execute(new UserCenterOrderMonthCancleDTO[]{userCenterOrderMonthCancleDTO});
    }
}
