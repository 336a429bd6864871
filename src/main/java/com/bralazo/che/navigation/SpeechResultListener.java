/*
 * Receives speech engine callbacks on behalf of a navigation helper that it keeps from
 * construction, and each callback body is empty.
 */
package com.bralazo.che.navigation;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

/**
 * Speech listener that ignores all callbacks.
 */
class SpeechResultListener implements SpeechListener {
    final NaviHelper navigator;

    SpeechResultListener(NaviHelper navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onData(byte[] data) {
        //no-op
    }

    /**
     * A completion error is neither logged nor rethrown, so speech failures leave no trace here.
     */
    @Override
    public void onCompleted(SpeechError error) {
        //no-op
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        //no-op
    }
}
