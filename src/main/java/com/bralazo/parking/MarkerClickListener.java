/*
 * Click handler bound to one map marker; a click passes that marker to the activity's navigateTo,
 * so each marker needs its own instance.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.maps.model.Marker;

/**
 * 标志的点击事件监听器
 *
 */
class MarkerClickListener implements OnClickListener {

	final MainActivityCopy activity;
	private final Marker marker;
	
	MarkerClickListener(MainActivityCopy activity, Marker marker) {
		this.activity = activity;
		this.marker = marker;
	}
	
	@Override
	public void onClick(View v) {
		activity.navigateTo(marker);
	}

}
