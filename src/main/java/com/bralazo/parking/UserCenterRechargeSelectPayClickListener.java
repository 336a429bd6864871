/*
 * Starts a payment: it checks the network, shows progress, builds a PayInfo from the screen's
 * order type, amount and order id, and then pays through the app or the web.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.Toast;

import com.bralazo.che.util.NetUtil;
import prefs.PreferenceUtils;

class UserCenterRechargeSelectPayClickListener implements View.OnClickListener {
  final UserCenterRechargeSelect owner;
  UserCenterRechargeSelectPayClickListener(UserCenterRechargeSelect owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    // With no network it returns before showing progress, so no spinner is left up.
    if (!NetUtil.isNetworkConnected(owner.getApplicationContext())) {
      Toast.makeText(owner.getApplicationContext(), R.string.error_network_1, Toast.LENGTH_SHORT).show();
      return;
    }
    owner.showProgress();
    owner.payInfo = owner.new PayInfo();
    // The flagIndex values map to subjects as 0 recharge, 1 month, 2 stagger and 3 temporary; any
    // other value leaves subject and body unset.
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
    // The price is the amount as text, so a money of 20 becomes "20".
    owner.payInfo.setPrice("" + owner.money);
    owner.payInfo.setOrderId(owner.orderId);
    // The callback gets the screen's handler, the screen and this PayInfo; a new one replaces the
    // old on each click.
    owner.payCallback = owner.new PayCallback(owner.handler, owner, owner.payInfo);
    // the payment path depends on whether the Alipay app is installed
    if (PreferenceUtils.getBoolean(UserCenterRechargeSelect.INSTALL_APK_ZHIFUBAO_KEY)) {
      owner.payCallback.payWithApp();
    }
    else {
      owner.payCallback.payWithWeb();
    }
  }
}
