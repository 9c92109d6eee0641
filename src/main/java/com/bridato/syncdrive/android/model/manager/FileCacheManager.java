package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.manager.dto.FileCacheItem;

/**
 * Cache of preview files: items are inserted when written and removed when dropped.
 */
public interface FileCacheManager {

    void insert(FileCacheItem item);

    FileCacheItem remove(FileCacheItem item);
}
