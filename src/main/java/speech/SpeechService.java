/*
 * Base for speech services that holds the application context, a parameter store and the current
 * engine. It wraps a caller's listener so callbacks are re-posted to the main thread. The
 * constructor initialises the SDK context and then calls the onInit hook. cancel and destroy act
 * on the current engine.
 */
package speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

import sdk.SdkContext;
import log.AppLog;
import param.SpeechParams;

/**
 * 语音服务的抽象类，
 * 不可实例化。
 */
public abstract class SpeechService {

	protected Context context 				= null;
	protected Object lock 					= new Object();	
	//保存设置方法建立的参数。
	protected SpeechParams params			= new SpeechParams();
	//保存当前的会话引擎。
	protected volatile SpeechEngine engine 	= null;
	
	protected SpeechService(Context context) {
		if(null != context) {
			SdkContext.init(context.getApplicationContext());
			// The application context is stored instead of the one passed in; onInit failures are
			// only printed, so construction still completes.
			this.context = context.getApplicationContext();
			try {
				onInit();
			} catch (Exception e) {
				e.printStackTrace();
			}	
		} else {
			this.context = null;
		}
	}
	
	public String getParam(final String param) {
		return params.get(param);
	}
	
	protected void onInit() throws Exception {
		
	}
	
	public boolean setParam(final String param, final String value) {
		// A null or empty name returns false without touching the store.
		boolean	result 	= !TextUtils.isEmpty(param);
		if(result) {
			// The key "params" clears every parameter when the value is empty and otherwise hands
			// the whole value to parse. For any other key, an empty value removes it, and the
			// result reports whether the remove succeeded.
			if(param.equals("params")) {
				if(TextUtils.isEmpty(value)) {
					params.clear();
				} else {
					params.parse(value);
				}
			} else {
				if(TextUtils.isEmpty(value)) {
					result	= params.remove(param);
				} else {
					params.put(param, value);					
				}
			}
		}
		return result;
	}
	
	
	protected String getTag() {
		return getClass().toString();
	}
	
	protected boolean isActive() {
		return null != engine && engine.getState() != SpeechEngine.EngineState.idle && engine.getState() != SpeechEngine.EngineState.exited;
	}
		
	public void cancel() {
		if(null != engine) {
			engine.stop();
		}
	}			
	
	public int getSampleRate() {
		return params.getInt("sample_rate", 16000);
	}
	
	public boolean destroy() {
		synchronized(lock) {
			boolean result = true;
			// While a session is active, destroy only stops the engine and returns false, so
			// onDestroy runs only on a later call once the engine is idle or exited.
			if(isActive()) {
				engine.stop();
				result = false;
			} else {
				result = onDestroy();
				AppLog.debug(getTag() + "destory =" + result);
			}
			return result;
		}
	}
	
	/**
	 * 对象被回收时输出日志。
	 */
	@Override
	protected void finalize() throws Throwable {
		AppLog.log(getTag() + " finalize called");
		super.finalize();
	}
	
	
	
	/**
	 * 具体实现资源的回收。
	 * @return true: 表示各项资源释放成功，否则为false。
	 */
	protected boolean onDestroy() {
		return true;
	}
	
	/**
	 * 实现回调监听，将回调转到主线程。<br>
	 */
	public class ListenerProxy implements SpeechListener {

		SpeechListener listener = null;
		/**
		 * Bound to the main looper, so every callback passed through the proxy is delivered on the
		 * main thread, whatever thread invoked it.
		 */
		private Handler handler = new MessageDispatcher(this, Looper.getMainLooper());
		
		public ListenerProxy(SpeechListener listener) {
			this.listener = listener;
		}
		
		/**
		 * 封装事件回调，并发回上传Handler
		 * @param eventType  事件类型，
		 * @param bundle     事件参数。
		 */
		@Override
		public void onEvent(int eventType, Bundle bundle) {
			Message message = handler.obtainMessage(MessageDispatcher.MSG_EVENT, eventType, 0, bundle);
			handler.sendMessage(message);
		}

		@Override
		public void onCompleted(SpeechError error) {
			Message message = handler.obtainMessage(MessageDispatcher.MSG_ERROR, error);
			handler.sendMessage(message);
		}

		@Override
		public void onData(byte[] bytes) {
			Message message = handler.obtainMessage(MessageDispatcher.MSG_DATA, bytes);
			handler.sendMessage(message);
		}

	}
}
