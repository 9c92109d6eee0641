/*
 * Makes a new mutable HashMap holding one key and value, under two method names that give the same
 * result.
 */
package unnamed;

import java.util.HashMap;

/**
 * Analytics attribute maps holding one entry.
 */
public final class MapHelper {

    private MapHelper() {
    }

    public static HashMap<String, String> createHashMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> createMap(String key, String value) {
        // This delegates, so both names share one code path.
        return createHashMap(key, value);
    }
}
