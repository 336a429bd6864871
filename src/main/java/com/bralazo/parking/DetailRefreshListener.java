package com.bralazo.parking;

import android.view.View;

/**
 * Listener on save action on account detail page.
 */
class DetailRefreshListener implements View.OnClickListener {

    private final UserCenterDetail detailPage;

    DetailRefreshListener(UserCenterDetail detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onClick(View view) {
        detailPage.saveDetail();
    }
}
