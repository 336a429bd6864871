/*
 * Long-press handler for stagger pay order rows; it returns false without acting, so the press is
 * reported as unhandled.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

class UserCenterPayOrderStaggerItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final UserCenterPayOrderStaggerFragment owner;
  UserCenterPayOrderStaggerItemLongClickListener(UserCenterPayOrderStaggerFragment owner) {
    this.owner = owner;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return false;
  }
}
