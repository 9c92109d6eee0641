/*
 * Adapts SyncRequestHandler_Factory to the SyncRequestHandlerFactory interface. Each create call
 * builds a handler through the delegate from a listener and timeout. createProvider wraps one such
 * adapter with ApplicationInstanceProvider.ofInstance.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.bridato.syncdrive.android.model.util.sync.SyncStateListener;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class SyncRequestHandlerFactoryProvider implements SyncRequestHandler.SyncRequestHandlerFactory {
    private final SyncRequestHandler_Factory delegate;

    SyncRequestHandlerFactoryProvider(SyncRequestHandler_Factory delegate) {
        this.delegate = delegate;
    }

    public static ApplicationInstanceProvider createProvider(SyncRequestHandler_Factory delegate) {
        return ApplicationInstanceProvider.ofInstance(new SyncRequestHandlerFactoryProvider(delegate));
    }

    @Override
    public final SyncRequestHandler create(SyncStateListener syncStateListener, long timeoutMillis) {
        // The listener and timeout are passed through to the delegate unchanged.
        return this.delegate.get(syncStateListener, timeoutMillis);
    }
}
