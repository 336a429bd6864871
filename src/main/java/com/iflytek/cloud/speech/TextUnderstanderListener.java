package com.iflytek.cloud.speech;

/**
 * 文字语义理解回调接口
 */
public interface TextUnderstanderListener
{
	
	/**
	 * 返回错误信息
	 * @param error
	 */
    public abstract void onError(SpeechError error);
    
    /**
     * 返回结果。
     * @param result
     */
    public abstract void onResult(UnderstanderResult result);
}
