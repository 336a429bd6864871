/*
 * Each listener holds one park's nine values, fixed at construction, and sends them as string
 * extras under fixed keys, with longitude and latitude going as "jingdu" and "weidu". The
 * activity's selectedIndex is read when the tap happens, not when the listener is built, so the
 * tab chosen last decides which screen opens. TemporaryPriceSelectListener and
 * StaggerPriceSelectListener set it to 0 and 1.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Tap handler for one park: copies its fields into extras and opens the detail screen that matches
 * the activity's current selectedIndex.
 */
class ParkDetailRouter implements View.OnClickListener {
    final MainActivity activity;
    private final String parkAddress;
    private final String parkFree;
    private final String parkId;
    private final String parkManager;
    private final String parkName;
    private final String parkPhone;
    private final String parkSum;

    /**
     * Arguments are stored as given, nulls included. A null reaches the detail screen as a missing
     * string extra rather than failing here.
     */
    ParkDetailRouter(MainActivity mainActivity, String parkId, String parkName, String parkAddress, String parkSum, String parkFree, String parkManager, String parkPhone, String longitude, String latitude) {
        this.activity = mainActivity;
        this.parkId = parkId;
        this.parkName = parkName;
        this.parkAddress = parkAddress;
        this.parkSum = parkSum;
        this.parkFree = parkFree;
        this.parkManager = parkManager;
        this.parkPhone = parkPhone;
        this.longitude = longitude;
        this.latitude = latitude;
    }
    /**
     * These two are declared after the constructor, but field order has no effect: the constructor
     * assigns them like the others.
     */
    private final String longitude;
    private final String latitude;

    @Override
    public void onClick(View view) {
        // A new Intent is built on each tap, so no extras carry over between taps, and the default
        // case just discards it.
        Intent intent = new Intent();
        intent.putExtra("id", parkId);
        intent.putExtra("name", parkName);
        intent.putExtra("address", parkAddress);
        intent.putExtra("sum", parkSum);
        intent.putExtra("free", parkFree);
        intent.putExtra("manager", parkManager);
        intent.putExtra("phone", parkPhone);
        intent.putExtra("jingdu", longitude);
        intent.putExtra("weidu", latitude);
        // selectedIndex 0, 1 and 2 open the temporary, stagger and monthly detail screens. Any other
        // value makes the tap do nothing.
        switch (activity.selectedIndex) {
            case 0:
                intent.setClass(activity, ParkDetailTemporary.class);
                activity.startActivity(intent);
                return;
            case 1:
                intent.setClass(activity, ParkDetailStagger.class);
                activity.startActivity(intent);
                return;
            case 2:
                intent.setClass(activity, ParkDetailMonth.class);
                activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
