// Stand-in for the map SDK's marker image handle: it only remembers the drawable resource it names.
package com.amap.api.maps.model;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
