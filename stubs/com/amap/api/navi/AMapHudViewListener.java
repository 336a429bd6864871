// Stand-in for the navigation SDK's head-up display listener.
package com.amap.api.navi;

public interface AMapHudViewListener {

	void onHudViewCancel();
}
