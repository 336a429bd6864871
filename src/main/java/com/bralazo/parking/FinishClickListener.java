/*
 * Click handler that finishes the about activity it was built with, whatever view was clicked.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 结束当前页面
 *
 */
class FinishClickListener implements OnClickListener {

	final AboutActivity activity;
	
	FinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
