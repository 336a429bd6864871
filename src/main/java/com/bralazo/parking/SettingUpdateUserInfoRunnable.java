/*
 * Runnable that calls updateUserInfo on the Setting activity's feedbackAgent when run.
 */
package com.bralazo.parking;

class SettingUpdateUserInfoRunnable implements Runnable{

	final Setting setting;
	
	SettingUpdateUserInfoRunnable(Setting setting){
		this.setting = setting;
	}
	
	@Override
	public void run() {
		setting.feedbackAgent.updateUserInfo();
	}

}
