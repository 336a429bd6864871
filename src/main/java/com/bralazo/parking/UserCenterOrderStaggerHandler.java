package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

class UserCenterOrderStaggerHandler extends Handler {
  final UserCenterOrderStaggerFragment owner;
  UserCenterOrderStaggerHandler(UserCenterOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // The load's rows replace the shared list here, on the thread that its adapter reads it on.
    AppConfig.orderStaggerItems.clear();
    AppConfig.orderStaggerItems.addAll((ArrayList<HashMap<String, Object>>) msg.obj);
    owner.bindAdapter();
  }
}
