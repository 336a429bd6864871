package com.bralazo.che.navigation;

import android.content.Context;

import com.iflytek.cloud.speech.a_2;

/**
 * Voice guidance while a route screen is open: start() opens its speech session, stop() ends it.
 * One helper serves the whole app.
 */
public class NaviHelper {

    private static NaviHelper instance;
    private final a_2 speech;

    private NaviHelper(Context context) {
        speech = new a_2(context);
    }

    public static synchronized NaviHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NaviHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        speech.start(new SpeechResultListener(this));
    }

    public void stop() {
        speech.cancel();
    }
}
