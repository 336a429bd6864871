package com.bralazo.parking;

import android.view.View;

/**
 * Listeners for action on submitting request on change password page.
 */
class ChangePasswordSubmitListener implements View.OnClickListener {

    private final UserCenterChangePassword changePasswordPage;

    ChangePasswordSubmitListener(UserCenterChangePassword changePasswordPage) {
        this.changePasswordPage = changePasswordPage;
    }

    @Override
    public void onClick(View view) {
        changePasswordPage.changePassword();
    }
}
