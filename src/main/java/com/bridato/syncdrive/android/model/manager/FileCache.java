/*
 * Declares a cache of FileCacheEntry records that are put, looked up by URI string, removed, or
 * cleared together.
 */
package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;

public interface FileCache {
    
    void clear();

    FileCacheEntry get(String uri);

    FileCacheEntry remove(FileCacheEntry entry);

    void put(FileCacheEntry entry);
}
