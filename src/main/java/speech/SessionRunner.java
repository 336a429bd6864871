/*
 * Runs an engine's work loop on its own thread, calling process repeatedly until the engine is
 * exiting, exited or canceled. Any exception is stored as the engine's error, and release runs
 * afterwards in every case.
 */
package speech;

import com.iflytek.cloud.speech.SpeechError;

import log.AppLog;

import java.io.IOException;

/**
 * SpeechEngine的工作线程。<br>
 * 循环调用SpeechEngine的process()。
 *
 */
final class SessionRunner implements Runnable {
	final SpeechEngine engine;
	SessionRunner(SpeechEngine engine){
		this.engine = engine;
	}
	/**
	 * 循环处理，直到引擎退出或被取消。
	 */
	@Override
	public void run() {
		try{
			while(engine.state != SpeechEngine.EngineState.exiting && !engine.canceled 
					&& engine.state != SpeechEngine.EngineState.exited) {
				engine.process();
			}
		}catch(IOException e) {
			e.printStackTrace();
			// IO failures become a SpeechError with a fixed code instead of wrapping the caught
			// exception.
			engine.error = new SpeechError(20010);
		}catch(SpeechError e) {
			e.printStackTrace();
			engine.error = e;
		}catch(InterruptedException e) {
			e.printStackTrace();
			engine.error = new SpeechError(e);
		}catch(Exception e) {
			e.printStackTrace();
			engine.error = new SpeechError(e);
		} finally{
			if(null != engine.error ) {
				AppLog.log(engine.getName() + " occur Error = " + engine.error.toString());
			}
			// Sits in finally so the engine is released after a normal loop exit as well as after
			// an error.
			engine.release();
		}
	}
}
