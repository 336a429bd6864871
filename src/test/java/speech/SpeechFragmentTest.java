/*
 * Tests the speech services (parameters, text understanding, data sessions, recognition, speaking,
 * destroy and navigation guidance) by starting each one and recording what its listener receives
 * in heard. Each entry gets an "off-main " prefix when it arrives off the main looper, so the
 * equality checks also prove that callbacks are delivered on the main thread. The private engine
 * and params fields are read by reflection. Tests that must see an engine mid-run check it inside
 * synchronized(params) and wait for it to end only after leaving that block.
 */
package speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.bralazo.che.navigation.NaviHelper;
import com.bralazo.parking.Host;
import com.bralazo.parking.SimpleHudActivity;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.UnderstanderResult;
import com.iflytek.cloud.speech.a_2;
import com.iflytek.cloud.speech.b_2;
import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.cloud.speech.i_2;
import com.iflytek.cloud.speech.SpeechUnderstander;
import com.iflytek.cloud.speech.SpeechUnderstanderListener;
import com.iflytek.cloud.speech.m_2;
import com.iflytek.cloud.speech.n_2;
import com.iflytek.cloud.speech.TextUnderstander;
import com.iflytek.cloud.speech.TextUnderstanderListener;

/**
 * The speech fragment's public services, each run from a caller's call to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechFragmentTest {

	/** What a listener heard, each entry tagged with whether it came on the main thread. */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * The prefix is empty on the main looper, so an entry such as "off-main result" fails any
	 * assertion that compares exact strings.
	 */
	private void hear(String what) {
		heard.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off-main ") + what);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The fields are read by name, so renaming them in SpeechService breaks these tests when they
	 * run, not when they compile.
	 */
	private static SpeechEngine engine(SpeechService service) {
		return ReflectionHelpers.getField(service, "engine");
	}

	private static Object params(SpeechService service) {
		return ReflectionHelpers.getField(service, "params");
	}

	/**
	 * Shared by the data-session tests. A null error is recorded as "done ok", anything else as
	 * "done " followed by its error code, for example "done 20010".
	 */
	private final SpeechListener session = new SpeechListener() {
		@Override
		public void onEvent(int eventType, Bundle bundle) {
			hear("event " + eventType);
		}

		@Override
		public void onCompleted(SpeechError error) {
			hear("done " + (error == null ? "ok" : error.getErrorCode()));
		}

		@Override
		public void onData(byte[] data) {
			hear("data " + new String(data));
		}
	};

	@Test
	public void parametersAreSetReadRemovedAndParsed() {
		TextUnderstander service = new TextUnderstander(context());
		// result_type defaults to json. Setting a key to "" removes it, so a second "" on the
		// now-missing key returns false, and an empty key is refused. The params value is parsed
		// as comma-separated key=value pairs: sample_rate=8000 changes getSampleRate from 16000 to
		// 8000, and language becomes readable. Setting params to "" clears every value, including
		// the default result_type, and the sample rate goes back to 16000.
		assertEquals("json", service.getParam("result_type"));
		assertTrue(service.setParam("domain", "parking"));
		assertEquals("parking", service.getParam("domain"));
		assertTrue(service.setParam("domain", ""));
		assertNull(service.getParam("domain"));
		assertFalse(service.setParam("domain", ""));
		assertFalse(service.setParam("", "x"));
		assertEquals(16000, service.getSampleRate());
		assertTrue(service.setParam("params", "sample_rate=8000,language=zh_cn"));
		assertEquals(8000, service.getSampleRate());
		assertEquals("zh_cn", service.getParam("language"));
		assertTrue(service.setParam("params", ""));
		assertNull(service.getParam("language"));
		assertNull(service.getParam("result_type"));
		assertEquals(16000, service.getSampleRate());
	}

	@Test
	public void textUnderstandingAnswersOnTheMainThreadAndCancelEndsIt() throws Exception {
		TextUnderstander service = new TextUnderstander(context());
		List<UnderstanderResult> results = new ArrayList<UnderstanderResult>();
		TextUnderstanderListener listener = new TextUnderstanderListener() {
			@Override
			public void onError(SpeechError error) {
				hear("error " + error.getErrorCode());
			}

			@Override
			public void onResult(UnderstanderResult result) {
				hear("result");
				results.add(result);
			}
		};
		service.understandText("附近的停车场", listener);
		// The wait needs both an idle service and exactly one entry; an unprefixed "result" shows
		// delivery on the main thread, and the result JSON echoes the input text.
		Host.until(() -> !service.isUnderstanding() && heard.size() == 1);
		assertEquals("result", heard.get(0));
		assertEquals("附近的停车场", new JSONObject(results.get(0).getResultString()).getString("text"));

		// Inside the block the second request reports running, and cancel moves it to exiting. It
		// reaches exited only after the block is left. Idling the main looper flushes any posted
		// callback, and the count staying at 1 shows the cancelled run never reached the listener.
		synchronized (params(service)) {
			service.understandText("取消这一次", listener);
			assertTrue(service.isUnderstanding());
			assertEquals(SpeechEngine.EngineState.running, engine(service).getState());
			service.cancel();
			assertEquals(SpeechEngine.EngineState.exiting, engine(service).getState());
		}
		Host.until(() -> engine(service).getState() == SpeechEngine.EngineState.exited);
		ShadowLooper.idleMainLooper();
		assertEquals(1, heard.size());
	}

	@Test
	public void anEngineFailureReachesTheListenerAsItsError() throws Exception {
		// A plain file named blocker is created and the audio path is set beneath it, so that path
		// cannot be made. The session must then end with the single entry done 20010 and nothing
		// else.
		File blocker = new File(context().getFilesDir(), "blocker");
		blocker.getParentFile().mkdirs();
		blocker.createNewFile();
		b_2 upload = new b_2(context());
		upload.setParam("asr_audio_path", new File(blocker, "audio.pcm").getPath());
		upload.startWithData(session, "停车", new byte[] { 1, 0, 2, 0 });
		Host.until(() -> heard.contains("done 20010"));
		assertEquals(1, heard.size());
	}

	@Test
	public void dataSessionsSendEventDataAndCompletionEachToItsCallback() throws Exception {
		// 3200 bytes of audio give a data entry whose JSON echoes the text and the byte count,
		// followed by "done ok"; exactly two entries, in that order.
		new b_2(context()).startWithData(session, "西单", new byte[3200]);
		Host.until(() -> heard.size() == 2);
		JSONObject answer = new JSONObject(heard.get(0).substring("data ".length()));
		assertEquals("西单", answer.getString("text"));
		assertEquals(3200, answer.getJSONObject("audio").getInt("bytes"));
		assertEquals("done ok", heard.get(1));

		heard.clear();
		// A session started with no data gives an empty JSON object and then "done ok".
		new a_2(context()).start(session);
		Host.until(() -> heard.size() == 2);
		assertEquals("data {}", heard.get(0));
		assertEquals("done ok", heard.get(1));
	}

	@Test
	public void speechUnderstandingAndRecognitionListenUntilStopped() throws Exception {
		// getInstance and peekInstance must return the same object. After 640 bytes are written
		// and the session is stopped, the result reports those 640 bytes and the listener has
		// heard begin, volume and end in order, with no event or error. Destroying an idle
		// instance returns true and clears it, so getInstance builds a new one.
		SpeechUnderstander understander = SpeechUnderstander.getInstance(context());
		assertSame(understander, SpeechUnderstander.peekInstance());
		List<UnderstanderResult> results = new ArrayList<UnderstanderResult>();
		understander.startUnderstanding(new SpeechUnderstanderListener() {
			public void onBeginOfSpeech() {
				hear("begin");
			}

			public void onVolumeChanged(int volume) {
				hear("volume");
			}

			public void onEndOfSpeech() {
				hear("end");
			}

			public void onEvent(int eventType, int ret, int index, String obj) {
				hear("event");
			}

			public void onResult(UnderstanderResult result) {
				results.add(result);
			}

			public void onError(SpeechError error) {
				hear("error");
			}
		});
		assertTrue(understander.isUnderstanding());
		assertTrue(understander.writeAudio(new byte[640], 0, 640));
		understander.stopUnderstanding();
		Host.until(() -> results.size() == 1);
		assertFalse(understander.isUnderstanding());
		assertEquals(640, new JSONObject(results.get(0).getResultString()).getJSONObject("audio").getInt("bytes"));
		assertEquals("[begin, volume, end]", heard.toString());
		assertTrue(understander.destroy());
		assertNull(SpeechUnderstander.peekInstance());
		assertNotSame(understander, SpeechUnderstander.getInstance(context()));

		SpeechRecognizer recognizer = SpeechRecognizer.getInstance(context());
		List<String> texts = new ArrayList<String>();
		recognizer.startListening(new RecognizerListener() {
			public void onBeginOfSpeech() {
			}

			public void onVolumeChanged(int v) {
			}

			public void onEvent(int eventType, int ret, int index, String obj) {
			}

			public void onResult(RecognizerResult result, boolean islast) {
				texts.add(result.getResultString());
			}

			public void onError(SpeechError error) {
			}

			public void onEndOfSpeech() {
			}
		});
		assertTrue(recognizer.isListening());
		recognizer.writeAudio(new byte[320], 0, 320);
		recognizer.stopListening();
		Host.until(() -> texts.size() == 1);
		assertFalse(recognizer.isListening());
		// Once stopped, the recognizer refuses more audio, and writeAudio returns false.
		assertFalse(recognizer.writeAudio(new byte[2], 0, 2));
	}

	@Test
	public void theUnderstanderSpeaksPausesResumesAndWritesToAFile() throws Exception {
		i_2 speaker = i_2.getInstance(context());
		assertSame(speaker, i_2.peekInstance());
		n_2 listener = new n_2() {
			public void a(int percent, int begin, int end) {
				// Only the first progress callback is recorded, however many arrive, so the order
				// checks below stay fixed.
				if (!heard.contains("progress")) {
					hear("progress");
				}
			}

			public void a(int what, int rate, int type, String mode) {
				hear("buffered");
			}

			public void d() {
				hear("begin");
			}

			public void e() {
				hear("paused");
			}

			public void a(SpeechError error) {
				hear("done " + (error == null ? "ok" : error.getErrorCode()));
			}

			public void f() {
				hear("resumed");
			}
		};
		speaker.a("前方右转", listener);
		Host.until(() -> heard.contains("begin"));
		assertTrue(speaker.l());
		speaker.i();
		speaker.j();
		Host.until(() -> heard.contains("done ok"));
		assertFalse(speaker.l());
		// The asserted order of entries is buffered, then begin, paused before resumed, progress
		// present, and "done ok" last.
		assertEquals("[buffered, begin]", heard.subList(0, 2).toString());
		assertTrue(heard.indexOf("paused") < heard.indexOf("resumed"));
		assertTrue(heard.contains("progress"));
		assertEquals("done ok", heard.get(heard.size() - 1));

		List<String> files = new ArrayList<String>();
		speaker.a("到达目的地", "guide.pcm", new m_2() {
			public void a(int progress) {
			}

			public void a(String current, SpeechError error) {
				files.add(error == null ? current : "error");
			}
		});
		Host.until(() -> files.size() == 1);
		// The file callback receives a path unless an error occurred, and the file at that path
		// must not be empty.
		assertTrue(new File(files.get(0)).length() > 0);

		speaker.a("停止播报", listener);
		speaker.k();
		assertFalse(speaker.l());
		// The engine must reach exited before destroy returns true and clears the instance.
		Host.until(() -> engine(speaker).getState() == SpeechEngine.EngineState.exited);
		assertTrue(speaker.destroy());
		assertNull(i_2.peekInstance());
	}

	@Test
	public void destroyWhileRunningStopsItThenClearsOnceIdle() throws Exception {
		SpeechRecognizer recognizer = SpeechRecognizer.getInstance(context());
		// A null listener is accepted. Destroy while running returns false and keeps the instance;
		// once the engine has exited, destroy succeeds and getInstance builds a new one.
		recognizer.startListening((RecognizerListener) null);
		SpeechEngine running = engine(recognizer);
		assertFalse(recognizer.destroy());
		assertSame(recognizer, SpeechRecognizer.peekInstance());
		Host.until(() -> running.getState() == SpeechEngine.EngineState.exited);
		assertTrue(recognizer.destroy());
		assertNull(SpeechRecognizer.peekInstance());
		assertNotSame(recognizer, SpeechRecognizer.getInstance(context()));
	}

	@Test
	public void voiceGuidanceRunsWhileARouteScreenIsOpen() throws Exception {
		NaviHelper helper = NaviHelper.getInstance(context());
		a_2 speech = ReflectionHelpers.getField(helper, "speech");
		// Inside the block, opening the HUD screen leaves the guidance engine running. The
		// engine's listener is a proxy wrapping a SpeechResultListener, and cancelling the HUD
		// view marks the engine canceled and finishes the screen.
		synchronized (params(speech)) {
			SimpleHudActivity hud = Robolectric.buildActivity(SimpleHudActivity.class).setup().get();
			SpeechEngine guidance = engine(speech);
			assertEquals(SpeechEngine.EngineState.running, guidance.getState());
			Object proxy = ReflectionHelpers.getField(guidance, "listener");
			assertEquals("SpeechResultListener",
					ReflectionHelpers.getField(proxy, "listener").getClass().getSimpleName());
			hud.onHudViewCancel();
			assertTrue(guidance.canceled);
			assertTrue(hud.isFinishing());
		}
	}
}
