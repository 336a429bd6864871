/*
 * Cancels the order shown on the order detail screen once the dialog is confirmed: it wraps the
 * detail map's id in a cancel DTO and runs the screen's CancelOrderTask with it.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

/**
 * Listener responsible for handling cancelling order action.
 */
class OrderDetailCancelListener implements DialogInterface.OnClickListener {

    private final UserCenterOrderDetail orderDetailPage;

    OrderDetailCancelListener(UserCenterOrderDetail orderDetailPage) {
        this.orderDetailPage = orderDetailPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCenterOrderMonthCancleDTO userCenterOrderMonthCancleDTO = new UserCenterOrderMonthCancleDTO();
        userCenterOrderMonthCancleDTO.setId(orderDetailPage.detail.get("id").toString());
        orderDetailPage.new CancelOrderTask().execute(userCenterOrderMonthCancleDTO);
    }

}
