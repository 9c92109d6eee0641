package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.minonia.android.di.CacheAndMessageFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.java.lang.ThreadUtils;

/**
 * Builds validators with fresh dependencies from the providers on every create call; only the
 * listener and position come from the caller.
 */
public final class LocalCacheValidatorFactory {
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<ThreadUtils> threadUtilsProvider;
    private final dagger.internal.Provider settingsProvider;
    private final javax.inject.Provider<MediaTypeResolver> fileTypeResolverProvider;
    private final ThumbnailProviderFactory2 cacheManagerProvider;
    private final javax.inject.Provider<ThumbnailRepository> thumbnailSourceProvider;
    private final CacheAndMessageFactory store;

    public LocalCacheValidatorFactory(javax.inject.Provider loggerProvider,
            javax.inject.Provider threadUtilsProvider, dagger.internal.Provider settingsProvider,
            javax.inject.Provider fileTypeResolverProvider, ThumbnailProviderFactory2 thumbnailProviderFactory2,
            javax.inject.Provider thumbnailSourceProvider,
            CacheAndMessageFactory store) {
        this.loggerProvider = loggerProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.settingsProvider = settingsProvider;
        this.fileTypeResolverProvider = fileTypeResolverProvider;
        cacheManagerProvider = thumbnailProviderFactory2;
        this.thumbnailSourceProvider = thumbnailSourceProvider;
        this.store = store;
    }

    public final LocalCacheValidator create(LocalCacheValidator.LocalCacheListener localCacheListener, int position) {
        // The settings provider must yield a DataStorage, the thumbnail factory a
        // ThumbnailCacheManager and the store a PathResolver, or these casts throw
        // ClassCastException.
        return new LocalCacheValidator(loggerProvider.get(), threadUtilsProvider.get(), (DataStorage) settingsProvider.get(), fileTypeResolverProvider.get(), (ThumbnailCacheManager)cacheManagerProvider.get(), localCacheListener, position, thumbnailSourceProvider.get(), (PathResolver) store.get());
    }
}
