// Stand-in for the WeChat SDK's factory. The billing stand-in answers "not paid"; only a test's
// own call to setPaidForTest(true) makes it answer "paid".
package openapi;

import android.content.Context;

public final class OpenApiFactory {
	private static volatile boolean paidForTest;

	private OpenApiFactory() {
	}

	public static OpenApi createApi(Context context, String appId) {
		return new OpenApi(context, appId);
	}

	/** Test hook only: true makes pay requests for known prepay ids answer errCode 0. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	static boolean isPaidForTest() {
		return paidForTest;
	}
}
