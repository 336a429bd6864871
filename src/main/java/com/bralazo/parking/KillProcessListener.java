/*
 * Dialog button handler that ends the app at once by killing its own process, so no further
 * activity callbacks run.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 结束进程监听器
 *
 */
class KillProcessListener implements DialogInterface.OnClickListener {

	final MainActivityCopy activity;
	
	KillProcessListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Process.killProcess(Process.myPid());
	}

}
