/*
 * Runs login follow-up work on the handler's thread: message 0, sent by the login response handler
 * after a token is stored, binds the push client; other codes are ignored.
 */
package com.bralazo.parking;

import android.os.Handler;
import android.os.Message;

/**
 * Handles intents on login page.
 */
class LoginHandler extends Handler {

    private final UserCenterLogin loginPage;

    LoginHandler(UserCenterLogin loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loginPage.bindPushClient();
                break;

            default:
                break;
        }
    }
}
