/*
 * Dialog button handler that only dismisses the dialog it was clicked in and leaves the activity's
 * state untouched.
 */
package com.bralazo.parking;

import android.content.DialogInterface;

/**
 * 退出对话框监听器
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final MainActivityCopy activity;
	
	DismissDialogListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
