package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handlers intent on monthly orders fragment.
 */
class OrderMonthHandler extends Handler {
    private final UserCenterOrderMonthFragment orderMonthFragment;

    OrderMonthHandler(UserCenterOrderMonthFragment orderMonthFragment) {
        this.orderMonthFragment = orderMonthFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The load's rows replace the shared list here, on the thread that its adapter reads it on.
        AppConfig.payItems.clear();
        AppConfig.payItems.addAll((ArrayList<HashMap<String, Object>>) message.obj);
        orderMonthFragment.initAdapter();
    }
}
