package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

class UserCenterPayOrderMonthHandler extends Handler {
  final UserCenterPayOrderMonthFragment owner;
  UserCenterPayOrderMonthHandler(UserCenterPayOrderMonthFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.setUpAdapter();
  }
}
