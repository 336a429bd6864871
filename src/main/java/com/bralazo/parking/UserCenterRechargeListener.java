/*
 * Opens the recharge screen from the user center only when checkLogin returns true; otherwise the
 * click does nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listener responsible for handling recharging action.
 */
class UserCenterRechargeListener implements View.OnClickListener {

    private final UserCenter userCenter;

    UserCenterRechargeListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View view) {
        if (userCenter.checkLogin()) {
            Intent intent = new Intent(userCenter, UserCenterRecharge.class);
            userCenter.startActivity(intent);
        }
    }

}
