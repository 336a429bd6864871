/*
 * On a month pay order row tap, stores the row's id and opens the order detail screen for that
 * position.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class UserCenterPayOrderMonthItemClickListener implements AdapterView.OnItemClickListener {
  final UserCenterPayOrderMonthFragment owner;
  UserCenterPayOrderMonthItemClickListener(UserCenterPayOrderMonthFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
    // The position indexes the shared month list as its handler last filled it.
    HashMap<String,Object> item = AppConfig.payOrderMonthItems.get(position);
    Object orderId = item.get("id");
    // A row without an "id" entry throws here, before the screen opens.
    owner.selectedOrderId = orderId.toString();
    Intent intent = new Intent(owner.getActivity(), UserCenterOrderDetail.class);
    intent.putExtra("item_id", position);
    // The extras pass a "type" tag for this list and a fixed state of 1; the stagger list sends
    // the same keys with its own tag.
    intent.putExtra("type", "payOrderMonth");
    intent.putExtra("state", 1);
    owner.startActivity(intent);
  }
}
