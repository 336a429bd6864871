package com.bralazo.parking;

import android.view.View;

/**
 * Listener responsible for back action on manage detail page.
 */
class DetailBackListener implements View.OnClickListener {

    private final UserCenterDetail detailPage;

    DetailBackListener(UserCenterDetail detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onClick(View view) {
        detailPage.finish();
    }
}
