/*
 * Makes a new mutable HashMap holding one key and value, ready for more entries.
 */
package unnamed;

import java.util.HashMap;

/**
 * Analytics attribute maps holding one entry.
 */
public final class Maps {

    private Maps() {
    }

    public static HashMap<String, String> newHashMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
