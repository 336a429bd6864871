// Stand-in for the location SDK's location manager: fixes come from Android's LocationManager, city and address from
// Android's Geocoder (asked on the main thread).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {

	private static LocationManagerProxy instance;

	private final Context appContext;
	private final LocationManager locationManager;
	// One geocoder for every fix of this manager (a Robolectric test sets its answers with ShadowGeocoder).
	private final Geocoder geocoder;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();

	private LocationManagerProxy(Context appContext) {
		this.appContext = appContext;
		this.locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
		this.geocoder = new Geocoder(appContext, Locale.SIMPLIFIED_CHINESE);
	}

	// One manager per application until destory().
	public static synchronized LocationManagerProxy getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new LocationManagerProxy(app);
		}
		return instance;
	}

	// Provider "lbs" asks Android's network provider, "gps" its GPS provider; other names are passed on as they are.
	// A fix Android already knows is handed on first (from the main looper), then each new one.
	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		String androidProvider = androidProvider(provider);
		final Relay relay = new Relay(listener);
		relays.put(listener, relay);
		locationManager.requestLocationUpdates(androidProvider, minTime, minDistance, relay, Looper.getMainLooper());
		final Location last = locationManager.getLastKnownLocation(androidProvider);
		if (last != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (relays.containsValue(relay)) {
						relay.onLocationChanged(last);
					}
				}
			});
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		Relay relay = relays.remove(listener);
		if (relay != null) {
			locationManager.removeUpdates(relay);
		}
	}

	// (sic) Stops every update of this manager and lets it go.
	public void destory() {
		for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(relays.keySet())) {
			removeUpdates(listener);
		}
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private static String androidProvider(String provider) {
		if (LocationProviderProxy.AMapNetwork.equals(provider)) {
			return LocationManager.NETWORK_PROVIDER;
		}
		if ("gps".equals(provider)) {
			return LocationManager.GPS_PROVIDER;
		}
		return provider;
	}

	private AMapLocation describe(Location fix) {
		Address found = null;
		if (Geocoder.isPresent()) {
			try {
				List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					found = addresses.get(0);
				}
			} catch (IOException | IllegalArgumentException e) {
				found = null;
			}
		}
		return new AMapLocation(fix, city(found), address(found));
	}

	// Locality, else sub-admin or admin area (a city-level municipality is an admin area); "" when unknown.
	private static String city(Address a) {
		if (a == null) {
			return "";
		}
		String[] candidates = { a.getLocality(), a.getSubAdminArea(), a.getAdminArea() };
		for (String c : candidates) {
			if (c != null && !c.isEmpty()) {
				return c;
			}
		}
		return "";
	}

	// The first address line, else the parts from province down to feature; "" when unknown.
	private static String address(Address a) {
		if (a == null) {
			return "";
		}
		if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
			return a.getAddressLine(0);
		}
		StringBuilder text = new StringBuilder();
		String[] parts = { a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(),
				a.getSubThoroughfare(), a.getFeatureName() };
		String previous = null;
		for (String part : parts) {
			if (part != null && !part.isEmpty() && !part.equals(previous)) {
				text.append(part);
				previous = part;
			}
		}
		return text.toString();
	}

	// Turns Android's fixes into fixes with city and address for one listener.
	private final class Relay implements LocationListener {

		private final AMapLocationListener listener;

		Relay(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(describe(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}
	}
}
