package com.bralazo.parking;

import android.view.View;

/**
 * Listener responsible for back action on find password page.
 */
class FindPassBackListener implements View.OnClickListener {

    private final UserCenterFindPass findPassPage;

    FindPassBackListener(UserCenterFindPass findPassPage) {
        this.findPassPage = findPassPage;
    }

    @Override
    public void onClick(View view) {
        findPassPage.finish();
    }
}
