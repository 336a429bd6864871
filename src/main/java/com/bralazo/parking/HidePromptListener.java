/*
 * Dialog button handler that hides the activity's viewLayout and makes parkSelectButton
 * unclickable; WirelessSettingsListener makes that button clickable again.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.view.View;

/**
 * 隐藏提示框监听器
 *
 */
class HidePromptListener implements DialogInterface.OnClickListener {

	final MainActivityCopy activity;
	
	HidePromptListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.viewLayout.setVisibility(View.GONE);
		activity.parkSelectButton.setClickable(false);
	}

}
