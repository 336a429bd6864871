package com.bralazo.che.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * The screens that ask to be remembered, so that a later step can close them all of one class.
 */
public class AppActivityStack {

    private static final AppActivityStack instance = new AppActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Class<?> type) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(type)) {
                activity.finish();
            }
        }
    }
}
