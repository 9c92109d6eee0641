package com.minonia.mobilecomponents.android.clientsync.provider;

import android.content.ContentResolver;
import android.content.UriMatcher;

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder;

/**
 * Assigns dependencies straight into VaultProvider fields, so those fields must stay reachable
 * from this package.
 */
public final class VaultProviderMembersInjector implements dagger.MembersInjector<VaultProvider> {
    public static void injectDatabaseHelper(VaultProvider instance, VaultDatabaseHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }

    /**
     * Stores the factory itself rather than an instance; VaultProvider decides when to obtain the
     * value.
     */
    public static void injectCachingProvider(VaultProvider instance, dagger.internal.Provider factory) {
        instance.cachingProvider = factory;
    }

    public static void injectSharedContentProvider(VaultProvider instance, dagger.internal.Provider factory) {
        instance.sharedContentProvider = factory;
    }

    public static void injectVaultUris(VaultProvider instance, VaultUris vaultUris) {
        instance.vaultUris = vaultUris;
    }

    public static void injectUriMatcher(VaultProvider instance, UriMatcher uriMatcher) {
        instance.uriMatcher = uriMatcher;
    }

    public static void injectPushNotificationManager(VaultProvider instance, SwitchingProvider pushNotificationManager) {
        instance.pushNotificationManager = pushNotificationManager;
    }

    public static void injectContentResolver(VaultProvider instance, ContentResolver contentResolver) {
        instance.contentResolver = contentResolver;
    }

    public static void injectHelper(VaultProvider instance, UrlBuilder urlBuilder) {
        instance.urlBuilder = urlBuilder;
    }

    public static void injectPrintFolderContract(VaultProvider instance, VaultUris.PrintFolderContract printFolderContract) {
        instance.printFolderContract = printFolderContract;
    }

    public static void injectScreenshotsContract(VaultProvider instance, VaultUris.ScreenshotsContract screenshotsContract) {
        instance.screenshotsContract = screenshotsContract;
    }

    /**
     * Despite its name, this sets clientGeneratedContract.
     */
    public static void injectListener(VaultProvider instance, VaultUris.ClientGeneratedContract clientGeneratedContract) {
        instance.clientGeneratedContract = clientGeneratedContract;
    }

    public static void injectScanPathAlbumsContract(VaultProvider instance, VaultUris.ScanPathAlbumsContract scanPathAlbumsContract) {
        instance.scanPathAlbumsContract = scanPathAlbumsContract;
    }

    public static void injectRepositoryClientAttributesContract(VaultProvider instance, VaultUris.RepositoryClientAttributesContract repositoryClientAttributesContract) {
        instance.repositoryClientAttributesContract = repositoryClientAttributesContract;
    }

    /**
     * Like the other factory setters, this stores a factory, so each access on VaultProvider's
     * side fetches the dependency when needed.
     */
    public static void injectSyncStatusProvider(VaultProvider instance, dagger.internal.Provider factory) {
        instance.syncStatusProvider = factory;
    }

    public static void injectLogger(VaultProvider instance, Logger2 logger) {
        instance.logger = logger;
    }
}
