// Stand-in for the map SDK's marker: a point kept in its map's marker list; nothing is drawn. It knows the info window its
// map view shows for it, and takes it away.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Marker {

	private List<Marker> owner;
	private LatLng position;
	private final String title;
	private final String snippet;
	private final boolean visible;
	// The icon it would be drawn with.
	final BitmapDescriptor icon;
	private int period;
	// The info window shown for it, a child of the map view, while one is shown.
	private View infoWindow;

	// Made by the map's addMarker; owner is the map's marker list, which destroy() leaves.
	public Marker(MarkerOptions options, List<Marker> owner) {
		this.owner = owner;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.visible = options.visible;
		this.icon = options.icons.isEmpty() ? null : options.icons.get(0);
		this.period = options.period;
		owner.add(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isVisible() {
		return visible && owner != null;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	// Called by the map view when it shows this marker's info window.
	public void setInfoWindow(View window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		if (infoWindow != null && infoWindow.getParent() != null) {
			((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
		}
		infoWindow = null;
	}

	// Takes the marker and its info window off its map.
	public void destroy() {
		hideInfoWindow();
		if (owner != null) {
			owner.remove(this);
			owner = null;
		}
	}
}
