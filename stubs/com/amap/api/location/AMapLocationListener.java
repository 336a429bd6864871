// Stand-in for the location SDK's listener: an Android LocationListener that also hears fixes with city and address.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
