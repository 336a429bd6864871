/*
 * Abstract recognizer base over SpeechService, kept as one process-wide instance:
 * getInstance(Context) builds a RecognizerImpl on the first call and caches it in a static field,
 * peekInstance reads that field without creating, and onDestroy clears it. Listening, stopping and
 * audio writing are left to the subclass, while cancel, getParam, setParam and destroy pass
 * straight to SpeechService.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import speechimpl.RecognizerImpl;
import speech.SpeechService;

/**
 * 语音识别类，单例。
 */
public abstract class SpeechRecognizer extends SpeechService
{
    /**
     * Set only inside the synchronized getInstance and cleared in onDestroy.
     */
    private static SpeechRecognizer instance = null;

    /**
     * 获取语音识别对象，未创建时创建。
     * 
     * @param context 上下文对象
     * @return
     */
    public synchronized static SpeechRecognizer getInstance(Context context)
    {
        // The method locks the class, so two threads calling at once get the same RecognizerImpl
        // rather than two.
        if (null == instance)
        {
            instance = new RecognizerImpl(context);
        }

        return instance;
    }

    /**
     * 获取语音识别对象，不负责创建。
     * 
     * @return 若没有提前创建本例将返回null。
     */
    public static SpeechRecognizer peekInstance()
    {
        // Not synchronized. May return null before getInstance(Context) or after destroy.
        return instance;
    }

    protected SpeechRecognizer(Context context)
    {
        super(context);
    }

    public abstract void startListening(RecognizerListener listener);

    public abstract void stopListening();

    @Override
    public void cancel()
    {
        super.cancel();
    }

    public abstract boolean isListening();

    public int a(boolean isMute)
    {
        return 0;
    }
    
    public int b(boolean isMute)
    {
        return 0;
    }

    @Override
    public String getParam(String key)
    {
        return super.getParam(key);
    }

    @Override
    public boolean setParam(String key, String value)
    {
        return super.setParam(key, value);
    }

    @Override
    public boolean destroy()
    {
        return super.destroy();
    }

    @Override
    protected boolean onDestroy()
    {
        // Clearing the instance lets the next getInstance(Context) build a fresh recognizer.
        instance = null;
        return true;
    }

    public abstract boolean writeAudio(byte[] buffer, int offset, int length);
}
