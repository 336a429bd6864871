// Stand-in for the speech SDK's understanding session: takes text and/or audio (all at once or
// streamed), and answers through its SpeechListener. The speech cloud is replaced by an answer built
// from what was sent: the text itself, and a description (bytes, duration, volume) of the audio.
package session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechListener;

import param.SpeechParams;
import speech.SpeechEngine;

/**
 * Sends, in order: while listening, EVENT_BEGIN_OF_SPEECH at the first audio, EVENT_VOLUME per
 * chunk and EVENT_END_OF_SPEECH when listening stops; then the answer as UTF-8 bytes
 * (SpeechListener.onData); last SpeechListener.onCompleted, with null on success. A stopped session sends no more.
 */
public class UnderstandSession extends SpeechEngine {

	public static final int EVENT_BEGIN_OF_SPEECH = 1;
	public static final int EVENT_END_OF_SPEECH = 2;
	public static final int EVENT_VOLUME = 3;
	/** Bundle key of EVENT_VOLUME: 0..30. */
	public static final String KEY_VOLUME = "volume";

	private static final long POLL_MS = 100;

	private SpeechListener listener;
	private String text;
	private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
	private final LinkedBlockingQueue<byte[]> pending = new LinkedBlockingQueue<byte[]>();
	private volatile boolean listening;
	private boolean streamed;
	private boolean heard;
	private long startedAt;

	public UnderstandSession(Context context, SpeechParams params) {
		super(context, params);
	}

	public void start(SpeechListener listener) {
		begin(listener, null, null, false);
	}

	public void startWithData(SpeechListener listener, String text, byte[] wav) {
		begin(listener, text, wav, false);
	}

	public void startWithText(SpeechListener listener, String text) {
		begin(listener, text, null, false);
	}

	/** Audio then comes through writeAudio() until stopListening() or param speech_timeout (ms). */
	public void startListening(SpeechListener listener) {
		begin(listener, null, null, true);
	}

	public boolean writeAudio(byte[] buffer, int offset, int length) {
		if (!isListening() || buffer == null || offset < 0 || length < 0 || offset + length > buffer.length) {
			return false;
		}
		pending.add(Arrays.copyOfRange(buffer, offset, offset + length));
		return true;
	}

	public void stopListening() {
		listening = false;
	}

	public boolean isListening() {
		return listening && state == EngineState.running;
	}

	private void begin(SpeechListener listener, String text, byte[] wav, boolean listen) {
		this.listener = listener;
		this.text = text;
		if (wav != null) {
			audio.write(wav, 0, wav.length);
		}
		this.listening = listen;
		this.streamed = listen;
		this.startedAt = System.currentTimeMillis();
		launch();
	}

	@Override
	protected void process() throws IOException, InterruptedException {
		if (listening) {
			if (System.currentTimeMillis() - startedAt > params.getInt("speech_timeout", 60000)) {
				listening = false;
			} else {
				take(pending.poll(POLL_MS, TimeUnit.MILLISECONDS));
				return;
			}
		}
		for (byte[] chunk; (chunk = pending.poll()) != null;) {
			take(chunk);
		}
		if (streamed && listener != null) {
			listener.onEvent(EVENT_END_OF_SPEECH, new Bundle());
		}
		byte[] pcm = audio.toByteArray();
		String path = params.get("asr_audio_path");
		if (path != null && path.length() > 0 && pcm.length > 0) {
			writeFile(path, pcm);
		}
		String answer = answer(pcm);
		if (listener != null && !canceled) {
			listener.onData(answer.getBytes("UTF-8"));
		}
		finish();
	}

	@Override
	protected void release() {
		listening = false;
		if (!canceled && listener != null) {
			listener.onCompleted(error);
		}
		super.release();
	}

	private void take(byte[] chunk) {
		if (chunk == null) {
			return;
		}
		if (!heard) {
			heard = true;
			if (listener != null) {
				listener.onEvent(EVENT_BEGIN_OF_SPEECH, new Bundle());
			}
		}
		audio.write(chunk, 0, chunk.length);
		if (listener != null) {
			Bundle bundle = new Bundle();
			bundle.putInt(KEY_VOLUME, volume(chunk, 0, chunk.length));
			listener.onEvent(EVENT_VOLUME, bundle);
		}
	}

	/** JSON unless param result_type is set to something else, then plain text. */
	private String answer(byte[] pcm) {
		int rate = Math.max(1, params.getInt("sample_rate", 16000));
		long ms = pcm.length * 1000L / (2L * rate);
		String resultType = params.get("result_type");
		if (resultType == null || "json".equals(resultType)) {
			try {
				JSONObject json = new JSONObject();
				if (text != null) {
					json.put("text", text);
				}
				if (pcm.length > 0) {
					JSONObject sound = new JSONObject();
					sound.put("bytes", pcm.length);
					sound.put("duration_ms", ms);
					sound.put("volume", volume(pcm, 0, pcm.length));
					json.put("audio", sound);
				}
				return json.toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		StringBuilder plain = new StringBuilder(text != null ? text : "");
		if (pcm.length > 0) {
			plain.append(plain.length() > 0 ? " " : "").append("[audio ").append(pcm.length)
					.append(" bytes, ").append(ms).append(" ms]");
		}
		return plain.toString();
	}

	/** Loudness of 16-bit little-endian PCM on a 0..30 scale (square root of the RMS level). */
	static int volume(byte[] pcm, int offset, int length) {
		int samples = length / 2;
		if (samples == 0) {
			return 0;
		}
		double sum = 0;
		for (int i = 0; i < samples; i++) {
			int at = offset + 2 * i;
			short sample = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
			sum += (double) sample * sample;
		}
		double rms = Math.sqrt(sum / samples);
		return (int) Math.round(30 * Math.sqrt(rms / 32768.0));
	}
}
