// Stand-in for the speech SDK's session engine base: the state, cancel flag and error that
// SessionRunner and SpeechService read, and the worker thread that runs SessionRunner.
package speech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import android.content.Context;

import com.iflytek.cloud.speech.SpeechError;

import param.SpeechParams;
import sdk.SdkContext;

/**
 * idle -launch()-> running; the worker calls process() until a session sets exiting (done) or
 * stop() sets canceled and exiting; release() then ends in exited. An engine runs once.
 */
public abstract class SpeechEngine {

	public enum EngineState {
		idle, running, exiting, exited
	}

	private static final AtomicInteger COUNT = new AtomicInteger();

	protected volatile EngineState state = EngineState.idle;
	protected volatile boolean canceled = false;
	protected volatile SpeechError error = null;

	protected final Context context;
	protected final SpeechParams params;
	private final String name;

	protected SpeechEngine(Context context, SpeechParams params) {
		this.context = context != null ? context : SdkContext.get();
		this.params = params != null ? params : new SpeechParams();
		this.name = getClass().getSimpleName() + "-" + COUNT.incrementAndGet();
	}

	/** Starts the worker thread; only an idle engine can be started. */
	protected synchronized void launch() {
		if (state != EngineState.idle) {
			throw new IllegalStateException(name + " is " + state);
		}
		state = EngineState.running;
		Thread worker = new Thread(new SessionRunner(this), name);
		worker.setDaemon(true);
		worker.start();
	}

	/** One step of the session, on the worker thread. Calls finish() when the session is done. */
	protected abstract void process() throws IOException, InterruptedException, SpeechError;

	/** Marks a running session as done, so the worker leaves its loop. */
	protected synchronized void finish() {
		if (state == EngineState.running) {
			state = EngineState.exiting;
		}
	}

	/** Last step on the worker thread, after any error has been stored. */
	protected synchronized void release() {
		state = EngineState.exited;
	}

	/** Cancels a running session; it ends within one process() step, without reporting. */
	public synchronized void stop() {
		if (state == EngineState.running) {
			canceled = true;
			state = EngineState.exiting;
		}
	}

	/** Writes data to the file at path (a relative path is under the files dir) and returns it. */
	protected File writeFile(String path, byte[] data) throws IOException {
		File file = new File(path);
		if (!file.isAbsolute() && context != null) {
			file = new File(context.getFilesDir(), path);
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return file;
	}

	public String getName() {
		return name;
	}

	public EngineState getState() {
		return state;
	}
}
