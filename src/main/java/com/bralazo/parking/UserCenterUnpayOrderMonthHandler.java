package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

class UserCenterUnpayOrderMonthHandler extends Handler {
  final UserCenterUnpayOrderMonthFragment owner;
  UserCenterUnpayOrderMonthHandler(UserCenterUnpayOrderMonthFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.initAdapter();
  }
}
