package com.iflytek.cloud.speech;

/**
 * 文字语义理解回调接口
 */
public interface p_2
{
	
	/**
	 * 返回错误信息
	 * @param error
	 */
    public abstract void a(SpeechError error);
    
    /**
     * 返回结果。
     * @param result
     */
    public abstract void a(UnderstanderResult result);
}
