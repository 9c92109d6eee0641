/*
 * Dagger factory that builds a ClientSyncVaultCache from injected providers. The constructor
 * stores the providers, and each get() call pulls a fresh value from every provider it uses and
 * creates a new cache, so nothing is kept between calls. A few arguments are made on the spot
 * instead of injected: a Calendar provider, a ClientSyncFolderItemConverter and a
 * CoroutineContextPool.
 */
package com.minonia.mobilecomponents.android.clientsync;

import android.content.ContentResolver;

import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.util.Converter;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.PathConverter;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.converters.ClientSyncFolderItemConverter;
import com.minonia.mobilecomponents.android.clientsync.converters.EventFactory;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.FileUris;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesUris;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract;

public final class ClientSyncVaultCacheFactory implements dagger.internal.Factory {
    /**
     * Each provider is read only by get(), which passes it by position; the declared type, not the
     * field name, shows what it yields, e.g. cacheMapper yields a PrintFolderContract, passed
     * ninth.
     */
    private final javax.inject.Provider<PrintFolderContract> cacheMapper;
    private final javax.inject.Provider<ClientGeneratedContract> cacheQueryBuilder;
    private final javax.inject.Provider<ScanPathAlbumsContract> cacheReader;
    private final javax.inject.Provider<ScreenshotsContract> cacheWriter;
    private final javax.inject.Provider<ContentResolver> contentResolver;
    private final javax.inject.Provider<Converter> analytics;
    private final javax.inject.Provider<Logger2> logger;
    /**
     * Not a Provider but a factory whose get() result is cast to String and passed as the seventh
     * argument, so it must yield a String.
     */
    private final AppServiceFactory accountManager;
    private final javax.inject.Provider<RepositoryClientAttributesUris> cacheUpdater;
    private final javax.inject.Provider<DateParser> dispatcher2;
    private final javax.inject.Provider<PrivateVaultDatabase> privateFolderSync;
    private final javax.inject.Provider<SecureVaultDatabase> secureFolderSync;
    private final javax.inject.Provider<FileUris> syncDatabase;
    private final javax.inject.Provider<ClientSyncConfigurable> syncConfiguration;
    private final javax.inject.Provider<VaultDatabaseHelper2> syncTracker;
    /**
     * Supplies the String passed eighth, right after the accountManager value.
     */
    private final javax.inject.Provider<String> userId;
    private final javax.inject.Provider<VaultDatabaseHelper> vaultRepository;

    /**
     * Parameters are raw Providers assigned to typed fields, so each must supply the type its
     * field declares; a mismatch surfaces only in get(), as a ClassCastException.
     */
    public ClientSyncVaultCacheFactory(javax.inject.Provider logger, javax.inject.Provider contentResolver, javax.inject.Provider syncDatabase, javax.inject.Provider analytics, javax.inject.Provider syncConfiguration, AppServiceFactory appServiceFactory, javax.inject.Provider userId, javax.inject.Provider cacheMapper, javax.inject.Provider cacheWriter, javax.inject.Provider cacheReader, javax.inject.Provider cacheQueryBuilder, EventFactory eventFactory, javax.inject.Provider syncTracker, javax.inject.Provider cacheUpdater, javax.inject.Provider privateFolderSync, javax.inject.Provider secureFolderSync, javax.inject.Provider vaultRepository, DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider dispatcher2) {
        this.logger = logger;
        this.contentResolver = contentResolver;
        this.syncDatabase = syncDatabase;
        this.analytics = analytics;
        this.syncConfiguration = syncConfiguration;
        this.accountManager = appServiceFactory;
        this.userId = userId;
        this.cacheMapper = cacheMapper;
        this.cacheWriter = cacheWriter;
        this.cacheReader = cacheReader;
        this.cacheQueryBuilder = cacheQueryBuilder;
        this.syncTracker = syncTracker;
        this.cacheUpdater = cacheUpdater;
        this.privateFolderSync = privateFolderSync;
        this.secureFolderSync = secureFolderSync;
        this.vaultRepository = vaultRepository;
        this.dispatcher2 = dispatcher2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Calendar::getInstance is wrapped as a Provider so the cache can read the current time on
        // each call rather than a time fixed here. The Converter from analytics is cast to
        // PathConverter, so that provider must yield one. New ClientSyncFolderItemConverter and
        // CoroutineContextPool instances are made per cache, so caches share neither.
        return new ClientSyncVaultCache(this.logger.get(), this.contentResolver.get(), this.syncDatabase.get(), (javax.inject.Provider<java.util.Calendar>) java.util.Calendar::getInstance, (PathConverter) this.analytics.get(), this.syncConfiguration.get(), (String) this.accountManager.get(), this.userId.get(), this.cacheMapper.get(), this.cacheWriter.get(), this.cacheReader.get(), this.cacheQueryBuilder.get(), new ClientSyncFolderItemConverter(), this.syncTracker.get(), this.cacheUpdater.get(), this.privateFolderSync.get(), this.secureFolderSync.get(), this.vaultRepository.get(), new CoroutineContextPool());
    }
}
