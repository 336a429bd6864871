// Stand-in for the map SDK's marker options: the values a new marker is made from.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {

	LatLng position;
	String title;
	String snippet;
	boolean visible = true;
	boolean draggable;
	float anchorU = 0.5f;
	float anchorV = 1f;
	final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	int period = 20;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	// Used by the POI overlay to give each marker its address line.
	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons.clear();
		if (icon != null) {
			icons.add(icon);
		}
		return this;
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons.clear();
		if (icons != null) {
			this.icons.addAll(icons);
		}
		return this;
	}

	// Frames between two images of an animated marker.
	public MarkerOptions period(int period) {
		this.period = period;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}
}
