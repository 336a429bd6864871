/*
 * Asks the find-password screen for a verification code when the countdown button is clicked.
 */
package com.bralazo.parking;

import android.view.View;

import com.bralazo.che.widget.TextChangeFrequentTextView;

/**
 * Listener for action on count down button for verification.
 */
class FindPassCountdownListener implements TextChangeFrequentTextView.OnClickCallback {

    private final UserCenterFindPass findPassPage;

    FindPassCountdownListener(UserCenterFindPass findPassPage) {
        this.findPassPage = findPassPage;
    }

    @Override
    public void onClick(View view) {
        // Any exception from the request is printed and swallowed, so it never reaches the
        // button's click handling.
        try {
            findPassPage.requestVerificationCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
