/*
 * Creates ClientSyncRepository sessions; each createSession call reads fresh values from the
 * stored providers and the delete feature, so sessions share only what those providers return.
 */
package com.minonia.mobilecomponents.android.clientsync;

import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2;

public final class DeleteSessionProvider {
    /**
     * Its get() result is cast to VaultCacheDeleter, so it must supply one.
     */
    private final SipServiceFactory deleteFeature;
    private final javax.inject.Provider<Logger2> logger;
    private final javax.inject.Provider<ClientSyncConfigurable> syncConfiguration;
    private final javax.inject.Provider<VaultDatabaseHelper2> syncTracker;
    private final javax.inject.Provider<VaultDatabaseHelper> vaultDatabaseHelper;

    public DeleteSessionProvider(javax.inject.Provider vaultDatabaseHelper, javax.inject.Provider logger, javax.inject.Provider syncConfiguration, javax.inject.Provider syncTracker, SipServiceFactory sipServiceFactory) {
        this.vaultDatabaseHelper = vaultDatabaseHelper;
        this.logger = logger;
        this.syncConfiguration = syncConfiguration;
        this.syncTracker = syncTracker;
        this.deleteFeature = sipServiceFactory;
    }

    public final ClientSyncRepository createSession(String str) {
        // The string becomes the session's fifth constructor argument, between the syncTracker
        // value and the deleter; a null string is passed through unchecked.
        return new ClientSyncRepository(this.vaultDatabaseHelper.get(), this.logger.get(), this.syncConfiguration.get(), this.syncTracker.get(), str, (VaultCacheDeleter) this.deleteFeature.get());
    }
}
