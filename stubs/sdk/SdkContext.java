// Stand-in for the speech SDK's global context: keeps the application context the first service
// was built with, for sessions created without one.
package sdk;

import android.content.Context;

public final class SdkContext {

	private static volatile Context appContext;

	private SdkContext() {
	}

	public static void init(Context context) {
		if (context != null) {
			appContext = context;
		}
	}

	/** Null until init() has been given a context. */
	public static Context get() {
		return appContext;
	}
}
