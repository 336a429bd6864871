package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

class UserCenterPayOrderHandler extends Handler {
  final UserCenterPayOrderFragment owner;
  UserCenterPayOrderHandler(UserCenterPayOrderFragment owner) {
    this.owner = owner;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.setupListView();
  }
}
