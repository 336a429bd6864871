/*
 * Opens the car plate screen from the user center only when checkLogin returns true; otherwise the
 * click does nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listener responsible for handling edit car plate action.
 */
class UserCenterPlateListener implements View.OnClickListener {

    private final UserCenter userCenter;

    UserCenterPlateListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View v) {
        if (userCenter.checkLogin()) {
            Intent intent = new Intent(userCenter, UserCenterPlate.class);
            userCenter.startActivity(intent);
        }
    }

}
