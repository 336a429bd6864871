// Stand-in for the navigation SDK's point: a latitude/longitude pair.
package com.amap.api.navi.model;

/**
 * Values are fixed at construction, unlike the SDK's settable class.
 */
public class NaviLatLng {

	private final double latitude;
	private final double longitude;

	public NaviLatLng() {
		this(0, 0);
	}

	public NaviLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return "NaviLatLng(" + latitude + "," + longitude + ")";
	}
}
