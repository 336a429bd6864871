/*
 * Builds a PayInfo from the order id, order type and amount, and then runs the pay task in the
 * background, without checking the network or showing progress first.
 */
package com.bralazo.parking;

import android.view.View;

class UserCenterRechargeSelectPrepareListener implements View.OnClickListener {
  final UserCenterRechargeSelect owner;
  UserCenterRechargeSelectPrepareListener(UserCenterRechargeSelect owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    owner.payInfo = owner.new PayInfo();
    owner.payInfo.setOrderId(owner.orderId);
    // This uses the same flagIndex to subject mapping as the pay click listener; values outside 0
    // to 3 leave subject and body unset.
    if (owner.flagIndex == 0) {
      owner.payInfo.setSubject("充值");
      owner.payInfo.setBody("充值");
    }
    else if (owner.flagIndex == 1) {
      owner.payInfo.setSubject("包月订单");
      owner.payInfo.setBody("包月订单");
    }
    else if (owner.flagIndex == 2) {
      owner.payInfo.setSubject("错时订单");
      owner.payInfo.setBody("错时订单");
    }
    else if (owner.flagIndex == 3) {
      owner.payInfo.setSubject("临时订单");
      owner.payInfo.setBody("临时订单");
    }
    // The price is sent as text, so 50 becomes "50".
    owner.payInfo.setPrice("" + owner.money);
    owner.new PayTask().execute(new Void[0]);
  }
}
