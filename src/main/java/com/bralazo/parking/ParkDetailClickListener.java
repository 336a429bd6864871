/*
 * Opens the detail screen of one park, choosing the screen from the tab the main activity has
 * selected. The park's fields are fixed when the listener is built and copied into the intent as
 * string extras, the same set for every detail screen.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 停车场详情点击事件监听器
 *
 */
class ParkDetailClickListener implements OnClickListener {

	final MainActivityCopy activity;
	private final String parkId;
	private final String parkName;
    private final String parkAddress;
    private final String parkSum;
    private final String parkFree;
    private final String parkManager;
    private final String parkPhone;
    private final String parkLongitude;
    private final String parkLatitude;
	
	ParkDetailClickListener(MainActivityCopy activity, String parkId,
			String parkName, String parkAddress, String parkSum,
			String parkFree, String parkManager, String parkPhone,
			String parkLongitude, String parkLatitude) {
		this.activity = activity;
		this.parkId = parkId;
		this.parkName = parkName;
		this.parkAddress = parkAddress;
		this.parkSum = parkSum;
		this.parkFree = parkFree;
		this.parkManager = parkManager;
		this.parkPhone = parkPhone;
		this.parkLongitude = parkLongitude;
		this.parkLatitude = parkLatitude;
	}
	
	@Override
	public void onClick(View v) {
		// The intent has no target yet; the switch below sets the class to match the selected tab.
		Intent intent = new Intent();
		
		intent.putExtra("id", parkId);
		intent.putExtra("name", parkName);
		intent.putExtra("address", parkAddress);
		intent.putExtra("sum", parkSum);
		intent.putExtra("free", parkFree);
		intent.putExtra("manager", parkManager);
		intent.putExtra("phone", parkPhone);
		intent.putExtra("jingdu", parkLongitude);
		intent.putExtra("weidu", parkLatitude);
		
		// TemporaryTabClickListener sets 0 and StaggerTabClickListener sets 1; 2 opens the monthly
		// screen, and any other value builds the intent but starts nothing.
		switch (activity.selectedIndex) {
		case 0:

			intent.setClass(activity, ParkDetailTemporary.class);
			activity.startActivity(intent);
			break;

		case 1:
			intent.setClass(activity, ParkDetailStagger.class);
			activity.startActivity(intent);
			break;

		case 2:
			intent.setClass(activity, ParkDetailMonth.class);
			activity.startActivity(intent);
			break;

		}
	}

}
