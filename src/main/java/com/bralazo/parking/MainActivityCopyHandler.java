package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MainActivityCopyHandler extends Handler {
    final MainActivityCopy copy;

    MainActivityCopyHandler(MainActivityCopy mainActivityCopy) {
        this.copy = mainActivityCopy;
    }

    @Override
    public void handleMessage(Message message) {
        // what 0 loads pages, 2 fetches data and 3 adds parking markers. 1 only logs, and other
        // codes do nothing.
        switch (message.what) {
            case 0:
                Log.e(this.copy.logTag, "case00000000000000000000000000000");
                this.copy.loadPages();
                return;
            case 1:
                Log.e(this.copy.logTag, "case11111111111111111111111111");
                return;
            case 2:
                Log.e(this.copy.logTag, "2222222222222222222222222");
                this.copy.fetchData();
                return;
            case 3:
                Log.e(this.copy.logTag, "case3333333333333333333333");
                this.copy.addParkingMarkers();
                return;
            default:
                return;
        }
    }
}
