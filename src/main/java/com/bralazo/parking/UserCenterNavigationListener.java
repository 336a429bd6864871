/*
 * Click handler that starts the UserCenter screen from the activity with a bare Intent, so no
 * extras are passed.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

class UserCenterNavigationListener implements View.OnClickListener {
    final MainActivity activity;

    UserCenterNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, UserCenter.class));
    }
}
