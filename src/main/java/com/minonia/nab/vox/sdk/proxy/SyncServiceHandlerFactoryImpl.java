/*
 * Builds the sync service handlers the SDK asks for. Each handler is constructed with the shared
 * logger, and with the caller's callback when one is given.
 */
package com.minonia.nab.vox.sdk.proxy;

import androidx.paging.f;

import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.minonia.android.util.Logger2;

public final class SyncServiceHandlerFactoryImpl implements NabSyncServiceHandlerFactory {
    private final Logger2 logger;

    public SyncServiceHandlerFactoryImpl(final Logger2 logger) {
        this.logger = logger;
    }

    @Override
    public final NabSyncServiceHandler create(final NabCallback callback) {
        // The callback variant passes the constant 5 ahead of the logger and the callback.
        return new f(5, this.logger, callback);
    }

    @Override
    public final NabSyncServiceHandler create() {
        return new f(this.logger);
    }
}
