/*
 * Callback for the verify-code widget that asks RegisterPhoneActivity to request a verification
 * code. An UnsupportedEncodingException from that request is only printed.
 */
package com.bralazo.parking;

import android.view.View;

import com.bralazo.che.widget.TextChangeFrequentTextView;

import java.io.UnsupportedEncodingException;

class RegisterCodeClickListener implements TextChangeFrequentTextView.OnClickCallback{
	
	final RegisterPhoneActivity activity;
	
	RegisterCodeClickListener(RegisterPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		try {
			activity.requestVerifyCode();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
