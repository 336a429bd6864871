/*
 * Click listener that finishes UserCenter, closing the user center screen.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterCloseListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterCloseListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		this.center.finish();
	}

}
