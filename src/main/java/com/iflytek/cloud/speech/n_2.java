/*
 * Declares three a overloads, taking three ints, three ints and a string, or a SpeechError, plus
 * the no-argument d, e and f.
 */
package com.iflytek.cloud.speech;

public interface n_2 {

	public abstract void a(int whatsubed,int arg1,int arg2);

	public abstract void a(int what, int format_rate,int rds_type,String mode);

	public abstract void d();

	public abstract void e();

	public abstract void a(SpeechError error);

	public abstract void f();
}
