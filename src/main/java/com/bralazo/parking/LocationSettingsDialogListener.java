/*
 * Dialog button handler that opens a system settings screen, then hides the activity's pageLayout
 * and makes parkSwitchButton clickable. The platform version decides which settings Intent it
 * builds.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LocationSettingsDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int sdkVersion = Build.VERSION.SDK_INT;
        System.out.println("currentapiVersion = " + sdkVersion);
        Intent intent;
        // Below API level 11 it names the settings app's WirelessSettings component directly, and
        // from 11 on it uses the general settings action. If no activity answers, startActivity
        // throws and the two view changes after it never run.
        if (sdkVersion < 11) {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        } else {
            intent = new Intent("android.settings.SETTINGS");
        }
        this.activity.startActivity(intent);
        // The switch button is re-enabled once the user has been sent to settings.
        this.activity.pageLayout.setVisibility(View.GONE);
        this.activity.parkSwitchButton.setClickable(true);
    }
}
