/*
 * Click listener that finishes the given ParkList activity, closing the list screen.
 */
package com.bralazo.parking;

import android.view.View;

class ParkListCloseListener implements View.OnClickListener{

	final ParkList list;
	
	ParkListCloseListener(ParkList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.finish();
	}

}
