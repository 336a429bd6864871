package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

import com.bralazo.che.util.AppConfig;

import prefs.PreferenceUtils;

class UserCenterLogoutClickListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterLogoutClickListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		// Clearing loginToken and the stored name and password makes the user-center checks treat
		// the user as logged out.
		AppConfig.loginToken = null;
		PreferenceUtils.remove("user_name");
		PreferenceUtils.remove("user_pass");
		Intent intent = new Intent(this.center,UserCenterLogin.class);
		this.center.startActivity(intent);
	}

}
