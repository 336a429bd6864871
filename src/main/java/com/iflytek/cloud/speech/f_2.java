/*
 * Holds one public int constant, a, set to 10001.
 */
package com.iflytek.cloud.speech;

public class f_2
{
    public static final int a = 10001;
}
