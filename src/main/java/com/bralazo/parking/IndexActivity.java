/*
 * Splash screen that waits two seconds, then opens the guide on first launch or the main screen
 * afterwards, finishing itself either way.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import prefs.PreferenceUtils;

public class IndexActivity extends Activity {

    private static final int MSG_NAVIGATE = 10;
    public static final int DELAY_MILLIS = 2000;
    public static final String FIRST_IN_APP_KEY = "firstInAPP";

    /**
     * Created while the activity is built on the main thread, so its messages run there; the
     * activity is read from the weak reference once, when the handler is constructed.
     */
    NavigationHandler handler = new NavigationHandler(new WeakReference<IndexActivity>(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.index_layout);


        scheduleNavigation(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    protected void scheduleNavigation(Bundle savedInstanceState) {
        // savedInstanceState is not used, so a recreated activity schedules another navigation.
        handler.sendEmptyMessageDelayed(MSG_NAVIGATE, DELAY_MILLIS);
    }

    public static class NavigationHandler extends Handler {

        private IndexActivity activity;

        public NavigationHandler(WeakReference<IndexActivity> activityWf) {
            activity = activityWf.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) return;
            switch (msg.what) {
                case MSG_NAVIGATE:
                    // The guide is shown until GuideActivity stores true under this key.
                    if (!PreferenceUtils.getBoolean(FIRST_IN_APP_KEY)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, GuideActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

}
