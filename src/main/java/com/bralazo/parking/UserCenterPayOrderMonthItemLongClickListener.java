/*
 * Long-press handler for month pay order rows; it does nothing and returns false, so the list
 * treats the press as unhandled.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

class UserCenterPayOrderMonthItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final UserCenterPayOrderMonthFragment owner;
  UserCenterPayOrderMonthItemLongClickListener(UserCenterPayOrderMonthFragment owner) {
    this.owner = owner;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return false;
  }
}
