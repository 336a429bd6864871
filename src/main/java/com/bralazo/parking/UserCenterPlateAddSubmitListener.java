/*
 * Validates the typed plate and submits it: blank input only shows a toast, while other input is
 * uppercased, logged, wrapped in a plate DTO and sent by the add task.
 */
package com.bralazo.parking;

import android.util.Log;
import android.view.View;

import com.bralazo.che.dto.CarNumDTO;
import com.bralazo.che.util.ToastUtil;

class UserCenterPlateAddSubmitListener implements View.OnClickListener {
  final UserCenterPlateAdd owner;
  UserCenterPlateAddSubmitListener(UserCenterPlateAdd owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View arg0) {
    // Trimming makes input of only spaces count as blank.
    String carNum = owner.carNumInput.getText().toString().trim();
    if (carNum.equals("")) {
      ToastUtil.showToast(owner, "请填写车牌");
    }
    else if (!carNum.equals("")) {
      // Uppercasing stores "ab12" as "AB12", so case does not make two plates differ.
      String plateCode = carNum.toUpperCase();
      Log.i("UserCenterPlateAdd", plateCode);
      CarNumDTO carNumDTO = new CarNumDTO();
      carNumDTO.setCode(plateCode);
      owner.new AddPlateTask().execute(carNumDTO);
    }
  }
}
