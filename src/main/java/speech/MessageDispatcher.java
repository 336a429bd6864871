/*
 * Delivers speech callbacks on the looper it is given by unpacking each message's what code into
 * the matching listener call; when the proxy holds no listener, the message is dropped.
 */
package speech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.cloud.speech.SpeechError;

import log.AppLog;

final class MessageDispatcher extends Handler {

	public final static int MSG_EVENT 	= 0;
	public final static int MSG_DATA 	= 1;
	public final static int MSG_ERROR 	= 2;
	
	final SpeechService.ListenerProxy proxy;
	
	MessageDispatcher(SpeechService.ListenerProxy proxy, Looper looper) {
		super(looper);
		this.proxy = proxy;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		if (proxy.listener!= null) {
			//回调服务层的事件
			AppLog.log("SpeechListener onMsg = " + msg.what);
			switch (msg.what) {
			case MSG_EVENT:
				// arg1 carries the event type and obj carries the Bundle, as packed by
				// ListenerProxy.onEvent.
				proxy.listener.onEvent(msg.arg1, (Bundle)msg.obj);
				break;
			case MSG_DATA:
				proxy.listener.onData((byte[])msg.obj);
				break;
			case MSG_ERROR:
				proxy.listener.onCompleted((SpeechError)msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
