/*
 * Each instance is bound to one destination when it is built and sends the same three extras on
 * every tap.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Opens NaviStartActivity for one destination. Address and coordinates are forwarded as the
 * strings given, unparsed.
 */
class NaviStartListener implements View.OnClickListener {
    final MainActivity activity;
    private final String address;
    private final String lat;
    private final String lng;

    NaviStartListener(MainActivity mainActivity, String address, String latitude, String longitude) {
        this.activity = mainActivity;
        this.address = address;
        this.lat = latitude;
        this.lng = longitude;
    }

    @Override
    public void onClick(View view) {
        Log.e(this.activity.TAG, "---------------------1111111-----------");
        Intent intent = new Intent(this.activity, NaviStartActivity.class);
        // The receiving screen must read these three keys as String extras, because putExtra with
        // a String value stores a string.
        intent.putExtra("address", this.address);
        intent.putExtra("lat", this.lat);
        intent.putExtra("lng", this.lng);
        // The activity is started from the MainActivity passed in, not from the clicked view.
        this.activity.startActivity(intent);
    }
}
