/*
 * Tapping a temporary order row starts its cancellation at once: the row's id goes into a cancel
 * DTO and the fragment's delete task runs, with no confirm dialog and no stored selection.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;
import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class UserCenterOrderTemporaryItemClickListener implements AdapterView.OnItemClickListener {
  final UserCenterOrderTemporaryFragment owner;
  UserCenterOrderTemporaryItemClickListener(UserCenterOrderTemporaryFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes AppConfig.orderTemporaryItems, which the temporary handler refills
    // before binding the adapter.
    HashMap<String,Object> item = AppConfig.orderTemporaryItems.get(position);
    Object itemId = item.get("id");
    UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
    dto.setId(itemId.toString());
    owner.new TemporaryDeleteTask().execute(new UserCenterOrderMonthCancleDTO[]{dto});
  }
}
