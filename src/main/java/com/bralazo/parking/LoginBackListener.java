/*
 * Closes the login screen when its back control is clicked, without logging in.
 */
package com.bralazo.parking;

import android.view.View;

/**
 * Listens for back on login page.
 */

class LoginBackListener implements View.OnClickListener {

    private final UserCenterLogin loginPage;

    LoginBackListener(UserCenterLogin loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View view) {
        loginPage.finish();
    }
}
