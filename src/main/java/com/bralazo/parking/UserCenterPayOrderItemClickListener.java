/*
 * On a pay order row tap, stores the row's id for a later cancel, wires that row's cancel button,
 * and opens the order detail screen.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class UserCenterPayOrderItemClickListener implements AdapterView.OnItemClickListener {
  final UserCenterPayOrderFragment owner;
  UserCenterPayOrderItemClickListener(UserCenterPayOrderFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
    HashMap<String,Object> item = AppConfig.payItems.get(position);
    Object orderId = item.get("id");
    // This stored id is what the cancel confirm listener sends.
    owner.selectedOrderId = orderId.toString();
    // The cancel handler is attached only when the row is tapped, so a row's button gets this
    // handler from its first tap on.
    Button cancle = (Button) view.findViewById(R.id.cancle);
    cancle.setOnClickListener(new UserCenterPayOrderCancelButtonListener(this));
    Intent intent = new Intent(owner.getActivity(), UserCenterOrderDetail.class);
    // Only the list position is passed, so the detail screen's lookup depends on
    // AppConfig.payItems keeping its order.
    intent.putExtra("item_id", position);
    owner.startActivity(intent);
  }
}
