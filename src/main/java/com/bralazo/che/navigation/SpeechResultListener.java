package com.bralazo.che.navigation;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.g_2;

/**
 * Speech listener that ignores all callbacks.
 */
class SpeechResultListener implements g_2 {
    final NaviHelper navigator;

    SpeechResultListener(NaviHelper navigator) {
        this.navigator = navigator;
    }

    /**
     * The three overloads differ only by argument: raw bytes, an error, or an event code with
     * extras.
     */
    @Override
    public void a(byte[] data) {
        //no-op
    }

    @Override
    public void a(SpeechError error) {
        //no-op
    }

    @Override
    public void a(int eventType, Bundle params) {
        //no-op
    }
}
