// Stand-in for the speech SDK's synthesis session: "speaks" a text, or writes it to an audio file,
// and reports through its SpeechListener. The speech cloud's audio is replaced by silence whose
// length follows the text (param speed, 0..100, default 50: 250 ms - 2 ms * speed per character);
// speaking plays that length out in real time, without sound.
package session;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechListener;

import param.SpeechParams;
import speech.SpeechEngine;

/**
 * Sends EVENT_BUFFER_PROGRESS once the audio is made; to a file: then the file path as UTF-8
 * bytes (SpeechListener.onData); speaking: EVENT_SPEAK_BEGIN, EVENT_SPEAK_PROGRESS per 50 ms played,
 * EVENT_SPEAK_PAUSED / EVENT_SPEAK_RESUMED. Last SpeechListener.onCompleted, null on success. A stopped
 * session sends no more.
 */
public class SpeakSession extends SpeechEngine {

	public static final int EVENT_SPEAK_BEGIN = 11;
	public static final int EVENT_BUFFER_PROGRESS = 12;
	public static final int EVENT_SPEAK_PROGRESS = 13;
	public static final int EVENT_SPEAK_PAUSED = 14;
	public static final int EVENT_SPEAK_RESUMED = 15;
	/** Bundle keys of the progress events: percent done, and the character range reached. */
	public static final String KEY_PERCENT = "percent";
	public static final String KEY_BEGIN = "begin";
	public static final String KEY_END = "end";

	private static final int SLICE_MS = 50;

	private SpeechListener listener;
	private String text;
	private String path;
	private boolean toFile;
	private byte[] pcm;
	private int played;
	private volatile boolean paused;

	public SpeakSession(Context context, SpeechParams params) {
		super(context, params);
	}

	public void startSpeaking(SpeechListener listener, String text) {
		this.listener = listener;
		this.text = text != null ? text : "";
		launch();
	}

	/** A relative path is under the files dir. */
	public void synthesizeToFile(SpeechListener listener, String text, String path) {
		this.listener = listener;
		this.text = text != null ? text : "";
		this.path = path;
		this.toFile = true;
		launch();
	}

	public boolean isSpeaking() {
		return !toFile && state == EngineState.running;
	}

	public synchronized boolean pause() {
		if (!isSpeaking() || paused) {
			return false;
		}
		paused = true;
		send(EVENT_SPEAK_PAUSED, new Bundle());
		return true;
	}

	public synchronized boolean resume() {
		if (!isSpeaking() || !paused) {
			return false;
		}
		paused = false;
		send(EVENT_SPEAK_RESUMED, new Bundle());
		return true;
	}

	@Override
	protected void process() throws IOException, InterruptedException {
		if (pcm == null) {
			pcm = synthesize();
			send(EVENT_BUFFER_PROGRESS, progress(100, text.length()));
			if (toFile) {
				if (path == null || path.length() == 0) {
					throw new IllegalArgumentException("no file path");
				}
				File file = writeFile(path, pcm);
				if (listener != null && !canceled) {
					listener.onData(file.getPath().getBytes("UTF-8"));
				}
				finish();
			} else {
				send(EVENT_SPEAK_BEGIN, new Bundle());
			}
			return;
		}
		Thread.sleep(SLICE_MS);
		if (paused || canceled) {
			return;
		}
		played = Math.min(pcm.length, played + bytesPerMs() * SLICE_MS);
		int percent = pcm.length == 0 ? 100 : (int) (100L * played / pcm.length);
		send(EVENT_SPEAK_PROGRESS, progress(percent, (int) ((long) text.length() * percent / 100)));
		if (played >= pcm.length) {
			finish();
		}
	}

	@Override
	protected void release() {
		if (!canceled && listener != null) {
			listener.onCompleted(error);
		}
		super.release();
	}

	private byte[] synthesize() {
		int speed = Math.max(0, Math.min(100, params.getInt("speed", 50)));
		int msPerChar = 250 - 2 * speed;
		return new byte[text.length() * msPerChar * bytesPerMs()];
	}

	/** 16-bit mono at param sample_rate (default 16000); at least one byte per millisecond. */
	private int bytesPerMs() {
		return Math.max(1, params.getInt("sample_rate", 16000) * 2 / 1000);
	}

	private Bundle progress(int percent, int end) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_PERCENT, percent);
		bundle.putInt(KEY_BEGIN, 0);
		bundle.putInt(KEY_END, end);
		return bundle;
	}

	private void send(int event, Bundle bundle) {
		if (listener != null && !canceled) {
			listener.onEvent(event, bundle);
		}
	}
}
