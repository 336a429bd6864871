/*
 * Enables the verify-code countdown button only while the watched text is non-empty and the
 * activity's phone field passes isValidPhone. The check runs again on every text change.
 */
package com.bralazo.parking;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPhoneTextWatcher implements TextWatcher {
	
	final RegisterPhoneActivity activity;
	
	RegisterPhoneTextWatcher(RegisterPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s only supplies the non-empty test; the phone rule is applied to phoneEdit's current
		// text.
		if(s.toString().length()>0&&RegisterPhoneActivity.isValidPhone(activity.phoneEdit.getText().toString())){
			activity.verifyCodeButton.setCountdownEnabled(true);
		}
		else{
			activity.verifyCodeButton.setCountdownEnabled(false);
		}
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
