// Stand-in for the map SDK's visible region: the bound the map view currently shows.
package com.amap.api.maps.model;

public class VisibleRegion {

	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}
