/*
 * Reacts to the navigation engine's route planning for the navigation start screen. Only the two
 * route-result callbacks do anything; every other callback is empty. Both results first close the
 * progress display, then either open a follow-up screen or show an error toast.
 */
package com.bralazo.parking;

import android.content.Intent;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * 导航监听器
 *
 */
class NaviListener implements AMapNaviListener { 

	final NaviStartActivity activity;
	
	NaviListener(NaviStartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTrafficStatusUpdate() {}

	@Override
	public void onStartNavi(int arg0) {}

	@Override
	public void onReCalculateRouteForYaw() {}

	@Override
	public void onReCalculateRouteForTrafficJam() {}

	@Override
	public void onLocationChange(AMapNaviLocation location) {}

	@Override
	public void onInitNaviSuccess() {}

	@Override
	public void onInitNaviFailure() {}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {}

	@Override
	public void onEndEmulatorNavi() {}

	@Override
	public void onCalculateRouteSuccess() {
		activity.dismissProgress();

		Intent intent;
		// routeRequested picks the next screen: 0 opens the emulated navigation screen, 1 the
		// route screen, and any other value only closes the progress.
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that screen forward
		// instead of stacking a new one.
		switch (activity.routeRequested) {
		case 0:
			intent = new Intent(activity, NaviEmulatorActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			break;

		case 1:
			intent = new Intent(activity, NaviRouteActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCalculateRouteFailure(int arg0) {
		activity.dismissProgress();
		activity.showToast("路径规划出错");
	}

	@Override
	public void onArrivedWayPoint(int arg0) {}

	@Override
	public void onArriveDestination() {}

	@Override
	public void onGpsOpenStatus(boolean arg0) {}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) { }

}
