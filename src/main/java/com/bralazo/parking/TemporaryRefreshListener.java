/*
 * Click listener that calls toggleFavorite on ParkDetailTemporary for every click it receives.
 */
package com.bralazo.parking;

import android.view.View;

class TemporaryRefreshListener implements View.OnClickListener{

	final ParkDetailTemporary temporary;
	
	TemporaryRefreshListener(ParkDetailTemporary temporary){
		this.temporary = temporary;
	}
	
	@Override
	public void onClick(View v) {
		this.temporary.toggleFavorite();
	}

}
