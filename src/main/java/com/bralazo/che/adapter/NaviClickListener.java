/*
 * Opens NaviStartActivity for one park-list row, passing its address, latitude and longitude as
 * the string extras "address", "lat" and "lng".
 */
package com.bralazo.che.adapter;

import android.content.Intent;
import android.view.View;

import com.bralazo.parking.NaviStartActivity;

class NaviClickListener implements View.OnClickListener {

	 final ParkListAdapter owner;
	NaviClickListener(ParkListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		// Values are read by position at click time and copied into the adapter's shared fields;
		// each key must be non-null.
		owner.address = owner.items.get(position).get("address").toString();
		owner.latitude = owner.items.get(position).get("latitude").toString();
		owner.longitude = owner.items.get(position).get("longitude").toString();
		Intent intent = new Intent(owner.context, NaviStartActivity.class);
		intent.putExtra("address", owner.address);
		intent.putExtra("lat", owner.latitude);
		intent.putExtra("lng", owner.longitude);
		owner.context.startActivity(intent);
	}
}
