/*
 * Opens UserCenterNote from UserCenter only when checkLogin returns true; otherwise the click
 * starts nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

class UserCenterNoteClickListener implements View.OnClickListener{

	final UserCenter center;
	
	UserCenterNoteClickListener(UserCenter center){
		this.center = center;
	}
	
	@Override
	public void onClick(View v) {
		if(center.checkLogin()){
			Intent intent = new Intent(center, UserCenterNote.class);
			center.startActivity(intent);
		}
	}

}
