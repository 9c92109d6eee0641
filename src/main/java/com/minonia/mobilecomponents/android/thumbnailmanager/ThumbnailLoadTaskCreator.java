/*
 * Builds LoadValueTask instances by pairing the per-request arguments with a thread helper, a
 * local thumbnail builder and a logger. Each create() call asks every provider again, so each task
 * gets whatever instance that provider hands out at the time.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.util.HashSet;

import javax.inject.Provider;

public final class ThumbnailLoadTaskCreator {
    private final Provider<ThreadUtils> threadUtilsProvider;
    private final Provider<LocalThumbnailsFactory> localThumbnailsFactoryProvider;
    private final Provider<Logger> loggerProvider;

    public ThumbnailLoadTaskCreator(Provider<ThreadUtils> threadUtils, Provider<LocalThumbnailsFactory> localThumbnailsFactory,
            Provider<Logger> loggerGetter) {
        this.threadUtilsProvider = threadUtils;
        this.localThumbnailsFactoryProvider = localThumbnailsFactory;
        this.loggerProvider = loggerGetter;
    }

    /**
     * The storage, the shared active-request set, the request and the output directory come from
     * the caller; all other dependencies come from the providers.
     */
    public final LoadValueTask create(ThumbnailStorage thumbnailStorage, HashSet hashSet, ValueLoadRequest valueLoadRequest, String str) {
        return new LoadValueTask(this.threadUtilsProvider.get(), this.localThumbnailsFactoryProvider.get(), this.loggerProvider.get(), thumbnailStorage, hashSet, valueLoadRequest, str);
    }
}
