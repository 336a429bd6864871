// Stand-in for the speech SDK's logger: log() and debug() lines go to android.util.Log under one
// tag; each level can be switched off.
package log;

import android.util.Log;

public final class AppLog {

	private static final String TAG = "SpeechSdk";
	private static volatile boolean logOn = true;
	private static volatile boolean debugOn = false;

	private AppLog() {
	}

	public static void log(String message) {
		if (logOn) {
			Log.i(TAG, String.valueOf(message));
		}
	}

	public static void debug(String message) {
		if (debugOn) {
			Log.d(TAG, String.valueOf(message));
		}
	}

	public static void setLogOn(boolean on) {
		logOn = on;
	}

	public static void setDebugOn(boolean on) {
		debugOn = on;
	}
}
