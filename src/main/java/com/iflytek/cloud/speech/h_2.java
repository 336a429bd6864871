package com.iflytek.cloud.speech;

import android.content.Context;

import speechimpl.RecognizerImpl;
import speech.SpeechService;

/**
 * 语音识别类，单例。
 */
public abstract class h_2 extends SpeechService
{
    private static h_2 e = null;

    /**
     * 获取语音识别对象，未创建时创建。
     * 
     * @param context 上下文对象
     * @return
     */
    public synchronized static h_2 a(Context context)
    {
        // Lazily creates one RecognizerImpl. The first caller's context is kept, and later
        // contexts are ignored.
        if (null == e)
        {
            e = new RecognizerImpl(context);
        }

        return e;
    }

    /**
     * 获取语音识别对象，不负责创建。
     * 
     * @return 若没有提前创建本例将返回null。
     */
    public static h_2 h()
    {
        // Not synchronized. May return null before a(Context) or after destroy.
        return e;
    }

    protected h_2(Context context)
    {
        super(context);
    }

    public abstract void a(RecognizerListener listener);

    public abstract void i();

    @Override
    public void cancel()
    {
        super.cancel();
    }

    public abstract boolean j();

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
        // Clearing the instance lets the next a(Context) build a fresh recognizer.
        e = null;
        return true;
    }

    public abstract boolean a(byte[] buffer, int offset, int length);
}
