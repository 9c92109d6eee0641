/*
 * Dagger-style factory whose get() builds a new PhotoVideoAssetScanner from the current observer
 * store and context. It also passes in a handler-thread factory and a local items loader. Both of
 * those come from loosely typed sources and are cast, so each source must yield the expected type.
 */
package com.minonia.mobilecomponents.android.assetscanner.manager;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore;
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader;
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoaderFactory;

/**
 * This class serves a factory to create objects for PhotoVideoAssetScanner as per the dagger
 */
public final class PhotoVideoScannerFactory implements
        dagger.internal.Factory {

    private final javax.inject.Provider<ObserverStore> observerStoreProvider;
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Its value is cast to PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory in get(), for
     * example the adapter built by ScannerFactoryProvider.
     */
    private final ApplicationInstanceProvider scannerFactoryProvider;
    /**
     * Its get() result is cast to LocalItemsLoader before being passed to the scanner.
     */
    private final LocalItemsLoaderFactory scannerUtil;

    @Override
    public Object get() {
        return new PhotoVideoAssetScanner(
                this.observerStoreProvider.get(), this.contextProvider.get(),
                (PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory) this.scannerFactoryProvider.get(),
                (LocalItemsLoader) this.scannerUtil.get());
    }

    public PhotoVideoScannerFactory(javax.inject.Provider<ObserverStore> observerStoreProvider,
                                    javax.inject.Provider<Context> contextProvider,
                                    ApplicationInstanceProvider scannerFactoryProvider, LocalItemsLoaderFactory scannerUtil) {

        this.observerStoreProvider = observerStoreProvider;
        this.contextProvider = contextProvider;
        this.scannerFactoryProvider = scannerFactoryProvider;
        this.scannerUtil = scannerUtil;
    }


}
