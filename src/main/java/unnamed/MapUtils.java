package unnamed;

import java.util.HashMap;

/**
 * Analytics attribute maps holding one entry, for more entries to be added.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static HashMap<String, String> hashMapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
