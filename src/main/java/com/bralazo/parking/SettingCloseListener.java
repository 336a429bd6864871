/*
 * Click listener that finishes the Setting activity, closing the settings screen.
 */
package com.bralazo.parking;

import android.view.View;

class SettingCloseListener implements android.view.View.OnClickListener{

	final Setting setting;
	
	SettingCloseListener(Setting setting){
		this.setting = setting;
	}
	
	@Override
	public void onClick(View v) {
		setting.finish();
	}

}
