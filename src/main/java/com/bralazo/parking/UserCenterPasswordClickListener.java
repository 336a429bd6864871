package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

import com.bralazo.che.util.AppConfig;

class UserCenterPasswordClickListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterPasswordClickListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		// Users judged logged out by a null or empty loginToken go to login instead of the password
		// screen.
		if(AppConfig.loginToken == null || "".equals(AppConfig.loginToken)){
			Intent intent = new Intent(center,UserCenterLogin.class);
			center.startActivity(intent);
		}else{
			Intent intent = new Intent(center,UserCenterChangePassword.class);
			center.startActivity(intent);
		}
	}

}
