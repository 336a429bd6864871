package com.bralazo.parking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * What the host (the phone) gives the app: its location and address, and pictures of its screen.
 */
public class Host {

	/** A fix from the network provider, and the address the geocoder gives for it. */
	static void giveLocation(double latitude, double longitude, String city, String street) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Address address = new Address(Locale.SIMPLIFIED_CHINESE);
		address.setLocality(city);
		address.setAddressLine(0, city + street);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		Geocoder geocoder = ReflectionHelpers.getField(LocationManagerProxy.getInstance(app), "geocoder");
		shadowOf(geocoder).setFromLocation(Arrays.asList(address));
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
	}

	interface Action {
		void run() throws Exception;
	}

	/** Lets the main looper and the app's background work (loopj, AsyncTask) run until the condition holds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("waited 10 s in vain");
	}

	/** Lets the app's requests still under way finish (call before the server stops). */
	static void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Does the action and returns the text of the toast it leads to. */
	static String toastAfter(Action action) throws Exception {
		ShadowToast.reset();
		action.run();
		until(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen the activity started last, by class name. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Lays the activity's screen out at the display's size, as the phone draws it; returns its root. */
	static View layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		return root;
	}

	/** A finger's tap on the screen where the view is drawn; fails unless the view is drawn whole. */
	static void tap(Activity activity, View view) {
		View root = layOut(activity);
		Rect shown = new Rect();
		assertTrue("not on screen", view.getGlobalVisibleRect(shown));
		assertTrue("cut off", shown.width() == view.getWidth() && shown.height() == view.getHeight());
		int height = view.getHeight();
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue("squeezed", height >= view.getMeasuredHeight());
		touch(root, shown.exactCenterX(), shown.exactCenterY());
	}

	/** A finger's tap on the screen where the marker lies on the map. */
	static void tapMarker(Activity activity, MapView map, Marker marker) {
		View root = layOut(activity);
		double[] point = ReflectionHelpers.callInstanceMethod(map.getMap().getProjection(), "toScreen",
				ClassParameter.from(LatLng.class, marker.getPosition()));
		int[] origin = new int[2];
		map.getLocationInWindow(origin);
		touch(root, origin[0] + (float) point[0], origin[1] + (float) point[1]);
	}

	private static void touch(View root, float x, float y) {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Writes what the activity shows as a PNG (needs @GraphicsMode(NATIVE)). */
	static void screenshot(Activity activity, File file) throws IOException {
		View root = layOut(activity);
		int width = root.getWidth();
		int height = root.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
