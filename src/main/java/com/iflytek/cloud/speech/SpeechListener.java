package com.iflytek.cloud.speech;

import android.os.Bundle;

/**
 * 会话数据回调
 */
public interface SpeechListener
{
    /**
     * 扩展事件
     */
    public abstract void onEvent(int eventType, Bundle bundle);

    /**
     * TextUnderstander's adapter forwards this only when both error and listener are non-null.
     */
    public abstract void onCompleted(SpeechError error);

    /**
     * @param data
     *            返回的数据
     */
    public abstract void onData(byte[] data);
}
