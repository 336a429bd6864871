/*
 * Closes the monthly-order cancel dialog without cancelling, whichever button is pressed; the
 * fragment's listTag keeps the last tapped order id.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

/**
 * Listens for handling dismiss cancel dialog action.
 */
class OrderMonthDismissListener implements DialogInterface.OnClickListener {

    private final UserCenterOrderMonthFragment orderMonthFragment;

    OrderMonthDismissListener(UserCenterOrderMonthFragment orderMonthFragment) {
        this.orderMonthFragment = orderMonthFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
