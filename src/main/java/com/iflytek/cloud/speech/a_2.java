package com.iflytek.cloud.speech;

import android.content.Context;

import session.UnderstandSession;
import speech.SpeechService;

public class a_2 extends SpeechService{
	public a_2(Context context) {
		super(context);
	}

	public void start(SpeechListener listener) {
		// Each call stops the session still running, then builds a new one from the current
		// params, replacing engine.
		cancel();
		engine = new UnderstandSession(context, params);
		((UnderstandSession) engine).start(new SpeechService.ListenerProxy(listener));		
	}

	@Override
	protected boolean onDestroy() {
		return true;
	}
}
