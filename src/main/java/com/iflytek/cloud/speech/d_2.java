package com.iflytek.cloud.speech;

/**
 * 识别过程回调
 */
public interface d_2
{
    /**
     * Implemented by j_2's inner adapter, which forwards each call to k_2.
     */
    public abstract void a();

    public abstract void a(int v);

    public abstract void a(int eventType, int ret, int index, String obj);

    public abstract void a(RecognizerResult result, boolean islast);

    public abstract void a(SpeechError error);

    public abstract void b();
}
