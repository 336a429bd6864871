/*
 * Handles the cancel button inside a pay order row by showing a short toast and then opening the
 * pay fragment's delete confirm dialog.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.Toast;

class UserCenterPayOrderCancelButtonListener implements View.OnClickListener {
  final UserCenterPayOrderItemClickListener owner;
  UserCenterPayOrderCancelButtonListener(UserCenterPayOrderItemClickListener owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View v) {
    Toast.makeText(owner.owner.getActivity(), "item中取消订单", Toast.LENGTH_SHORT).show();
    // The fragment is reached through the item click listener that attached this handler.
    owner.owner.showDeleteConfirm();
  }
}
