/*
 * Handles the button of the payment result dialog: it opens UserCenterRechargeSelect with the
 * response's errCode as the extra "wxzf_result_code", then finishes the activity that showed the
 * dialog.
 */
package com.bralazo.che.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

import com.bralazo.parking.UserCenterRechargeSelect;

import message.Response;

class WXPayDialogClickListener implements DialogInterface.OnClickListener {
	final WXPayEntryActivity activity;
	private final Response result;

	WXPayDialogClickListener(WXPayEntryActivity activity, Response resp) {
		this.activity = activity;
		this.result = resp;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UserCenterRechargeSelect.class);
        int zfResult = result.errCode;
		
		intent.putExtra("wxzf_result_code", zfResult);
		activity.startActivity(intent);
		activity.finish();	
	}
}
