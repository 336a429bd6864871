// Stand-in for the location SDK's provider names.
package com.amap.api.location;

public final class LocationProviderProxy {

	// Network positioning; handed on to Android's network provider.
	public static final String AMapNetwork = "lbs";

	private LocationProviderProxy() {
	}
}
