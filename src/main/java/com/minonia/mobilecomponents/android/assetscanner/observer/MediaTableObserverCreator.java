/*
 * Builds MediaTableObserver instances from injected providers, combining the per-call handler,
 * listener and media type with dependencies looked up at creation time. Every create call invokes
 * get on each of the six providers. Whether observers share a context, logger or query provider
 * therefore depends on how those providers are bound. The creator holds no state beyond the
 * providers.
 */
package com.minonia.mobilecomponents.android.assetscanner.observer;

import android.content.Context;
import android.os.Handler;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;
import com.minonia.mobilecomponents.android.storage.util.StorageUtil;

import javax.inject.Provider;

public final class MediaTableObserverCreator {
    private final Provider<Context> contextProvider;
    private final Provider<AssetQueryProvider> cursorSourceProvider;
    private final Provider<CursorHelper> cursorHelperProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<StorageUtil> storageHelperProvider;
    private final Provider<MediaLoadListener> assetFolderProviderProvider;

    /**
     * Stores the providers without calling them, so no dependency is resolved until the first
     * create.
     */
    public MediaTableObserverCreator(Provider<Context> contextProvider,
                                     Provider<AssetQueryProvider> cursorSourceProvider, Provider<CursorHelper> cursorHelperProvider,
                                     Provider<Logger2> loggerProvider,
                                     Provider<StorageUtil> storageHelperProvider,
                                     Provider<MediaLoadListener> assetFolderProviderProvider) {
        this.contextProvider = contextProvider;
        this.cursorSourceProvider = cursorSourceProvider;
        this.cursorHelperProvider = cursorHelperProvider;
        this.loggerProvider = loggerProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.assetFolderProviderProvider = assetFolderProviderProvider;
    }

    /**
     * Each call returns a new observer with its own LatestMediaLoader. As with any
     * ContentObserver, it receives changes only after the caller registers it with a content
     * resolver. The handler passed here is used both for the observer's callbacks and inside its
     * loader.
     */
    public final MediaTableObserver create(Handler handler,
                                           MediaTableObserver.MediaChangeListener listener, LatestMediaLoader.MediaType mediaType) {
        Context context = contextProvider.get();
        AssetQueryProvider cursorSource = cursorSourceProvider.get();
        CursorHelper cursorHelper = cursorHelperProvider.get();
        Logger2 logger = loggerProvider.get();
        // The storage helper is fetched on each call and handed to the observer's media loader.
        StorageUtil storageHelper = storageHelperProvider.get();
        MediaLoadListener assetFolderProvider = assetFolderProviderProvider.get();
        return new MediaTableObserver(context, cursorSource, cursorHelper, logger, assetFolderProvider, handler, listener, mediaType, storageHelper);
    }
}
