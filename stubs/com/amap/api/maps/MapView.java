// Stand-in for the map SDK's map view (a plain View): no tiles are drawn; it owns one map and turns taps into marker clicks.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends View {

	private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";

	private AMap map;
	private float downX;
	private float downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	// Restores the camera saved by onSaveInstanceState, then the map loads.
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			double[] saved = savedInstanceState.getDoubleArray(STATE_KEY);
			if (saved != null && saved.length == 5) {
				getMap().setCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2],
						(float) saved[3], (float) saved[4]));
			}
		}
		getMap().load();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = getMap().getCamera();
		outState.putDoubleArray(STATE_KEY, new double[] { camera.target.latitude, camera.target.longitude,
				camera.zoom, camera.tilt, camera.bearing });
	}

	// The map stops its my-location source.
	public void onDestroy() {
		getMap().destroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				getMap().tap(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}
}
