package ly.img.android.pesdk.utils

import java.util.TreeMap

/**
 * A map kept sorted by key that can also answer with the entry nearest below a key, as the trim
 * slider's thumbnail cache (frame time to bitmap) needs while a thumbnail for the exact time is
 * still being made.
 */
class NearestKeyMap<K : Comparable<K>, V> {
    private val map = TreeMap<K, V>()

    /** Stores the value under the key, replacing an earlier one. */
    fun put(key: K, value: V) {
        map[key] = value
    }

    /** The value stored under exactly this key, or null. */
    fun get(key: K): V? = map[key]

    /**
     * The entry with the greatest key not above the given key; when all keys are above it, the
     * entry with the least key. Null when the map is empty.
     */
    fun nearestEntry(key: K): Map.Entry<K, V>? = map.floorEntry(key) ?: map.ceilingEntry(key)
}
