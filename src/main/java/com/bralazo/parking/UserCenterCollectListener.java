/*
 * Opens the favourites screen from the user center only when checkLogin returns true; otherwise
 * the click does nothing here.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listener responsible for handling favorite action.
 */
class UserCenterCollectListener implements View.OnClickListener {

    private final UserCenter userCenter;

    UserCenterCollectListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View view) {
        if (userCenter.checkLogin()) {
            Intent intent = new Intent(userCenter, UserCenterCollect.class);
            userCenter.startActivity(intent);
        }
    }

}
