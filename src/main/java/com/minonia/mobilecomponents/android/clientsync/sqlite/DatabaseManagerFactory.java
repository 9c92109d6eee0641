/*
 * Supplies DatabaseManager instances to dependency injection. The constructor stores eleven
 * dependency sources, and each get() call asks every source for a value and passes the results
 * into a new DatabaseManager. Nothing is cached here, so every get() builds a separate manager.
 * Three results are cast in get(); a source returning another type fails with ClassCastException
 * only then, not at construction.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2;
import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mockable.org.json.MockableJson;

import javax.inject.Provider;

/**
 * Builds a DatabaseManager from eleven providers. Field names do not match what they hold:
 * networkClient supplies the VaultCacheDeleter, instanceProvider the SqliteTransaction.Factory,
 * sipCache the SyncRepositoriesReader, helper the SyncRepositoryInserts, featureHelper the
 * SyncRepositoryUpdates and textUtils the DateParser.
 */
public final class DatabaseManagerFactory implements dagger.internal.Factory {
    /**
     * Plain ApplicationInstanceProvider rather than a typed Provider, so get() casts its result.
     */
    private final ApplicationInstanceProvider instanceProvider;
    private final Provider<ClientSyncConfigurable> configuration;
    private final Provider<FeatureChecker> featureFlags;
    private final Provider<Logger2> logger;
    private final Provider<MockableJson> jsonFactory;
    private final Provider<SyncRepositoriesReader> sipCache;
    /**
     * Not a Provider: get() calls its own get() and casts the result to VaultCacheDeleter.
     */
    private final SipServiceFactory networkClient;
    private final Provider<SyncRepositoryInserts> helper;
    /**
     * Raw dagger Provider, filled from the testClass parameter; its result is cast to
     * SyncRepositoryUpdates.
     */
    private final dagger.internal.Provider featureHelper;
    private final Provider<DateParser> textUtils;
    private final Provider<VaultDatabaseHelper2> vaultProvider;

    /**
     * Constructor parameter order differs from the DatabaseManager argument order used in get();
     * each parameter must be stored in the field that get() reads for its slot.
     */
    public DatabaseManagerFactory(Provider<Logger2> logger,
                                  SipServiceFactory networkClient,
                                  Provider<VaultDatabaseHelper2> vaultProvider,
                                  ApplicationInstanceProvider sqliteFactory,
                                  Provider<SyncRepositoriesReader> repositoriesReader,
                                  Provider<ClientSyncConfigurable> configuration,
                                  Provider<MockableJson> json,
                                  Provider<SyncRepositoryInserts> inserts,
                                  dagger.internal.Provider testClass,
                                  Provider<FeatureChecker> featureFlags,
                                  Provider<DateParser> dateParser) {
        // Stores references only; no source is called until get().
        this.logger = logger;
        this.networkClient = networkClient;
        this.vaultProvider = vaultProvider;
        // Parameter names sqliteFactory, repositoriesReader, inserts, testClass and dateParser map
        // to the fields instanceProvider, sipCache, helper, featureHelper and textUtils.
        this.instanceProvider = sqliteFactory;
        this.sipCache = repositoriesReader;
        this.configuration = configuration;
        this.jsonFactory = json;
        this.helper = inserts;
        this.featureHelper = testClass;
        this.featureFlags = featureFlags;
        this.textUtils = dateParser;
    }

    @Override
    public final Object get() {
        // Arguments follow DatabaseManager's order: logger, cache deleter, database helper,
        // transaction factory, reader, configuration, JSON, inserts, updates, feature checker,
        // date parser; the sources are queried left to right.
        return new DatabaseManager(this.logger.get(), (VaultCacheDeleter) this.networkClient.get(), this.vaultProvider.get(), (SqliteTransaction.Factory) this.instanceProvider.get(), this.sipCache.get(), this.configuration.get(), this.jsonFactory.get(), this.helper.get(), (SyncRepositoryUpdates) this.featureHelper.get(), this.featureFlags.get(), this.textUtils.get());
    }
}
