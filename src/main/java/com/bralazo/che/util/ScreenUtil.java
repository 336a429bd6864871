/*
 * Keeps one application-wide instance that caches the default display's metrics and offers size
 * conversions, time formatting and toasts. init must run before getInstance, which otherwise
 * returns null. init creates the instance only once and loads the metrics only once, so later
 * calls, even with a different Application, change nothing. The toast methods use
 * FindCarStopApp.instance as their context rather than the stored application.
 */
package com.bralazo.che.util;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.bralazo.che.app.FindCarStopApp;

import java.util.Locale;

public class ScreenUtil{
    private static ScreenUtil instance = null;  
    private final DisplayMetrics metrics;
    private Application application = null;
    /**
     * Guards initMetrics so the display is queried once; the cached width and height therefore do
     * not refresh after later display changes.
     */
    private boolean metricsLoaded = false;
    private ScreenUtil(Application application) {
        this.application = application;
        metrics = new DisplayMetrics();
    }

    /**
     * Not synchronized, unlike getInstance, so it expects to run once from a single thread, such
     * as during application startup.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new ScreenUtil(application);
        }
        instance.initMetrics();
    }

    public synchronized static ScreenUtil getInstance() {
        return instance;
    }


    private void initMetrics() {
        if (metricsLoaded) {
            return;
        }
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        metricsLoaded = true;
    }

    public DisplayMetrics getMetrics() {
        return metrics;
    }

    public String formatMillis(long millis) {
        // The cast applies to millis before the division, so millis must fit in an int. Example:
        // 125000 gives 125 seconds, formatted as 02:05.
        int seconds = (int)millis / 1000;// total seconds
        return formatSeconds(seconds);
    }

    public String formatSeconds(int seconds) {
        StringBuffer buffer = new StringBuffer();
        // Minutes are not capped at 60: 3725 seconds gives 62:05.
        int minutes = seconds / 60;
        buffer.append(minutes < 10 ? "0" : "").append(minutes);
        buffer.append(":");
        seconds = seconds % 60;
        buffer.append(seconds < 10 ? "0" : "").append(seconds);
        return buffer.toString();
    }

    /**
     * format time
     * @param time milliseconds
     * @return String format mm:ss
     */
    public String formatTime(int time) {
        int seconds = time / 1000;// total seconds
        final int minutes = seconds / 60;// minutes
        seconds = seconds % 60;// seconds
        // Drops whole hours, unlike formatSeconds: 3725000 ms gives 62 minutes, shown as 02:05.
        final int minuteOfHour = minutes % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minuteOfHour, seconds);
    }

    /**
     * value of 15 as default
     */
    public float getTextSize(float value) {
        if (value <= 0)
            value = 15;
        // Scales by density minus 0.1: at density 2.0, the default 15 becomes 28.5.
        final double scale = getDensity() - 0.1;
        return (float) (scale * value);
    }

    public float getDensity() {
        return metrics.density;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     *
     * @param dp
     * @return pix
     */
    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds half up for non-negative values: 11 dp at density
        // 1.5 is 16.5, which becomes 17.
        return (int) (getDensity() * dp + 0.5f);
    }

    /**
     *
     * @param px
     * @return dp
     */
    public int pxToDp(float px) {
        // Rounds the same way: 30 px at density 1.5 gives 20.
        return (int) (px / getDensity() + 0.5f);
    }

    public void showResToast(int resId){
        // Looks up the string resource and shows a short toast; an unknown resource ID throws
        // Resources.NotFoundException.
        String text = FindCarStopApp.instance.getResources().getString(resId);
        Toast.makeText(FindCarStopApp.instance, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text){
        // A null text shows nothing.
        if(text != null)
            Toast.makeText(FindCarStopApp.instance, text, Toast.LENGTH_SHORT).show();
    }

}
