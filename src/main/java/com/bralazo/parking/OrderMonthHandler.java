package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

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
        orderMonthFragment.initAdapter();
    }
}
