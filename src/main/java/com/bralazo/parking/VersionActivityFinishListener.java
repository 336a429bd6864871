/*
 * Click handler that calls finish on the VersionActivity it holds, taking that screen off the back
 * stack.
 */
package com.bralazo.parking;

import android.view.View;

class VersionActivityFinishListener implements View.OnClickListener {
    final VersionActivity activity;

    VersionActivityFinishListener(VersionActivity versionActivity) {
        this.activity = versionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
