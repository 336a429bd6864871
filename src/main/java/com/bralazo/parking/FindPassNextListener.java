/*
 * On next, shows the please-wait loading state and then submits the new password; the submit reply
 * handler later calls dismissLoading.
 */
package com.bralazo.parking;

import android.view.View;

/**
 * Listener responsible for next action to next step.
 */
class FindPassNextListener implements View.OnClickListener {

    private final UserCenterFindPass findPassPage;

    FindPassNextListener(UserCenterFindPass findPassPage) {
        this.findPassPage = findPassPage;
    }

    @Override
    public void onClick(View view) {
        findPassPage.showLoading(R.string.please_wait);
        findPassPage.submitNewPassword();
    }
}
