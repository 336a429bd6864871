/*
 * Click handler that starts the ParkList screen from the activity with a bare Intent, so that
 * screen gets no extras.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

class ParkListNavigationListener implements View.OnClickListener {
    final MainActivity activity;

    ParkListNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, ParkList.class));
    }
}
