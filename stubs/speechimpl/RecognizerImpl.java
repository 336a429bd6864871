// Stand-in for the speech SDK's recognizer: a listening UnderstandSession fed by writeAudio
// (there is no microphone here), its SpeechListener events, result and error turned into
// RecognizerListener calls on the main thread.
package speechimpl;

import java.nio.charset.Charset;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechRecognizer;

import session.UnderstandSession;
import speech.SpeechEngine;

public class RecognizerImpl extends SpeechRecognizer {

	public RecognizerImpl(Context context) {
		super(context);
	}

	/** Starts listening; a session still running is stopped first. */
	@Override
	public void startListening(RecognizerListener listener) {
		synchronized (lock) {
			if (engine != null) {
				engine.stop();
			}
			UnderstandSession session = new UnderstandSession(context, params);
			engine = session;
			session.startListening(new ListenerProxy(new Forwarder(listener)));
		}
	}

	/** Stops listening; the result follows. */
	@Override
	public void stopListening() {
		UnderstandSession session = session();
		if (session != null) {
			session.stopListening();
		}
	}

	@Override
	public boolean isListening() {
		UnderstandSession session = session();
		return session != null && session.isListening();
	}

	/** Writes 16-bit PCM audio; false when not listening. */
	@Override
	public boolean writeAudio(byte[] buffer, int offset, int length) {
		UnderstandSession session = session();
		return session != null && session.writeAudio(buffer, offset, length);
	}

	private UnderstandSession session() {
		SpeechEngine current = engine;
		return current instanceof UnderstandSession ? (UnderstandSession) current : null;
	}

	/** Runs on the main thread (behind ListenerProxy). */
	private static final class Forwarder implements SpeechListener {

		private final RecognizerListener listener;

		Forwarder(RecognizerListener listener) {
			this.listener = listener;
		}

		@Override
		public void onEvent(int eventType, Bundle bundle) {
			if (listener == null) {
				return;
			}
			switch (eventType) {
			case UnderstandSession.EVENT_BEGIN_OF_SPEECH:
				listener.onBeginOfSpeech();
				break;
			case UnderstandSession.EVENT_END_OF_SPEECH:
				listener.onEndOfSpeech();
				break;
			case UnderstandSession.EVENT_VOLUME:
				listener.onVolumeChanged(bundle.getInt(UnderstandSession.KEY_VOLUME));
				break;
			default:
				listener.onEvent(eventType, 0, 0, null);
			}
		}

		@Override
		public void onData(byte[] data) {
			if (listener != null) {
				listener.onResult(new RecognizerResult(new String(data, Charset.forName("UTF-8"))), true);
			}
		}

		/** Null means the session completed; only errors are passed on. */
		@Override
		public void onCompleted(SpeechError error) {
			if (listener != null && error != null) {
				listener.onError(error);
			}
		}
	}
}
