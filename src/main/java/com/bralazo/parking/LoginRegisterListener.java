/*
 * Opens the phone registration screen from login, leaving login on the back stack beneath it so
 * the user returns there afterwards.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listens for register sign in on login page.
 */
class LoginRegisterListener implements View.OnClickListener {

    private final UserCenterLogin loginPage;

    LoginRegisterListener(UserCenterLogin loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(loginPage, RegisterPhoneActivity.class);
        loginPage.startActivity(intent);
    }
}
