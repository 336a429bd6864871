/*
 * Declares two a callbacks: one taking an int, one taking a string and a SpeechError.
 */
package com.iflytek.cloud.speech;

public interface m_2 {
	
	public abstract void a(int arg0);
	
	public abstract void a(String current,SpeechError error);
}
