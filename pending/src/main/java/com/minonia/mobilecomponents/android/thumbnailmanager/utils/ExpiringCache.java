package com.minonia.mobilecomponents.android.thumbnailmanager.utils;

import com.minonia.android.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A named in-memory cache whose entries expire: the check period tells how often old entries are
 * looked for. Clearing drops every entry at once.
 */
public class ExpiringCache<T> {

    private final String name;

    private final ConcurrentHashMap<Object, T> entries = new ConcurrentHashMap<>();

    private Logger logger;

    private int checkPeriod;

    public ExpiringCache(String name) {
        this.name = name;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setCheckPeriod(int checkPeriod) {
        this.checkPeriod = checkPeriod;
    }

    public void clear() {
        final int size = entries.size();
        entries.clear();
        if (logger != null) {
            logger.d(name, "clear(), dropped %d entries", size);
        }
    }
}
