/*
 * Closes the cancel dialog on the order detail screen without cancelling anything, whichever
 * button is pressed.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

/**
 * Listens for handling dismiss cancel dialog action.
 */
class OrderDetailDismissListener implements DialogInterface.OnClickListener {

    private final UserCenterOrderDetail orderDetailPage;

    OrderDetailDismissListener(UserCenterOrderDetail orderDetailPage) {
        this.orderDetailPage = orderDetailPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
