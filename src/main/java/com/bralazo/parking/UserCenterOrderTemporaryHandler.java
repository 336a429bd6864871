package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

class UserCenterOrderTemporaryHandler extends Handler {
  final UserCenterOrderTemporaryFragment owner;
  UserCenterOrderTemporaryHandler(UserCenterOrderTemporaryFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // The load's rows replace the shared list here, on the thread that its adapter reads it on.
    AppConfig.orderTemporaryItems.clear();
    AppConfig.orderTemporaryItems.addAll((ArrayList<HashMap<String, Object>>) msg.obj);
    owner.bindAdapter();
  }
}
