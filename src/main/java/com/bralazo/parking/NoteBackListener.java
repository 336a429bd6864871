package com.bralazo.parking;

import android.view.View;

/**
 * Listener responsible for back action on history record page.
 */
class NoteBackListener implements View.OnClickListener {

    private final UserCenterNote notePage;

    NoteBackListener(UserCenterNote notePage) {
        this.notePage = notePage;
    }

    @Override
    public void onClick(View view) {
        notePage.finish();
    }
}
