// Stand-in for the map SDK's projection: spherical Mercator with 256-pixel tiles, computed from the camera and view size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {

	static final double TILE_SIZE = 256;
	private static final double MAX_SIN = 0.9999;

	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public VisibleRegion getVisibleRegion() {
		LatLng northWest = fromScreen(0, 0);
		LatLng southEast = fromScreen(width, height);
		return new VisibleRegion(new LatLngBounds(new LatLng(southEast.latitude, northWest.longitude),
				new LatLng(northWest.latitude, southEast.longitude)));
	}

	// Screen pixel (x, y) of a point, origin at the view's top-left corner.
	double[] toScreen(LatLng point) {
		double scale = worldSize(camera.zoom);
		return new double[] { (x(point.longitude) - x(camera.target.longitude)) * scale + width / 2.0,
				(y(point.latitude) - y(camera.target.latitude)) * scale + height / 2.0 };
	}

	LatLng fromScreen(double sx, double sy) {
		double scale = worldSize(camera.zoom);
		double x = clamp(x(camera.target.longitude) + (sx - width / 2.0) / scale, 0, 1);
		double y = clamp(y(camera.target.latitude) + (sy - height / 2.0) / scale, 0, 1);
		return new LatLng(latitude(y), x * 360 - 180);
	}

	static double worldSize(double zoom) {
		return TILE_SIZE * Math.pow(2, zoom);
	}

	// Mercator x in 0..1 from the west edge.
	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	// Mercator y in 0..1 from the north edge.
	static double y(double latitude) {
		double sin = clamp(Math.sin(Math.toRadians(latitude)), -MAX_SIN, MAX_SIN);
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double latitude(double y) {
		return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
	}

	static double clamp(double v, double min, double max) {
		return Math.max(min, Math.min(max, v));
	}
}
