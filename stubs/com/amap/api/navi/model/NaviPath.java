// Part of the navigation SDK stand-in: the last route computed, its length and travel time (for a route screen).
package com.amap.api.navi.model;

public class NaviPath {

	private final int length;
	private final int time;

	public NaviPath(int length, int time) {
		this.length = length;
		this.time = time;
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
