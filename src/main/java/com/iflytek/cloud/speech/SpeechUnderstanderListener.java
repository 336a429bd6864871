package com.iflytek.cloud.speech;

/**
 * 语义理解监听器
 */
public interface SpeechUnderstanderListener
{
    public abstract void onBeginOfSpeech();

    /**
     * Receives the int that SpeechUnderstander's adapter forwards from
     * RecognizerListener.onVolumeChanged.
     */
    public abstract void onVolumeChanged(int volume);

    public abstract void onEndOfSpeech();

    public abstract void onEvent(int eventType, int ret, int index, String obj);

    /**
     * 语义理解结果回调
     */
    public abstract void onResult(UnderstanderResult result);

    public abstract void onError(SpeechError error);
}
