/*
 * Orders park entries, each a map holding a Double under "distance", from nearest to farthest.
 */
package com.bralazo.parking;

import java.util.Comparator;
import java.util.Map;

/**
 * 距离比较器
 *
 */
class DistanceComparator implements Comparator<Object> {

	final MainActivityCopy activity;
	
	DistanceComparator(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDistance((Map<String, Object>) lhs,
				(Map<String, Object>) rhs);
	}

	/**
	 * Both values are unboxed, so a missing key or a non-Double value throws; pre nearer than
	 * back, e.g. 0.4 against 1.2, gives a negative result.
	 */
	public int compareDistance(Map<String, Object> pre, Map<String, Object> back) {
		double c = (Double) pre.get("distance");
		double d = (Double) back.get("distance");
		return Double.compare(c, d);
	}
}
