/*
 * Understands plain text through a SpeechService session: the constructor sets nlp_version and
 * result_type defaults, and understandText builds an UnderstandSession from the current context
 * and params and starts it with the text. Results come back as SpeechListener calls through a
 * ListenerProxy to ResultAdapter, which turns returned bytes into an UnderstanderResult and
 * non-null errors into onError on the caller's listener.
 */
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;

import session.UnderstandSession;
import speech.SpeechService;

/**
 * 文本语义理解类，结果以{@link UnderstanderResult}回调。
 */
public class TextUnderstander extends SpeechService
{
    public TextUnderstander(Context context)
    {
        super(context);
    	// 设置默认的语义理解参数
        setParam("nlp_version", "2.0");
        setParam("result_type", "json");
    }

    @Override
    public String getParam(String key)
    {
        return super.getParam(key);
    }

    /**
     * 对文字进行语义理解
     */
    public void understandText(String text,TextUnderstanderListener listener) {
    	// Every call stops the session still running, then starts a new one from the current
    	// params, replacing engine.
    	cancel();
    	engine = new UnderstandSession(context, params);
    	((UnderstandSession)engine).startWithText(new ListenerProxy(new ResultAdapter(listener)), text);
    }

    @Override
    public boolean setParam(String key, String value)
    {
        return super.setParam(key, value);
    }

    /**
     * 取消本次操作
     */
    @Override
    public void cancel()
    {
    	super.cancel();
    }

    @Override
    public boolean destroy()
    {
        return super.destroy();
    }
    
    /**
     * 引擎是否处于运行状态
     */
    public boolean isUnderstanding() {
    	return isActive();
    }
    
    /**
     * 把返回的数据转换为{@link UnderstanderResult}
     */
    private class ResultAdapter implements SpeechListener {
    	
    	private TextUnderstanderListener listener;
    	
    	public ResultAdapter(TextUnderstanderListener listener) {
    		this.listener = listener;
    	}

		@Override
		public void onEvent(int eventType, Bundle bundle) {
		}

		@Override
		public void onCompleted(SpeechError result) {
			if (listener != null && result != null) {
				listener.onError(result);
			}
		}

		@Override
		public void onData(byte[] wav) {
	    	// A null payload produces no callback.
	    	if (wav == null) {
	    		return;
	    	}
	    	
			try {
				// Bytes are decoded as UTF-8; a null listener throws NullPointerException here,
				// which is caught and printed, so that result is dropped.
				listener.onResult(new UnderstanderResult(new String(wav, "utf-8")));
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}	
    }
}
