package com.bralazo.parking;

import android.view.View;

/**
 * Listener for handling back action on favorite page.
 */
class CollectBackListener implements View.OnClickListener {

    private final UserCenterCollect collectPage;

    CollectBackListener(UserCenterCollect collectPage) {
        this.collectPage = collectPage;
    }

    @Override
    public void onClick(View view) {
        collectPage.finish();
    }
}
