// Stand-in for the speech SDK's understanding result: the result text of one session.
package com.iflytek.cloud.speech;

public class UnderstanderResult {

	private final String text;

	public UnderstanderResult(String text) {
		this.text = text;
	}

	public String getResultString() {
		return text;
	}
}
