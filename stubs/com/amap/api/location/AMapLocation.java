// Stand-in for the location SDK's fix: an Android Location with the city and address found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;
	private final String address;

	AMapLocation(Location fix, String city, String address) {
		super(fix);
		this.city = city;
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}
}
