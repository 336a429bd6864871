/*
 * Dialog button handler that only dismisses the dialog. It leaves the stagger fragment, its
 * selectedOrderId and any order untouched, whichever button index it receives.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

class UnpayStaggerCancelDismissListener implements DialogInterface.OnClickListener {
    final UserCenterUnpayOrderStaggerFragment fragment;

    UnpayStaggerCancelDismissListener(UserCenterUnpayOrderStaggerFragment userCenterUnpayOrderStaggerFragment) {
        this.fragment = userCenterUnpayOrderStaggerFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
