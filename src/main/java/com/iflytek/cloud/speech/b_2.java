package com.iflytek.cloud.speech;

import android.content.Context;

import session.UnderstandSession;
import speech.SpeechService;

public class b_2 extends SpeechService{
	public b_2(Context context) {
		super(context);
	}

	public void startWithData(SpeechListener listener, String text, byte[] wav) {
		// Each call stops the session still running, then starts a fresh one from the current
		// params with the given text and audio.
		cancel();
		engine = new UnderstandSession(context, params);
		((UnderstandSession) engine).startWithData(new SpeechService.ListenerProxy(listener), text, wav);
	}

	@Override
	protected boolean onDestroy() {
		return true;
	}
}
