/*
 * Opens the account detail screen from the user center only when checkLogin returns true;
 * otherwise the click does nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listener responsible for handling account detail action.
 */
class UserCenterDetailListener implements View.OnClickListener {

    private final UserCenter userCenter;

    UserCenterDetailListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View view) {
        if (userCenter.checkLogin()) {
            Intent intent = new Intent(userCenter, UserCenterDetail.class);
            userCenter.startActivity(intent);
        }
    }

}
