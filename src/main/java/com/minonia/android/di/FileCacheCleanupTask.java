/*
 * Runnable that calls initialize on one file cache manager; CacheAndMessageFactory runs it on a
 * thread made by an injected ThreadFactory.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.manager.FileCacheManagerImpl;

final class FileCacheCleanupTask implements Runnable {
    final FileCacheManagerImpl cacheManager;

    FileCacheCleanupTask(FileCacheManagerImpl cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public final void run() {
        this.cacheManager.initialize();
    }
}
