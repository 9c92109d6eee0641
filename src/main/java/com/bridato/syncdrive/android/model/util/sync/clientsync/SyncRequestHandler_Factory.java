package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.os.Handler;

import com.bridato.syncdrive.android.model.util.sync.SyncStateListener;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

/**
 * Builds SyncRequestHandler with the sync manager, handler and logger obtained from the providers
 * on each call, combined with the caller's listener and timeout.
 */
public final class SyncRequestHandler_Factory {
    private final Provider<VaultSyncManager> syncManagerProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<Logger2> loggerProvider;

    public SyncRequestHandler_Factory(Provider<VaultSyncManager> syncManagerProvider, Provider<Handler> handlerProvider,
            Provider<Logger2> loggerProvider) {
        this.syncManagerProvider = syncManagerProvider;
        this.handlerProvider = handlerProvider;
        this.loggerProvider = loggerProvider;
    }

    public SyncRequestHandler get(SyncStateListener callback, long timeoutMillis) {
        return new SyncRequestHandler(syncManagerProvider.get(), handlerProvider.get(), loggerProvider.get(), callback,
                timeoutMillis);
    }
}
