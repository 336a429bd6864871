/*
 * Abstract understanding service over SpeechService whose static getInstance and peekInstance
 * return whatever UnderstanderImpl's matching static methods return, so creation and caching
 * happen there. Subclasses supply the abstract a and b overloads, taking a string with an n_2
 * listener, two strings with an m_2 listener, or a boolean, plus the no-argument i to m; setParam
 * and destroy pass to SpeechService.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import speechimpl.UnderstanderImpl;
import speech.SpeechService;

/**
 * 语义理解类
 */
public abstract class i_2 extends SpeechService
{
    protected i_2(Context context)
    {
        super(context);
    }

    public static i_2 getInstance(Context context)
    {
        return UnderstanderImpl.getInstance(context);
    }

    /**
     * 获取语义理解对象，不负责创建。
     * 
     * @return 若没有提前创建将返回null。
     */
    public static i_2 peekInstance()
    {
        return UnderstanderImpl.peekInstance();
    }

    public abstract void a(String params, n_2 listener);

    public abstract void a(String params, String info,
            m_2 listener);

    public abstract int a(boolean isdebug);
    
    public abstract int b(boolean isdebug);

    public abstract void i();

    public abstract void j();

    public abstract void k();

    public abstract boolean l();

    public abstract void m();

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
}
