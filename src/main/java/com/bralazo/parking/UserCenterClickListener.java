/*
 * Click handler that starts the user centre screen from the main activity with a plain intent,
 * passing no extras and keeping the main screen on the back stack.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户中心点击事件监听器
 *
 */
class UserCenterClickListener implements OnClickListener {

	final MainActivityCopy activity;
	
	UserCenterClickListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserCenter.class);
		activity.startActivity(intent);
	}

}
