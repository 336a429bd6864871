/*
 * Dialog button handler that only dismisses the dialog. It leaves the fragment, its
 * selectedOrderId and any order untouched, whichever button index it receives.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UnpayMonthCancelDismissListener implements DialogInterface.OnClickListener {
    final UserCenterUnpayOrderMonthFragment fragment;

    UnpayMonthCancelDismissListener(UserCenterUnpayOrderMonthFragment userCenterUnpayOrderMonthFragment) {
        this.fragment = userCenterUnpayOrderMonthFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
