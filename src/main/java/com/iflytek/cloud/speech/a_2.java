package com.iflytek.cloud.speech;

import android.content.Context;

import session.UnderstandSession;
import speech.SpeechService;

public class a_2 extends SpeechService{
	public a_2(Context context) {
		super(context);
	}

	public void a(g_2 listener) {
		// Each call builds a new session from the current params, replacing engine.
		engine = new UnderstandSession(context, params);
		((UnderstandSession) engine).start(new SpeechService.ListenerProxy(listener));		
	}

	@Override
	protected boolean onDestroy() {
		return true;
	}
}
