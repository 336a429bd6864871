/*
 * On a stagger pay order row tap, stores the row's id and opens the order detail screen with the
 * position, a list tag and state 1.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class UserCenterPayOrderStaggerItemClickListener implements AdapterView.OnItemClickListener {
  final UserCenterPayOrderStaggerFragment owner;
  UserCenterPayOrderStaggerItemClickListener(UserCenterPayOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes AppConfig.payOrderStaggerItems as its handler last filled it.
    HashMap<String,Object> item = AppConfig.payOrderStaggerItems.get(position);
    Object orderId = item.get("id");
    // A row without an "id" entry throws here.
    owner.selectedOrderId = orderId.toString();
    Intent intent = new Intent(owner.getActivity(), UserCenterOrderDetail.class);
    intent.putExtra("item_id", position);
    // This tag differs from the month list's "payOrderMonth", while the state stays 1.
    intent.putExtra("type", "payOrderStagger");
    intent.putExtra("state", 1);
    owner.startActivity(intent);
  }
}
