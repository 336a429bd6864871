// Stand-in for the navigation HTTP library's cache manager. RequestManager only creates and holds
// one (nothing reads it), so it keeps just the pool size it was created with.
package com.autonavi.tbt;

public class CacheManager {

	final int maxThread;

	private CacheManager(int maxThread) {
		this.maxThread = maxThread;
	}

	public static CacheManager create(int maxThread) {
		return new CacheManager(maxThread);
	}
}
