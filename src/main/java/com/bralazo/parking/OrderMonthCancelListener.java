/*
 * Cancels the monthly order picked in the list. The fragment's listTag, set by
 * OrderMonthItemClickListener when a row is tapped, becomes the DTO id, and the fragment's
 * MonthCancelOrderTask runs with it.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

/**
 * Listener responsible for handling cancelling monthly order action.
 */
class OrderMonthCancelListener implements DialogInterface.OnClickListener {

    private final UserCenterOrderMonthFragment orderMonthFragment;

    OrderMonthCancelListener(UserCenterOrderMonthFragment orderMonthFragment) {
        this.orderMonthFragment = orderMonthFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCenterOrderMonthCancleDTO userCenterOrderMonthCancleDTO = new UserCenterOrderMonthCancleDTO();
        // listTag must be set before the dialog shows; each later tap overwrites it.
        userCenterOrderMonthCancleDTO.setId(orderMonthFragment.listTag);
        orderMonthFragment.new MonthCancelOrderTask().execute(userCenterOrderMonthCancleDTO);
    }

}
