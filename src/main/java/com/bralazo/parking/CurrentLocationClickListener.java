/*
 * Click handler that recenters the map on the position held in AppConfig by animating the
 * activity's camera there, or shows a short toast when the activity has no camera position yet.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.bralazo.che.util.AppConfig;

class CurrentLocationClickListener implements View.OnClickListener {
    final MainActivity activity;

    CurrentLocationClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // A null cameraPosition is the only case that shows the toast. This branch replaces it
        // with a non-null value, so once it is set, this handler always animates.
        if (this.activity.cameraPosition != null) {
            LatLng latLng = new LatLng(AppConfig.latitude.doubleValue(), AppConfig.longitude.doubleValue());
            // Zoom 17 with zero tilt and zero bearing. 2000 is passed to animateCamera as the
            // duration.
            this.activity.cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
            this.activity.animateCamera(CameraUpdateFactory.newCameraPosition(this.activity.cameraPosition), null, 2000);
            return;
        }
        Toast.makeText(this.activity, "定位失败了", Toast.LENGTH_SHORT).show();
    }
}
