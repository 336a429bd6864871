/*
 * Recentres the main map on the location stored in AppConfig when its button is pressed.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import com.bralazo.che.util.AppConfig;

/**
 *自动定位 
 *
 */
class LocateClickListener implements OnClickListener {

	final MainActivityCopy activity;
	
	LocateClickListener(MainActivityCopy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// A null cameraPosition shows a failure toast and leaves the map where it is.
		if (activity.cameraPosition != null) {
			LatLng location = new LatLng(AppConfig.latitude.doubleValue(),
					AppConfig.longitude.doubleValue());
			// The new view is zoom 17 with no tilt and no bearing, kept as the activity's current
			// position; the camera then animates there over 2000 ms with no callback.
			activity.cameraPosition = new CameraPosition(location,
					17.0F, 0F, 0F);

			activity.animateCamera(CameraUpdateFactory
					.newCameraPosition(activity.cameraPosition), null, 2000);
		} else {
			Toast.makeText(activity, "定位失败了", Toast.LENGTH_SHORT).show();
		}
	}

}
