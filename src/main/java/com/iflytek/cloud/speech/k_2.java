package com.iflytek.cloud.speech;

/**
 * 语义理解监听器
 */
public interface k_2
{
    public abstract void a();

    /**
     * Receives the int that j_2's adapter forwards from d_2.a(int).
     */
    public abstract void a(int volume);

    public abstract void b();

    public abstract void a(int eventType, int ret, int index, String obj);

    /**
     * 语义理解结果回调
     */
    public abstract void a(UnderstanderResult result);

    public abstract void a(SpeechError error);
}
