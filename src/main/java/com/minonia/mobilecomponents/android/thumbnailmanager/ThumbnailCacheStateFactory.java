/*
 * Dagger factory kept as a lazily created singleton; each get() call returns a new, empty
 * ThumbnailCacheState.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import dagger.internal.Factory;

/* Holder for state creator singleton
 * 
 * see {@link ThumbnailCacheState} */
public final class ThumbnailCacheStateFactory implements Factory {
    /**
     * Loaded only on the first getInstance() call, so the single factory is created lazily without
     * explicit locking.
     */
    private static final class SingletonHolder {
        private static final ThumbnailCacheStateFactory instance = new ThumbnailCacheStateFactory();

        private SingletonHolder() {
        }
    }

    public static ThumbnailCacheStateFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new ThumbnailCacheState();
    }
}
