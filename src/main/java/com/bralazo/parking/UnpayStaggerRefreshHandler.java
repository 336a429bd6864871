package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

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
        // The load's rows replace the shared list here, on the thread that its adapter reads it on.
        AppConfig.unpayOrderStaggerItems.clear();
        AppConfig.unpayOrderStaggerItems.addAll((ArrayList<HashMap<String, Object>>) message.obj);
        this.fragment.initAdapter();
    }
}
