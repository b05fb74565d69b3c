/*
 * Builds a map from string keys to string lists by calling putEntry once per pair. HashMap.put
 * replaces the value whenever a later call uses a key equal to an earlier one, so the number of
 * entries can be smaller than the number of calls.
 */
package net.jalmenix.collect.base;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListMapBuilder {

    public static Map<String, List<String>> buildMap() {
        Map<String, List<String>> map = new HashMap<>();
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        putEntry(map, "", new String[]{});
        return map;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array. Callers get
     * UnsupportedOperationException if they add to or remove from these lists.
     */
    private static void putEntry(Map<String, List<String>> map, String key, String[] values) {
        map.put(key, Arrays.asList(values));
    }
}
