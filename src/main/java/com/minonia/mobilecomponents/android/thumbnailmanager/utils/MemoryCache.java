package com.minonia.mobilecomponents.android.thumbnailmanager.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory store of decoded thumbnails, keyed by cache key; clearAll empties it.
 */
public final class MemoryCache {

    private static final Map<String, byte[]> entries = new HashMap<String, byte[]>();

    private MemoryCache() {
    }

    public static synchronized void clearAll() {
        entries.clear();
    }
}
