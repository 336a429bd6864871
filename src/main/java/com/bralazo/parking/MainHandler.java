/*
 * Dispatches main-screen work by message code: 0 builds the pages, 2 loads the park list, 3 shows
 * parking markers, and 1 only logs. Each case logs under the activity's tag before acting.
 */
package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Handles intent on main page.
 */
class MainHandler extends Handler {
    private final MainActivity mainActivity;

    MainHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // There is no default branch, so a code outside 0 to 3 does nothing.
        switch (msg.what) {
            case 0:
                Log.e(mainActivity.TAG, "case00000000000000000000000000000");
                mainActivity.buildPages();
                break;

            case 1:
                Log.e(mainActivity.TAG, "case11111111111111111111111111");
                break;

            case 2:
                Log.e(mainActivity.TAG, "2222222222222222222222222");
                mainActivity.loadParkList();
                break;

            case 3:
                Log.e(mainActivity.TAG, "case3333333333333333333333");
                mainActivity.showParkingMarkers();
                break;
        }
    }
}
