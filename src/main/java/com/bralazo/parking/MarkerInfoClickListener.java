/*
 * Click handler tied to one map marker, fixed at construction, that hands that marker to the
 * activity's navigateTo on every tap.
 */
package com.bralazo.parking;

import android.view.View;

import com.amap.api.maps.model.Marker;

class MarkerInfoClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Marker marker;

    MarkerInfoClickListener(MainActivity mainActivity, Marker marker) {
        this.activity = mainActivity;
        this.marker = marker;
    }

    @Override
    public void onClick(View view) {
        this.activity.navigateTo(this.marker);
    }
}
