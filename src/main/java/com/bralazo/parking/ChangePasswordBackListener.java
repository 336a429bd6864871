/*
 * Closes the change-password screen when its back control is clicked, by finishing the activity it
 * was built with; it keeps no other state.
 */
package com.bralazo.parking;

import android.view.View;

/**
 * Listener for back action on change password page.
 */
class ChangePasswordBackListener implements View.OnClickListener {

    private final UserCenterChangePassword changePasswordPage;

    ChangePasswordBackListener(UserCenterChangePassword changePasswordPage) {
        this.changePasswordPage = changePasswordPage;
    }

    @Override
    public void onClick(View view) {
        changePasswordPage.finish();
    }
}
