// Stand-in for the speech SDK's i_2 implementation, the synthesizer behind voice guidance: a
// SpeakSession speaks a text (n_2) or writes its audio to a file (m_2); its SpeechListener events, data and
// completion become n_2/m_2 calls on the main thread. One instance, cleared by destroy().
package speechimpl;

import java.nio.charset.Charset;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.i_2;
import com.iflytek.cloud.speech.m_2;
import com.iflytek.cloud.speech.n_2;

import log.AppLog;
import session.SpeakSession;
import speech.SpeechEngine;

/**
 * Taken meanings (the fragment names only the shapes): a(text, n_2) speak, a(text, path, m_2)
 * write to a file; i() pause, j() resume, k() stop speaking, l() is speaking, m() stop whatever
 * runs; a(isdebug) switches AppLog.debug output, b(isdebug) AppLog.log output. n_2: d() begin,
 * e() paused, f() resumed, a(int,int,int) speak progress (percent, begin, end), a(int,int,int,String)
 * buffer progress, a(SpeechError) completed (null on success). m_2: a(int) progress,
 * a(String path, SpeechError) completed.
 */
public class UnderstanderImpl extends i_2 {

	private static UnderstanderImpl instance;

	private UnderstanderImpl(Context context) {
		super(context);
	}

	public static synchronized UnderstanderImpl getInstance(Context context) {
		if (instance == null) {
			instance = new UnderstanderImpl(context);
		}
		return instance;
	}

	public static synchronized UnderstanderImpl peekInstance() {
		return instance;
	}

	/** Speaks text; a session still running is stopped first. */
	@Override
	public void a(String text, n_2 listener) {
		synchronized (lock) {
			SpeakSession session = replace();
			session.startSpeaking(new ListenerProxy(new SpeakForwarder(listener)), text);
		}
	}

	/** Writes the audio of text to path; a session still running is stopped first. */
	@Override
	public void a(String text, String path, m_2 listener) {
		synchronized (lock) {
			SpeakSession session = replace();
			session.synthesizeToFile(new ListenerProxy(new FileForwarder(listener)), text, path);
		}
	}

	@Override
	public int a(boolean isdebug) {
		AppLog.setDebugOn(isdebug);
		return 0;
	}

	@Override
	public int b(boolean isdebug) {
		AppLog.setLogOn(isdebug);
		return 0;
	}

	@Override
	public void i() {
		SpeakSession session = session();
		if (session != null) {
			session.pause();
		}
	}

	@Override
	public void j() {
		SpeakSession session = session();
		if (session != null) {
			session.resume();
		}
	}

	@Override
	public void k() {
		SpeakSession session = session();
		if (session != null && session.isSpeaking()) {
			session.stop();
		}
	}

	@Override
	public boolean l() {
		SpeakSession session = session();
		return session != null && session.isSpeaking();
	}

	@Override
	public void m() {
		cancel();
	}

	@Override
	protected boolean onDestroy() {
		synchronized (UnderstanderImpl.class) {
			if (instance == this) {
				instance = null;
			}
		}
		return true;
	}

	private SpeakSession replace() {
		if (engine != null) {
			engine.stop();
		}
		SpeakSession session = new SpeakSession(context, params);
		engine = session;
		return session;
	}

	private SpeakSession session() {
		SpeechEngine current = engine;
		return current instanceof SpeakSession ? (SpeakSession) current : null;
	}

	/** Runs on the main thread (behind ListenerProxy). */
	private static final class SpeakForwarder implements SpeechListener {

		private final n_2 listener;

		SpeakForwarder(n_2 listener) {
			this.listener = listener;
		}

		@Override
		public void onEvent(int eventType, Bundle bundle) {
			if (listener == null) {
				return;
			}
			switch (eventType) {
			case SpeakSession.EVENT_SPEAK_BEGIN:
				listener.d();
				break;
			case SpeakSession.EVENT_SPEAK_PAUSED:
				listener.e();
				break;
			case SpeakSession.EVENT_SPEAK_RESUMED:
				listener.f();
				break;
			case SpeakSession.EVENT_SPEAK_PROGRESS:
				listener.a(bundle.getInt(SpeakSession.KEY_PERCENT), bundle.getInt(SpeakSession.KEY_BEGIN),
						bundle.getInt(SpeakSession.KEY_END));
				break;
			case SpeakSession.EVENT_BUFFER_PROGRESS:
				listener.a(bundle.getInt(SpeakSession.KEY_PERCENT), bundle.getInt(SpeakSession.KEY_BEGIN),
						bundle.getInt(SpeakSession.KEY_END), null);
				break;
			}
		}

		@Override
		public void onData(byte[] data) {
		}

		@Override
		public void onCompleted(SpeechError error) {
			if (listener != null) {
				listener.a(error);
			}
		}
	}

	/** Runs on the main thread (behind ListenerProxy). */
	private static final class FileForwarder implements SpeechListener {

		private final m_2 listener;
		private String path;

		FileForwarder(m_2 listener) {
			this.listener = listener;
		}

		@Override
		public void onEvent(int eventType, Bundle bundle) {
			if (listener != null && eventType == SpeakSession.EVENT_BUFFER_PROGRESS) {
				listener.a(bundle.getInt(SpeakSession.KEY_PERCENT));
			}
		}

		@Override
		public void onData(byte[] data) {
			path = new String(data, Charset.forName("UTF-8"));
		}

		@Override
		public void onCompleted(SpeechError error) {
			if (listener != null) {
				listener.a(path, error);
			}
		}
	}
}
