/*
 * Click handler that hands the refresh button press to the activity's switchMode, which does all
 * the work.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 刷新事件监听器
 *
 */
class RefreshClickListener implements OnClickListener {

	final MainActivityCopy activity;
	
	RefreshClickListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.switchMode();
	}

}
