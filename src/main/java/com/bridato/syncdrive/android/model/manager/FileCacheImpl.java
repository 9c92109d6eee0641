package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded files the app knows, kept in memory for the process and looked up by the name the
 * download gave them (the key put stores an entry under, and get and remove use).
 */
public final class FileCacheImpl implements FileCache {

    private final Map<String, FileCacheEntry> entries = new HashMap<>();

    @Override
    public synchronized void clear() {
        entries.clear();
    }

    @Override
    public synchronized FileCacheEntry get(String uri) {
        return entries.get(uri);
    }

    @Override
    public synchronized FileCacheEntry remove(FileCacheEntry entry) {
        return entries.remove(entry.getFileName());
    }

    @Override
    public synchronized void put(FileCacheEntry entry) {
        entries.put(entry.getFileName(), entry);
    }
}
