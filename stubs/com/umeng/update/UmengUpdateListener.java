// Stand-in for the update SDK's result callback: status 0 = update, 1 = none, 2 = not on Wi-Fi,
// 3 = timeout (as UmengUpdateResultListener reads it).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
