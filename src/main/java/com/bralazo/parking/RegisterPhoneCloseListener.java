/*
 * Click listener that finishes RegisterPhoneActivity, closing the phone registration screen.
 */
package com.bralazo.parking;

import android.view.View;

class RegisterPhoneCloseListener implements View.OnClickListener{
	
	final RegisterPhoneActivity activity;
	
	RegisterPhoneCloseListener(RegisterPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
