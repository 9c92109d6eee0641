/*
 * Dagger-style factory whose get() builds a new MusicHandlerThread on every call. Each call draws
 * the context, query provider, cursor helper, logger, media-file utilities and storage manager
 * from their providers at that moment. The constructor only stores the providers, so nothing is
 * resolved before get() runs. The observer-store value is cast to
 * MediaTableObserver.MediaTableObserverFactory, while the dispatcher provider is passed through
 * without being resolved.
 */
package com.minonia.mobilecomponents.android.assetscanner.manager;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

/**
 * This class acts as a factory to create objects of the MusicHandlerThread
 */

public final class AssetScannerFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Typed only as ApplicationInstanceProvider, so get() casts its value; it must yield a
     * MediaTableObserver.MediaTableObserverFactory or a ClassCastException is thrown.
     */
    private final ApplicationInstanceProvider observerStoreProvider;
    /**
     * Handed to MusicHandlerThread as the provider itself, not as a value obtained from it.
     */
    private final dagger.internal.Provider dispatcherProvider;
    private final javax.inject.Provider<AssetQueryProvider> assetQueryProvider;
    private final javax.inject.Provider<CursorHelper> helperProvider;

    private final javax.inject.Provider<MediaFileUtils> storageUtilProvider;
    private final javax.inject.Provider<StorageManager2> storageProvider;

    @Override
    public Object get() {
        return new MusicHandlerThread(this.contextProvider.get(),this.assetQueryProvider.get(),
                this.helperProvider.get(),
                this.loggerProvider.get(),(MediaTableObserver.MediaTableObserverFactory) this.observerStoreProvider.get(),this.dispatcherProvider, this.storageUtilProvider.get(), this.storageProvider.get());
    }
    /**
     * Only stores the eight providers; none of them is called until get().
     */
    public AssetScannerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AssetQueryProvider> assetQueryProvider,
                               javax.inject.Provider<CursorHelper> helper,
                               javax.inject.Provider<Logger2> loggerProvider,
                               ApplicationInstanceProvider observerStoreProvider,
                               dagger.internal.Provider dispatcherProvider,
                               javax.inject.Provider<MediaFileUtils> storageUtilProvider,
                                javax.inject.Provider<StorageManager2> storageProvider) {

        this.contextProvider = contextProvider;
        this.assetQueryProvider = assetQueryProvider;
        this.helperProvider = helper;
        this.loggerProvider = loggerProvider;
        this.observerStoreProvider = observerStoreProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storageUtilProvider = storageUtilProvider;
        this.storageProvider = storageProvider;
    }


}
