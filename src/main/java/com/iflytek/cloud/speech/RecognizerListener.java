package com.iflytek.cloud.speech;

/**
 * 识别过程回调
 */
public interface RecognizerListener
{
    /**
     * Implemented by SpeechUnderstander's inner adapter, which forwards each call to
     * SpeechUnderstanderListener.
     */
    public abstract void onBeginOfSpeech();

    public abstract void onVolumeChanged(int v);

    public abstract void onEvent(int eventType, int ret, int index, String obj);

    public abstract void onResult(RecognizerResult result, boolean islast);

    public abstract void onError(SpeechError error);

    public abstract void onEndOfSpeech();
}
