/*
 * Holds one compile-time flag, DEBUG, which is set to false.
 */
package com.bralazo.parking;

public final class DebugConfig {

	public static final boolean DEBUG = false;
}
