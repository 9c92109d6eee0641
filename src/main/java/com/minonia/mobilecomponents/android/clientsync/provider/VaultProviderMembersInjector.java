/*
 * Fills the dependency fields of a VaultProvider after it has been constructed. The constructor,
 * or create, captures fifteen providers; injectMembers then resolves twelve of them with get() and
 * passes the other three through unresolved. Each value goes in through a static setter that
 * assigns one field on the instance, and those setters can also be called on their own. Field
 * names on VaultProvider often differ from the setter names, e.g. injectPushNotificationManager
 * fills queryBuilders and injectHelper fills syncHelper.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import android.content.ContentResolver;
import android.content.UriMatcher;

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder;

public final class VaultProviderMembersInjector implements dagger.MembersInjector<VaultProvider> {
    /**
     * One provider per dependency, in the same order as the constructor parameters and the calls
     * in injectMembers.
     */
    private final dagger.internal.Provider<VaultDatabaseHelper> databaseHelperProvider;
    /**
     * Raw-typed; injectMembers hands it on unresolved to injectQueryHandler, which stores it as
     * privateFolderDatabaseProvider.
     */
    private final dagger.internal.Provider cachingProviderProvider;
    /**
     * Raw-typed; it is handed on unresolved to injectSyncStateHandler and stored as
     * featureCheckerProvider.
     */
    private final dagger.internal.Provider sharedContentProviderProvider;
    private final dagger.internal.Provider<VaultUris> vaultUrisProvider;
    private final dagger.internal.Provider<UriMatcher> uriMatcherProvider;
    /**
     * Its resolved value is stored in the queryBuilders field.
     */
    private final dagger.internal.Provider<SwitchingProvider> pushNotificationManagerProvider;
    private final dagger.internal.Provider<ContentResolver> contentResolverProvider;
    private final dagger.internal.Provider<UrlBuilder> helperProvider;
    private final dagger.internal.Provider<VaultUris.PrintFolderContract> printFolderContractProvider;
    private final dagger.internal.Provider<VaultUris.ScreenshotsContract> screenshotsContractProvider;
    private final dagger.internal.Provider<VaultUris.ClientGeneratedContract> clientGeneratedContractProvider;
    private final dagger.internal.Provider<VaultUris.ScanPathAlbumsContract> scanPathAlbumsContractProvider;
    private final dagger.internal.Provider<VaultUris.RepositoryClientAttributesContract> repositoryClientAttributesContractProvider;
    /**
     * Raw-typed; it is handed on unresolved to injectSyncConfiguration and stored as
     * secureFolderDatabaseProvider.
     */
    private final dagger.internal.Provider syncStatusProviderProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;

    /**
     * Three parameters share the raw type dagger.internal.Provider, so swapping them still
     * compiles but wires the wrong fields; keep the order in step with create.
     */
    public VaultProviderMembersInjector(dagger.internal.Provider<VaultDatabaseHelper> databaseHelperProvider, dagger.internal.Provider cachingProviderProvider, dagger.internal.Provider sharedContentProviderProvider, dagger.internal.Provider<VaultUris> vaultUrisProvider, dagger.internal.Provider<UriMatcher> uriMatcherProvider, dagger.internal.Provider<SwitchingProvider> pushNotificationManagerProvider, dagger.internal.Provider<ContentResolver> contentResolverProvider, dagger.internal.Provider<UrlBuilder> helperProvider, dagger.internal.Provider<VaultUris.PrintFolderContract> printFolderContractProvider, dagger.internal.Provider<VaultUris.ScreenshotsContract> screenshotsContractProvider, dagger.internal.Provider<VaultUris.ClientGeneratedContract> clientGeneratedContractProvider, dagger.internal.Provider<VaultUris.ScanPathAlbumsContract> scanPathAlbumsContractProvider, dagger.internal.Provider<VaultUris.RepositoryClientAttributesContract> repositoryClientAttributesContractProvider, dagger.internal.Provider syncStatusProviderProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.cachingProviderProvider = cachingProviderProvider;
        this.sharedContentProviderProvider = sharedContentProviderProvider;
        this.vaultUrisProvider = vaultUrisProvider;
        this.uriMatcherProvider = uriMatcherProvider;
        this.pushNotificationManagerProvider = pushNotificationManagerProvider;
        this.contentResolverProvider = contentResolverProvider;
        this.helperProvider = helperProvider;
        this.printFolderContractProvider = printFolderContractProvider;
        this.screenshotsContractProvider = screenshotsContractProvider;
        this.clientGeneratedContractProvider = clientGeneratedContractProvider;
        this.scanPathAlbumsContractProvider = scanPathAlbumsContractProvider;
        this.repositoryClientAttributesContractProvider = repositoryClientAttributesContractProvider;
        this.syncStatusProviderProvider = syncStatusProviderProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Forwards every argument unchanged, in the same order, to the constructor.
     */
    public static dagger.MembersInjector<VaultProvider> create(dagger.internal.Provider<VaultDatabaseHelper> databaseHelperProvider, dagger.internal.Provider cachingProviderProvider, dagger.internal.Provider sharedContentProviderProvider, dagger.internal.Provider<VaultUris> vaultUrisProvider, dagger.internal.Provider<UriMatcher> uriMatcherProvider, dagger.internal.Provider<SwitchingProvider> pushNotificationManagerProvider, dagger.internal.Provider<ContentResolver> contentResolverProvider, dagger.internal.Provider<UrlBuilder> helperProvider, dagger.internal.Provider<VaultUris.PrintFolderContract> printFolderContractProvider, dagger.internal.Provider<VaultUris.ScreenshotsContract> screenshotsContractProvider, dagger.internal.Provider<VaultUris.ClientGeneratedContract> clientGeneratedContractProvider, dagger.internal.Provider<VaultUris.ScanPathAlbumsContract> scanPathAlbumsContractProvider, dagger.internal.Provider<VaultUris.RepositoryClientAttributesContract> repositoryClientAttributesContractProvider, dagger.internal.Provider syncStatusProviderProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        return new VaultProviderMembersInjector(databaseHelperProvider, cachingProviderProvider, sharedContentProviderProvider, vaultUrisProvider, uriMatcherProvider, pushNotificationManagerProvider, contentResolverProvider, helperProvider, printFolderContractProvider, screenshotsContractProvider, clientGeneratedContractProvider, scanPathAlbumsContractProvider, repositoryClientAttributesContractProvider, syncStatusProviderProvider, loggerProvider);
    }

    @Override
    public void injectMembers(VaultProvider instance) {
        injectDatabaseHelper(instance, databaseHelperProvider.get());
        // The provider itself goes in rather than a value, so when it is resolved is up to the
        // VaultProvider.
        injectQueryHandler(instance, cachingProviderProvider);
        injectSyncStateHandler(instance, sharedContentProviderProvider);
        injectVaultUris(instance, vaultUrisProvider.get());
        injectUriMatcher(instance, uriMatcherProvider.get());
        injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
        injectContentResolver(instance, contentResolverProvider.get());
        injectHelper(instance, helperProvider.get());
        injectPrintFolderContract(instance, printFolderContractProvider.get());
        injectScreenshotsContract(instance, screenshotsContractProvider.get());
        injectClientGeneratedContract(instance, clientGeneratedContractProvider.get());
        injectScanPathAlbumsContract(instance, scanPathAlbumsContractProvider.get());
        injectRepositoryClientAttributesContract(instance, repositoryClientAttributesContractProvider.get());
        injectSyncConfiguration(instance, syncStatusProviderProvider);
        injectLogger(instance, loggerProvider.get());
    }

    /**
     * Each setter writes a field directly, so these VaultProvider fields cannot be private, and a
     * field renamed there must be renamed here too.
     */
    public static void injectDatabaseHelper(VaultProvider instance, VaultDatabaseHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }

    /**
     * Writes cachingProvider, a different field from privateFolderDatabaseProvider, which
     * injectMembers fills from the same cachingProviderProvider.
     */
    public static void injectCachingProvider(VaultProvider instance, dagger.internal.Provider factory) {
        instance.cachingProvider = factory;
    }

    /**
     * Writes sharedContentProvider, not featureCheckerProvider, which injectMembers fills from
     * sharedContentProviderProvider.
     */
    public static void injectSharedContentProvider(VaultProvider instance, dagger.internal.Provider factory) {
        instance.sharedContentProvider = factory;
    }

    public static void injectVaultUris(VaultProvider instance, VaultUris vaultUris) {
        instance.vaultUris = vaultUris;
    }

    public static void injectUriMatcher(VaultProvider instance, UriMatcher uriMatcher) {
        instance.uriMatcher = uriMatcher;
    }

    /**
     * The SwitchingProvider is stored under the field name queryBuilders.
     */
    public static void injectPushNotificationManager(VaultProvider instance, SwitchingProvider pushNotificationManager) {
        instance.queryBuilders = pushNotificationManager;
    }

    public static void injectContentResolver(VaultProvider instance, ContentResolver contentResolver) {
        instance.contentResolver = contentResolver;
    }

    /**
     * The UrlBuilder is stored in syncHelper.
     */
    public static void injectHelper(VaultProvider instance, UrlBuilder urlBuilder) {
        instance.syncHelper = urlBuilder;
    }

    /**
     * This setter and the four that follow each store one VaultUris contract in a field named for
     * its URIs, e.g. printFolderUris, screenshotUris and repositoryAttributeUris.
     */
    public static void injectPrintFolderContract(VaultProvider instance, VaultUris.PrintFolderContract printFolderContract) {
        instance.printFolderUris = printFolderContract;
    }

    public static void injectScreenshotsContract(VaultProvider instance, VaultUris.ScreenshotsContract screenshotsContract) {
        instance.screenshotUris = screenshotsContract;
    }

    public static void injectClientGeneratedContract(VaultProvider instance, VaultUris.ClientGeneratedContract clientGeneratedContract) {
        instance.clientGeneratedUris = clientGeneratedContract;
    }

    public static void injectScanPathAlbumsContract(VaultProvider instance, VaultUris.ScanPathAlbumsContract scanPathAlbumsContract) {
        instance.scanPathAlbumUris = scanPathAlbumsContract;
    }

    public static void injectRepositoryClientAttributesContract(VaultProvider instance, VaultUris.RepositoryClientAttributesContract repositoryClientAttributesContract) {
        instance.repositoryAttributeUris = repositoryClientAttributesContract;
    }

    /**
     * Writes syncStatusProvider, not secureFolderDatabaseProvider, which injectMembers fills from
     * syncStatusProviderProvider.
     */
    public static void injectSyncStatusProvider(VaultProvider instance, dagger.internal.Provider factory) {
        instance.syncStatusProvider = factory;
    }

    public static void injectLogger(VaultProvider instance, Logger2 logger) {
        instance.logger = logger;
    }

    /**
     * The private folder database, as a provider: the query of private files resolves it only
     * when the files are not kept in the secure repository.
     */
    public static void injectQueryHandler(VaultProvider instance, dagger.internal.Provider privateFolderDatabaseProvider) {
        // injectMembers passes cachingProviderProvider here, unresolved.
        instance.privateFolderDatabaseProvider = privateFolderDatabaseProvider;
    }

    /**
     * The feature checker, as a provider: it tells the query of private files which database
     * holds them.
     */
    public static void injectSyncStateHandler(VaultProvider instance, dagger.internal.Provider featureCheckerProvider) {
        // injectMembers passes sharedContentProviderProvider here, unresolved.
        instance.featureCheckerProvider = featureCheckerProvider;
    }

    /**
     * The secure folder database, as a provider: the query of private files resolves it when
     * they are kept in the secure repository.
     */
    public static void injectSyncConfiguration(VaultProvider instance, dagger.internal.Provider secureFolderDatabaseProvider) {
        // injectMembers passes syncStatusProviderProvider here, unresolved.
        instance.secureFolderDatabaseProvider = secureFolderDatabaseProvider;
    }
}
