/*
 * Finishes the favourites screen whenever its dialog button is pressed, whatever the button index;
 * the dialog itself is not touched here.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

/**
 * Listener on close action on favorite page.
 */
class CollectDialogCloseListener implements DialogInterface.OnClickListener {

    private final UserCenterCollect collectPage;

    CollectDialogCloseListener(UserCenterCollect collectPage) {
        this.collectPage = collectPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        collectPage.finish();
    }
}
