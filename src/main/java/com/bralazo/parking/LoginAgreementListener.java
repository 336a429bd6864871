package com.bralazo.parking;

import android.view.View;
import android.widget.Toast;

/**
 * Listens for login action on login page; the agreement box has to be checked first.
 */
class LoginAgreementListener implements View.OnClickListener {

    private final UserCenterLogin loginPage;

    LoginAgreementListener(UserCenterLogin loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View view) {
        if (loginPage.rememberCheck.isChecked()) {
            loginPage.login();
        } else {
            Toast.makeText(loginPage.getApplicationContext(), R.string.xieyitishi, Toast.LENGTH_LONG).show();
        }
    }

}
