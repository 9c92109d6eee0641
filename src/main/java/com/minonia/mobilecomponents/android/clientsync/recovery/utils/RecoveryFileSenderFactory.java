/*
 * Dagger factory that builds a RecoveryFileSender on each get() from values taken from its three
 * providers at that moment.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery.utils;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.helper.ClientSyncHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecoveryFileSenderFactory implements Factory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<ClientSyncConfigurable> configurationProvider;
    private final Provider<ClientSyncHelper> helperProvider;

    /**
     * Stores the providers without resolving them; nothing is fetched until get() is called.
     */
    public RecoveryFileSenderFactory(Provider<Logger2> loggerProvider, Provider<ClientSyncConfigurable> configurationProvider, Provider<ClientSyncHelper> clientSyncHelperProvider) {
        this.loggerProvider = loggerProvider;
        this.configurationProvider = configurationProvider;
        this.helperProvider = clientSyncHelperProvider;
    }

    /**
     * Returns a new instance on every call, typed as Object because Factory is used raw, so
     * callers cast the result.
     */
    @Override
    public final Object get() {
        return new RecoveryFileSender(loggerProvider.get(), configurationProvider.get(), helperProvider.get());
    }
}
