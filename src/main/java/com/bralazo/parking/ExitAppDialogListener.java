/*
 * Dialog button handler that ends the app at once by killing its own process, without finishing
 * activities or running their lifecycle callbacks.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.os.Process;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitAppDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Process.killProcess(Process.myPid());
    }
}
