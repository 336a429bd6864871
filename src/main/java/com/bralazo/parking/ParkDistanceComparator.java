package com.bralazo.parking;

import java.util.Comparator;
import java.util.Map;

class ParkDistanceComparator implements Comparator {
    final MainActivity activity;

    ParkDistanceComparator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareDistance((Map) obj, (Map) obj2);
    }

    /**
     * Orders maps by ascending distance. Every map must hold a Double under distance, or the cast
     * or unboxing throws.
     */
    public int compareDistance(Map<String, Object> map, Map<String, Object> map2) {
        return ((Double) map.get("distance")).compareTo((Double) map2.get("distance"));
    }
}
