/*
 * Opens the navigation start screen for one destination; the address and coordinates are fixed
 * when the listener is built and passed on as the extras address, lat and lng.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 导航的处理事件
 *
 */
class NaviClickListener implements OnClickListener {

	final MainActivityCopy activity;
	private final String address;
	private final String latitude;
	private final String longitude;
	
	NaviClickListener(MainActivityCopy activity, String address,
			String latitude, String longitude) {
		this.activity = activity;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	public void onClick(View v) {
		Log.e(activity.logTag, "---------------------1111111-----------");
		Intent intent = new Intent(activity, NaviStartActivity.class);
		// The coordinates travel as strings, exactly as given to the constructor.
		intent.putExtra("address", address);
		intent.putExtra("lat", latitude);
		intent.putExtra("lng", longitude);
		activity.startActivity(intent);
	}

}
