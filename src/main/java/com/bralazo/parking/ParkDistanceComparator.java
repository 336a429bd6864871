/*
 * Orders park maps nearest first by comparing their "distance" entries with Double.compareTo.
 * Because it is a raw Comparator, compare casts both arguments to Map before handing them to
 * compareDistance.
 */
package com.bralazo.parking;

import java.util.Comparator;
import java.util.Map;

class ParkDistanceComparator implements Comparator {
    final MainActivity activity;

    ParkDistanceComparator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDistance((Map) lhs, (Map) rhs);
    }

    public int compareDistance(Map<String, Object> lhs, Map<String, Object> rhs) {
        return ((Double) lhs.get("distance")).compareTo((Double) rhs.get("distance"));
    }
}
