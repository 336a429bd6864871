package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what code, rebuilds the fragment's adapter on the thread this
 * handler is bound to.
 */
class UnpayStaggerRefreshHandler extends Handler {
    final UserCenterUnpayOrderStaggerFragment fragment;

    UnpayStaggerRefreshHandler(UserCenterUnpayOrderStaggerFragment userCenterUnpayOrderStaggerFragment) {
        this.fragment = userCenterUnpayOrderStaggerFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.fragment.initAdapter();
    }
}
