/*
 * Opens the Setting screen from UserCenter on every click, with no login check, unlike the record
 * and note buttons.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

class UserCenterSettingClickListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterSettingClickListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(center, Setting.class);
		center.startActivity(intent);
	}

}
