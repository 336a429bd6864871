/*
 * Dialog button handler that hides the activity's pageLayout and makes parkSwitchButton ignore
 * clicks, whereas LocationSettingsDialogListener hides the same layout but makes the button
 * clickable.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.view.View;

class LocationCancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LocationCancelDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.pageLayout.setVisibility(View.GONE);
        this.activity.parkSwitchButton.setClickable(false);
    }
}
