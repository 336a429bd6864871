/*
 * Receives the result of an update check from the Umeng update agent and reacts on the application
 * context. It shows the agent's update dialog or a long toast from string resources, depending on
 * the status, and ignores any status it does not list.
 */
package com.bralazo.parking;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateResultListener implements UmengUpdateListener {
    final VersionActivity activity;

    UmengUpdateResultListener(VersionActivity versionActivity) {
        this.activity = versionActivity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
        // 0: update available, 1: no update, 3: request timed out
        switch (updateStatus) {
            case 0:
                // Only this case uses updateResponse, which is passed to the dialog as received.
                UmengUpdateAgent.showUpdateDialog(this.activity.getApplicationContext(), updateResponse);
                return;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), R.string.update_tip, Toast.LENGTH_LONG).show();
                return;
            case 3:
                Toast.makeText(this.activity.getApplicationContext(), R.string.chaoshi, Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
