package io.jalrovik.rtc.internal.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * A mutable map holding the one entry, e.g. of("enableFaceRecognize", true).
     */
    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }
}
