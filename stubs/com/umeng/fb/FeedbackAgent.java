// Stand-in for the feedback SDK's agent. There is no feedback server, so there is nothing to
// switch on or upload.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void openAudioFeedback() {
	}

	public void openFeedbackPush() {
	}

	public boolean updateUserInfo() {
		return true;
	}
}
