// Stand-in for the map SDK's rectangular bound: its south-west and north-east corners.
package com.amap.api.maps.model;

public class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	@Override
	public String toString() {
		return "bounds: [" + southwest + " - " + northeast + "]";
	}
}
