/*
 * Static access to the default SharedPreferences of FindCarStopApp.instance, which must be set
 * before any call. A missing string reads as null and a missing boolean as false, and each write
 * or removal is committed at once.
 */
package prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralazo.che.app.FindCarStopApp;

/**
 * The app's saved settings (SharedPreferences of the running app).
 */
public class PreferenceUtils {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(FindCarStopApp.instance);
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).commit();
    }
}
