/*
 * Opens ParkDetailTemporary for one car park, passing the park id captured when the row was built
 * as the "id" extra.
 */
package com.bralazo.che.adapter;

import android.content.Intent;
import android.view.View;

import com.bralazo.parking.ParkDetailTemporary;

class TemporaryParkClickListener implements View.OnClickListener {

	 final ParkListAdapter owner;
	TemporaryParkClickListener(ParkListAdapter owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	private final String id;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ParkDetailTemporary.class);
		intent.putExtra("id", id);
		owner.context.startActivity(intent);
	}
	
}
