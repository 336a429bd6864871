/*
 * Starts the find-password screen on top of login; login stays on the back stack, so finishing
 * find-password returns to it.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listens for forgot password sign in on login page.
 */
class LoginFindPassListener implements View.OnClickListener {

    private final UserCenterLogin loginPage;

    LoginFindPassListener(UserCenterLogin loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loginPage, UserCenterFindPass.class);
        loginPage.startActivity(intent);
    }
}
