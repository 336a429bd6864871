/*
 * Keeps a single understanding helper: getInstance creates it once, and it wraps its own
 * RecognizerImpl set up for understanding results. Parameter, audio, start, stop, cancel and state
 * calls pass straight to that recognizer. startUnderstanding wraps the caller's listener in
 * RecognizerListenerAdapter, which relays recognition callbacks and turns each RecognizerResult
 * into an UnderstanderResult built from its result string. destroy destroys the recognizer and,
 * only when that succeeds, clears the static instance.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import speechimpl.RecognizerImpl;

/**
 * 语义理解帮助类，识别结果以{@link UnderstanderResult}回调。
 */
public class SpeechUnderstander
{
    /**
     * Read without locking by peekInstance and cleared by destroy; only getInstance creates it.
     */
    protected static SpeechUnderstander instance = null;
    
    /**
	 * 获取实例，不负责创建。
	 * @return 若没有提前创建将返回null。
	 */
	public static SpeechUnderstander peekInstance() {
		return instance;
	}
	
	public synchronized static SpeechUnderstander getInstance(Context context)
    {
        if (null == instance)
        {
        	// This helper owns its own RecognizerImpl, separate from the one
        	// SpeechRecognizer.getInstance(Context) caches.
        	instance = new SpeechUnderstander(context);
        }

        return instance;
    }
    
    protected SpeechUnderstander(Context context) {
        b = new RecognizerImpl(context);
        // Defaults set once at construction; setParam(key, value) can override them later.
        b.setParam("asr_sch", "1");
        b.setParam("nlp_version", "2.0");
        b.setParam("result_type", "json");
    }
    
    /**
     * Field initializers run before the constructor body wherever they sit in the class, so this
     * null assignment happens first and the RecognizerImpl set in the constructor survives.
     */
    private RecognizerImpl b = null;
    
    /**
     * 获取参数。
     * @param key
     * @return
     */
    public String getParam(String key) {
    	return b.getParam(key);
    }
    
    /**
     * 设置参数。
     * @param key
     * @param value
     * @return
     */
    public boolean setParam(String key, String value) {
    	return b.setParam(key, value);
    }
    
    /**
     * 写入音频
     * @param buffer
     * @param offset
     * @param length
     * @return
     */
    public boolean writeAudio(byte[] buffer, int offset, int length) {
    	return b.writeAudio(buffer, offset, length);
    }
    
    /**
     * 设置语义理解监听器
     * @param listener
     */
    public void startUnderstanding(SpeechUnderstanderListener listener) {
    	// Each start wraps the listener in a new adapter.
    	b.startListening(new RecognizerListenerAdapter(listener));
    }
    
    public boolean isUnderstanding() {
    	return b.isListening();
    }
    
    public void stopUnderstanding() {
    	b.stopListening();
    }
    
    /**
     * 取消语义理解。
     */
    public void cancel() {
    	b.cancel();
    }
    
    /**
     * 销毁，成功后清除实例
     * @return
     */
    public boolean destroy() {
        boolean destroyed = b.destroy();
        // On a failed destroy the instance is kept, and getInstance(Context) keeps returning it.
        if (destroyed)
        {
        	instance = null;
        }

        return destroyed;
    }
    
    /**
     * 把识别回调转发给语义理解监听器
     */
    private class RecognizerListenerAdapter implements RecognizerListener
    {
        /**
         * Inside this adapter b is the caller's listener, shadowing the outer RecognizerImpl field
         * b.
         */
        private final SpeechUnderstanderListener b;

        public RecognizerListenerAdapter(SpeechUnderstanderListener listener)
        {
            this.b = listener;
        }

        @Override
        public void onBeginOfSpeech()
        {
            if (b != null)
            {
                b.onBeginOfSpeech();
            }
        }

        @Override
        public void onVolumeChanged(int v)
        {
            if (b != null)
            {
                b.onVolumeChanged(v);
            }
        }

        @Override
        public void onEvent(int eventType, int ret, int index,
                String obj)
        {
            if (b != null)
            {
                b.onEvent(eventType, ret,index,obj);
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean islast)
        {
            // The islast flag is not passed on; each result is converted and delivered whenever a
            // listener is set.
            if (b != null)
            {
                b.onResult(new UnderstanderResult(result.getResultString()));
            }
        }

        @Override
        public void onError(SpeechError error)
        {
            // A null error is dropped rather than forwarded.
            if (b != null && error != null)
                b.onError(error);
        }

        @Override
        public void onEndOfSpeech()
        {
            if (b != null)
            {
                b.onEndOfSpeech();
            }
        }
    }

}
