/*
 * On a plate row tap, stores that plate's id and asks the screen to confirm its deletion.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class UserCenterPlateItemClickListener implements AdapterView.OnItemClickListener {
  final UserCenterPlate owner;
  UserCenterPlateItemClickListener(UserCenterPlate owner) {
    this.owner = owner;
  }
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    // The position indexes AppConfig.carNumItems, the list the plate adapter shows.
    HashMap<String,Object> item = AppConfig.carNumItems.get(position);
    Object plateId = item.get("id");
    // A row without an "id" entry throws here.
    owner.selectedPlateId = plateId.toString();
    owner.confirmDelete();
  }
}
