// Stand-in for the navigation SDK's engine: routes are computed from the given points (great-circle legs, a speed per
// strategy), and listeners hear of them from the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	public static final int DrivingDefault = 0;
	public static final int DrivingSaveMoney = 1;
	public static final int DrivingShortDistance = 2;
	public static final int DrivingNoExpressways = 3;
	public static final int DrivingFastestTime = 4;
	public static final int DrivingAvoidCongestion = 5;

	public static final int GPSNaviMode = 1;
	public static final int EmulatorNaviMode = 2;

	// Average speeds in km/h, indexed by driving strategy; walking has its own.
	private static final double[] DRIVE_SPEED_KMH = { 40, 35, 35, 30, 50, 45 };
	private static final double WALK_SPEED_KMH = 5;
	private static final double EARTH_RADIUS_M = 6371000;

	private static AMapNavi instance;

	private final Context appContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private NaviPath naviPath;
	private boolean navigating;

	private AMapNavi(Context appContext) {
		this.appContext = appContext;
	}

	// One engine per application.
	public static synchronized AMapNavi getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new AMapNavi(app);
		}
		return instance;
	}

	// False for a missing start or end, a point out of range or an unknown strategy; wayPoints may be null.
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty() || strategy < 0
				|| strategy >= DRIVE_SPEED_KMH.length) {
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));
		return calculate(points, DRIVE_SPEED_KMH[strategy]);
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from);
		points.add(to);
		return calculate(points, WALK_SPEED_KMH);
	}

	// The last route computed, or null before any.
	public NaviPath getNaviPath() {
		return naviPath;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	// Reports to the listeners whether the device's GPS is on, and returns it.
	public boolean startGPS() {
		LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
		final boolean enabled = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onGpsOpenStatus(enabled);
				}
			}
		});
		return enabled;
	}

	// Starts guidance along the last route; false without a route or for an unknown mode.
	public boolean startNavi(final int mode) {
		if (naviPath == null || (mode != EmulatorNaviMode && mode != GPSNaviMode)) {
			return false;
		}
		navigating = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onStartNavi(mode);
				}
			}
		});
		return true;
	}

	public void stopNavi() {
		navigating = false;
	}

	private boolean calculate(List<NaviLatLng> points, double speedKmh) {
		for (NaviLatLng p : points) {
			if (p == null || Double.isNaN(p.getLatitude()) || Double.isNaN(p.getLongitude())
					|| Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
				return false;
			}
		}
		double metres = 0;
		for (int i = 1; i < points.size(); i++) {
			metres += distance(points.get(i - 1), points.get(i));
		}
		naviPath = new NaviPath(points.get(0), points.get(points.size() - 1), (int) Math.round(metres),
				(int) Math.round(metres / (speedKmh / 3.6)));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	private static double distance(NaviLatLng a, NaviLatLng b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
