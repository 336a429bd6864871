/*
 * Dismisses the clicked dialog, whatever the button index, and leaves the favourites screen itself
 * open.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

/**
 * Listener for dialog dismiss action on favorite page.
 */
class CollectDialogDismissListener implements DialogInterface.OnClickListener {

    private final UserCenterCollect collectPage;

    CollectDialogDismissListener(UserCenterCollect collectPage) {
        this.collectPage = collectPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
