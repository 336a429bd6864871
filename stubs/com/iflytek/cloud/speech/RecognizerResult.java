// Stand-in for the speech SDK's recognizer result: the result text of one session.
package com.iflytek.cloud.speech;

public class RecognizerResult {

	private final String text;

	public RecognizerResult(String text) {
		this.text = text;
	}

	/** The result text. */
	public String getResultString() {
		return text;
	}
}
