/*
 * Opens the WarnContent screen from login, keeping login underneath so the user comes back to it
 * afterwards.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listens for warning sign on login page.
 */
class LoginWarnListener implements View.OnClickListener {

    private final UserCenterLogin loginPage;

    LoginWarnListener(UserCenterLogin loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(loginPage, WarnContent.class);
        loginPage.startActivity(intent);
    }
}
