package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

class UserCenterOrderStaggerHandler extends Handler {
  final UserCenterOrderStaggerFragment owner;
  UserCenterOrderStaggerHandler(UserCenterOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.bindAdapter();
  }
}
