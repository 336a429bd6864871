/*
 * Click listener that finishes ParkDetailTemporary, closing the temporary-parking detail screen.
 */
package com.bralazo.parking;

import android.view.View;

class TemporaryCloseListener implements View.OnClickListener{

	final ParkDetailTemporary temporary;
	
	TemporaryCloseListener(ParkDetailTemporary temporary){
		this.temporary = temporary;
	}
	
	@Override
	public void onClick(View v) {
		this.temporary.finish();
	}

}
