package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

class UserCenterPayOrderStaggerHandler extends Handler {
  final UserCenterPayOrderStaggerFragment owner;
  UserCenterPayOrderStaggerHandler(UserCenterPayOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.setUpAdapter();
  }
}
