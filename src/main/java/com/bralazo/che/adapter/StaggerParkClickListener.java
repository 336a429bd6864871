/*
 * Opens ParkDetailStagger for one car park, passing the park id captured when the row was built as
 * the "id" extra.
 */
package com.bralazo.che.adapter;

import android.content.Intent;
import android.view.View;

import com.bralazo.parking.ParkDetailStagger;

class StaggerParkClickListener implements View.OnClickListener {

	 final ParkListAdapter owner;
	StaggerParkClickListener(ParkListAdapter owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	private final String id;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ParkDetailStagger.class);
		intent.putExtra("id", id);
		owner.context.startActivity(intent);
	} 
}
