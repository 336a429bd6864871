// Stand-in for the feedback SDK's push switch. There is no push service, so init does nothing.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	private static final FeedbackPush instance = new FeedbackPush();

	public static FeedbackPush getInstance(Context context) {
		return instance;
	}

	public void init(boolean useOwnScreen) {
	}
}
