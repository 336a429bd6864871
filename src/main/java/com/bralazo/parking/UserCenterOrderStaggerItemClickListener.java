/*
 * Records which stagger order row was tapped, then opens the fragment's delete confirm dialog,
 * which reads the stored id when confirmed.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class UserCenterOrderStaggerItemClickListener implements AdapterView.OnItemClickListener {
  final UserCenterOrderStaggerFragment owner;
  UserCenterOrderStaggerItemClickListener(UserCenterOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes the shared list directly, so it matches only if the handler's refill
    // came before binding.
    HashMap<String,Object> item = AppConfig.orderStaggerItems.get(position);
    Object orderId = item.get("id");
    // A row without an "id" entry throws here.
    owner.selectedOrderId = orderId.toString();
    owner.showDeleteConfirm();
  }
}
