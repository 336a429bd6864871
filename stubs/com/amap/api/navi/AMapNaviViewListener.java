// Stand-in for the navigation SDK's navigation view listener.
package com.amap.api.navi;

public interface AMapNaviViewListener {

	void onNaviCancel();

	void onNaviMapMode(int mode);

	void onNaviSetting();

	void onNaviTurnClick();

	void onNextRoadClick();

	void onScanViewButtonClick();
}
