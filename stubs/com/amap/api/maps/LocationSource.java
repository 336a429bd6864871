// Stand-in for the map SDK's location source contract: the map activates it to get fixes for its my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	// Handed to activate(): the source passes its fixes to the map through it.
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
