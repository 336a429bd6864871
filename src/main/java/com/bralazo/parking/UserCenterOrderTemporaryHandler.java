package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

class UserCenterOrderTemporaryHandler extends Handler {
  final UserCenterOrderTemporaryFragment owner;
  UserCenterOrderTemporaryHandler(UserCenterOrderTemporaryFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.bindAdapter();
  }
}
