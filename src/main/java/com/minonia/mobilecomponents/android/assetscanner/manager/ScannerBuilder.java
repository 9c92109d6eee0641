/*
 * Holds the providers needed to build a PhotoVideoHandlerThread and resolves them only when
 * buildScanner() is called, so each call creates a new thread from whatever the providers return
 * at that point. ScannerFactoryProvider wraps an instance and calls buildScanner() from create().
 * The observer provider's value is cast to MediaTableObserver.MediaTableObserverFactory.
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

import javax.inject.Provider;

/**
 * Factory for {@link PhotoVideoHandlerThread} instances.
 */
public final class ScannerBuilder {

    private final Provider<Logger2> utilProvider;
    private final Provider<Context> contextProvider;
    /**
     * Typed only as ApplicationInstanceProvider; buildScanner() casts its value, so it must hold a
     * MediaTableObserver.MediaTableObserverFactory or a ClassCastException is thrown.
     */
    private final ApplicationInstanceProvider observerProvider;
    private final Provider<AssetQueryProvider> assetQueryProvider;
    private final Provider<CursorHelper> helperProvider;
    private final Provider<MediaFileUtils> storageUtilProvider;
    private final Provider<StorageManager2> storageProvider;
    private final Provider<MediaTableObserver.MediaChangeListener> cursorObserverProvider;

    /**
     * Parameter order differs from both the field order and the argument order used in
     * buildScanner(), so callers must follow this signature exactly; the constructor only stores
     * references.
     */
    public ScannerBuilder(ApplicationInstanceProvider observerProvider, Provider<Context> contextProvider,
            Provider<AssetQueryProvider> assetQueryProvider,
            Provider<CursorHelper> helperProvider,
            Provider<Logger2> utilProvider,
            Provider<MediaTableObserver.MediaChangeListener> cursorObserverProvider,
            Provider<MediaFileUtils> storageUtilProvider,
            Provider<StorageManager2> storageProvider) {
        this.contextProvider = contextProvider;
        this.assetQueryProvider = assetQueryProvider;
        this.helperProvider = helperProvider;
        this.utilProvider = utilProvider;
        this.observerProvider = observerProvider;
        this.cursorObserverProvider = cursorObserverProvider;
        this.storageUtilProvider = storageUtilProvider;
        this.storageProvider = storageProvider;
    }



    /**
     * Every call resolves the other providers afresh and returns a distinct thread, so callers
     * that need one shared thread must keep the result themselves.
     */
    public final PhotoVideoHandlerThread buildScanner() {
        // the listener provider itself is handed over, not an instance from it
        return new PhotoVideoHandlerThread(this.contextProvider.get(),
                this.assetQueryProvider.get(),
                this.helperProvider.get(),
                this.utilProvider.get(),
                (MediaTableObserver.MediaTableObserverFactory) this.observerProvider.get(), this.cursorObserverProvider,
                this.storageUtilProvider.get(), this.storageProvider.get());

    }


}
