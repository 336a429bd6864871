package com.iflytek.cloud.speech;

/**
 * 参数名称常量。
 */
public class SpeechParamKeys
{
    /**
     * 缓冲间隔
     */
    public static final String A = "tts_buffer_time";
        
    /**
     * 音频流类型。
     */
    public static final String B = "stream_type";
    
    /**
     * 是否请求焦点。
     */
    public static final String C = "request_audio_focus";
    
    /**
     * Values are the raw setParam keys. SpeechUnderstander and TextUnderstander also write
     * "nlp_version" and "result_type" as literals, so editing t or q here won't change those calls.
     */
    public static final String D = "data_type";
    
    /**
     * 识别服务
     */
    public static final String E = "subject";
    
    /**
     * 音频保存路径
     */
    public static final String F = "asr_audio_path";
    
    /**
     * TTS音频保存路径
     */
    public static final String G = "tts_audio_path";
    
    /**
     * 应用程序的appid。
     */
    public static final String a = "appid";
    
    /**
     * 设置wap的网络环境。
     */
    public static final String b = "wap_proxy";
    
	public static final String c = "timeout";
    
    public static final String d = "speech_timeout";

    /**
     * 语音输入语言。
     */
    public static final String e = "language";
    
    /**
     * 发音
     */
    public static final String f="accent";
    
    /**
     * 应用领域
     */
    public static final String g = "domain";
    
    public static final String h = "cloud_grammar";
        
    /**
     * 音频来源
     */
    public static final String i = "audio_source";

    /**
     * 前端点静音检测时间
     */
    public static final String j = "vad_bos";
    
    /**
     * 后端点静音检测时间
     */
    public static final String k = "vad_eos";
    
    /**
     * 采样率
     */
    public static final String l = "sample_rate";
    
	public static final String m = "params";
	
	/**
     * 候选结果的数量
     */
    public static final String n = "asr_nbest";

    /**
     * 候选项中是否出现词级信息
     */
    public static final String o = "asr_wbest";

    /**
     * 标点设置
     */
    public static final String p = "asr_ptt";
    
    /**
     * 结果格式
     */
    public static final String q = "result_type";
    
    public static final String r = "search_area";
    
    /**
     * 服务场景
     */
    public static final String s = "scn";
    
    /**
     * 语义理解引擎版本
     */
    public static final String t = "nlp_version";
    
    /**
     * 音频格式
     */
    public static final String u = "audio_format";
    
    /**
     * 合成音发音人
     */
    public static final String v = "voice_name";
    
	/**
	 * 合成音语速
	 */
    public static final String w = "speed";
    
    /**
     * 合成音语调
     */
    public static final String x="pitch";
    
    /**
     * 合成音音量
     */
    public static final String y="volume";
    
    /**
     * 合成音背景声音
     */
    public static final String z = "background_sound";
	
	/**
	 * Private constructor: this class only holds constants and is never instantiated.
	 */
	private SpeechParamKeys()
	{
	}
}
