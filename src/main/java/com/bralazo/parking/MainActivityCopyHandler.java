/*
 * Turns message codes posted to it into calls on a MainActivityCopy, logging each known code at
 * error level under the activity's logTag. Code 0 loads pages, 2 fetches data and 3 adds parking
 * markers. Code 1 is only logged and any other code is ignored. Each call runs on this handler's
 * looper thread, not on the thread that sent the message.
 */
package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MainActivityCopyHandler extends Handler {
    final MainActivityCopy activity;

    MainActivityCopyHandler(MainActivityCopy mainActivityCopy) {
        this.activity = mainActivityCopy;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Log.e(this.activity.logTag, "case00000000000000000000000000000");
                this.activity.loadPages();
                return;
            case 1:
                Log.e(this.activity.logTag, "case11111111111111111111111111");
                return;
            case 2:
                Log.e(this.activity.logTag, "2222222222222222222222222");
                this.activity.fetchData();
                return;
            case 3:
                Log.e(this.activity.logTag, "case3333333333333333333333");
                this.activity.addParkingMarkers();
                return;
            default:
                return;
        }
    }
}
