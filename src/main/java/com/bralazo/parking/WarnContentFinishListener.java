/*
 * Click handler that calls finish on the WarnContent screen it was built with, closing that
 * screen.
 */
package com.bralazo.parking;

import android.view.View;

class WarnContentFinishListener implements View.OnClickListener {
    final WarnContent content;

    WarnContentFinishListener(WarnContent warnContent) {
        this.content = warnContent;
    }

    @Override
    public void onClick(View view) {
        this.content.finish();
    }
}
