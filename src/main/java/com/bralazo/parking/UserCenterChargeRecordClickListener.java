/*
 * Opens UserCenterChargeRecord from UserCenter only when checkLogin returns true; otherwise the
 * click starts nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

class UserCenterChargeRecordClickListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterChargeRecordClickListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		if(center.checkLogin()){
			Intent intent = new Intent(center, UserCenterChargeRecord.class);
			center.startActivity(intent);
		}
	}

}
