/*
 * Click handler that only calls the activity's switchParkingMode, leaving all mode state and logic
 * to the activity.
 */
package com.bralazo.parking;

import android.view.View;

class ParkingModeSwitchListener implements View.OnClickListener {
    final MainActivity activity;

    ParkingModeSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.switchParkingMode();
    }
}
