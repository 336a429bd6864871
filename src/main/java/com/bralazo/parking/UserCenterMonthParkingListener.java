/*
 * Opens the monthly parking record screen from the user center only when checkLogin returns true;
 * otherwise the click does nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listener responsible for handling month parking record action.
 */
class UserCenterMonthParkingListener implements View.OnClickListener {

    private final UserCenter userCenter;

    UserCenterMonthParkingListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View v) {
        if (userCenter.checkLogin()) {
            Intent intent = new Intent(userCenter, MonthParkingRecord.class);
            userCenter.startActivity(intent);
        }
    }

}
