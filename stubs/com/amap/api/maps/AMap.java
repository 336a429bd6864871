// Stand-in for the map SDK's map: it keeps markers, camera, my-location state and listeners and calls them as a map would;
// nothing is drawn but the info window: where the marker-click listener leaves a tap to the map, the map view shows the
// adapter's window for that marker, and a tap on that window reaches the info-window listener.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 20;
	// Closest zoom used when framing a bound (a single point would otherwise zoom in without end).
	private static final float MAX_FIT_ZOOM = 17;
	// Radius around a marker within which a tap hits it.
	private static final float TAP_RADIUS_DP = 24;

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);

	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean sourceActive;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private MyLocationStyle myLocationStyle;
	private float myLocationRotateAngle;
	private Location myLocation;

	private OnMarkerClickListener markerClickListener;
	private OnMarkerDragListener markerDragListener;
	private OnMapLoadedListener mapLoadedListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapClickListener mapClickListener;

	// Fixes from the location source: the map keeps the newest one and, in locate mode, centres on the first.
	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location == null || !sourceActive) {
				return;
			}
			boolean first = myLocation == null;
			myLocation = location;
			if (first && myLocationType == LOCATION_TYPE_LOCATE) {
				animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
						new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom, 0, 0)), 0, null);
			}
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		if (source == locationSource) {
			return;
		}
		stopLocationSource();
		locationSource = source;
		if (myLocationEnabled) {
			startLocationSource();
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			startLocationSource();
		} else {
			stopLocationSource();
		}
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle) {
		myLocationRotateAngle = angle;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options, markers);
	}

	// Removes every marker from the map.
	public void clear() {
		for (Marker marker : new ArrayList<Marker>(markers)) {
			marker.destroy();
		}
	}

	// The camera moves at once (no frames are drawn); the camera listener and the callback hear of it from the main looper.
	public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
		camera = resolve(update);
		view.requestLayout();
		final CameraPosition moved = camera;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnCameraChangeListener listener = cameraChangeListener;
				if (listener != null) {
					listener.onCameraChange(moved);
					listener.onCameraChangeFinish(moved);
				}
				if (callback != null) {
					callback.onFinish();
				}
			}
		});
	}

	public Projection getProjection() {
		return new Projection(camera, width(), height());
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	// Called by the view once it is created: the map counts as loaded when the main looper next runs.
	void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mapLoadedListener != null) {
					mapLoadedListener.onMapLoaded();
				}
			}
		});
	}

	// A tap on the view at (x, y): the nearest visible marker within reach is clicked; unless its listener handles it,
	// its info window shows.
	void tap(float x, float y) {
		Projection projection = getProjection();
		float reach = TAP_RADIUS_DP * metrics().density;
		Marker hit = null;
		double best = reach * reach;
		for (Marker marker : markers) {
			if (!marker.isVisible() || marker.getPosition() == null) {
				continue;
			}
			double[] p = projection.toScreen(marker.getPosition());
			double d = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y);
			if (d <= best) {
				best = d;
				hit = marker;
			}
		}
		if (hit != null && (markerClickListener == null || !markerClickListener.onMarkerClick(hit))) {
			showInfoWindow(hit);
		}
	}

	// The adapter's window for the marker (getInfoWindow, else getInfoContents), shown by the view; none without one.
	private void showInfoWindow(final Marker marker) {
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			return;
		}
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.showInfoWindow(marker, window);
	}

	CameraPosition getCamera() {
		return camera;
	}

	void setCamera(CameraPosition position) {
		camera = position;
	}

	// The view is going away: the my-location layer stops its source.
	void destroy() {
		stopLocationSource();
	}

	private void startLocationSource() {
		if (!sourceActive && locationSource != null) {
			sourceActive = true;
			locationSource.activate(myLocationListener);
		}
	}

	private void stopLocationSource() {
		if (sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
	}

	private CameraPosition resolve(CameraUpdate update) {
		if (update.position != null) {
			CameraPosition p = update.position;
			LatLng target = p.target != null ? p.target : camera.target;
			return new CameraPosition(target, (float) Projection.clamp(p.zoom, MIN_ZOOM, MAX_ZOOM), p.tilt, p.bearing);
		}
		double west = Projection.x(update.bounds.southwest.longitude);
		double east = Projection.x(update.bounds.northeast.longitude);
		double north = Projection.y(update.bounds.northeast.latitude);
		double south = Projection.y(update.bounds.southwest.latitude);
		double w = Math.max(1, width() - 2 * update.padding);
		double h = Math.max(1, height() - 2 * update.padding);
		double zoom = Math.min(log2(w / (Projection.TILE_SIZE * Math.abs(east - west))),
				log2(h / (Projection.TILE_SIZE * Math.abs(south - north))));
		zoom = Projection.clamp(zoom, MIN_ZOOM, MAX_FIT_ZOOM);
		LatLng center = new LatLng(Projection.latitude((north + south) / 2), (west + east) / 2 * 360 - 180);
		return new CameraPosition(center, (float) zoom, 0, 0);
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}

	private int width() {
		return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
	}

	private int height() {
		return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
	}

	private DisplayMetrics metrics() {
		return view.getResources().getDisplayMetrics();
	}

	public interface CancelableCallback {
		void onFinish();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	// Kept by the map; this stand-in reports no plain map taps (only marker taps).
	public interface OnMapClickListener {
	}
}
