package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

import com.bralazo.che.util.AppConfig;

class UserCenterLoginClickListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterLoginClickListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty AppConfig.loginToken counts as logged out. When logged in, this click does
		// nothing.
		if(AppConfig.loginToken == null || "".equals(AppConfig.loginToken)){
			Intent intent = new Intent(center,UserCenterLogin.class);
			center.startActivity(intent);
		}
	}

}
