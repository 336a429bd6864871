/*
 * Click handler that starts the park list screen from the main activity with a plain intent
 * carrying no extras.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 停车场列表点击事件监听器
 *
 */
class ParkListClickListener implements OnClickListener {

	final MainActivityCopy activity;
	
	ParkListClickListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ParkList.class);
		activity.startActivity(intent);
	}

}
