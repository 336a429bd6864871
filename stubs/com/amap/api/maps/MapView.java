// Stand-in for the map SDK's map view (a plain FrameLayout): no tiles are drawn; it owns one map, turns taps into marker
// clicks, and holds the one info window shown, above its marker's point and inside the view.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

	private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";

	private AMap map;
	private float downX;
	private float downY;
	// The marker whose info window is this view's child, while it has one.
	private Marker infoWindowMarker;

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

	// Shows the marker's info window in place of the one shown before.
	void showInfoWindow(Marker marker, View window) {
		if (infoWindowMarker != null) {
			infoWindowMarker.hideInfoWindow();
		}
		infoWindowMarker = marker;
		marker.setInfoWindow(window);
		addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	// The info window stands centred above its marker's point, moved inside the view where it would stick out.
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() > 0) {
			View window = getChildAt(0);
			int width = window.getMeasuredWidth();
			int height = window.getMeasuredHeight();
			double[] p = getMap().getProjection().toScreen(infoWindowMarker.getPosition());
			int x = (int) Projection.clamp(p[0] - width / 2.0, 0, getWidth() - width);
			int y = (int) Projection.clamp(p[1] - height, 0, getHeight() - height);
			window.layout(x, y, x + width, y + height);
		}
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
