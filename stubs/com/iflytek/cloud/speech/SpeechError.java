// Stand-in for the speech SDK's error: a checked exception with an error code (20010 for an I/O
// failure, as SessionRunner uses it; -1 when it only wraps another throwable).
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public SpeechError(int code) {
		super("speech error " + code);
		this.code = code;
	}

	public SpeechError(Throwable cause) {
		super(cause);
		this.code = -1;
	}

	public int getErrorCode() {
		return code;
	}

	@Override
	public String toString() {
		return "SpeechError(code=" + code + (getCause() != null ? ", cause=" + getCause() : "") + ")";
	}
}
