// Part of the navigation SDK stand-in: the last route computed, its ends, length and travel time (for a route screen).
package com.amap.api.navi.model;

public class NaviPath {

	private final NaviLatLng start;
	private final NaviLatLng end;
	private final int length;
	private final int time;

	public NaviPath(NaviLatLng start, NaviLatLng end, int length, int time) {
		this.start = start;
		this.end = end;
		this.length = length;
		this.time = time;
	}

	public NaviLatLng getStartPoint() {
		return start;
	}

	public NaviLatLng getEndPoint() {
		return end;
	}

	// Metres along start, way points and end.
	public int getLength() {
		return length;
	}

	// Seconds at the speed of the chosen strategy (or walking).
	public int getTime() {
		return time;
	}
}
