/*
 * Feeds location fixes into the start fields shared with NaviStartActivity. Only the AMapLocation
 * callback does any work; the four plain Android callbacks are empty.
 */
package com.bralazo.parking;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;

/**
 * Moves the route start of the route screen to each new fix.
 */
class NaviLocationListener implements AMapLocationListener {

    final NaviStartActivity activity;

    NaviLocationListener(NaviStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix leaves the previous start point unchanged.
        if (location != null) {
            activity.startLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
            // Clearing before adding keeps startPoints at exactly one element, the latest fix,
            // rather than a list that grows with every update.
            activity.startPoints.clear();
            activity.startPoints.add(activity.startLatLng);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
