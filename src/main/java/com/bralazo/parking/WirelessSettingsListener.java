/*
 * Dialog button handler that opens the system settings, then hides the prompt layout and makes
 * parkSelectButton clickable again.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * 无线设置监听器
 *
 */
class WirelessSettingsListener implements DialogInterface.OnClickListener {

	final MainActivityCopy activity;
	
	WirelessSettingsListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = null;
		
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		int currentapiVersion = Build.VERSION.SDK_INT;
		System.out.println("currentapiVersion = " + currentapiVersion);
		
		// Below API 11 the wireless settings screen is named by its class; from API 11 on the
		// general settings action is used instead.
		if (currentapiVersion < Build.VERSION_CODES.HONEYCOMB) {
			intent = new Intent();
			intent.setClassName("com.android.settings",
					"com.android.settings.WirelessSettings");
		} else {
			intent = new Intent("android.settings.SETTINGS");
		}

		activity.startActivity(intent);
		// The layout and button change right after the start call, without waiting for the user to
		// come back from settings.
		activity.viewLayout.setVisibility(View.GONE);
		activity.parkSelectButton.setClickable(true);
	}

}
