/*
 * Fills a VaultProvider's dependencies from the application component through static setters on
 * the clientsync library's VaultProviderMembersInjector. One object, built in the constructor from
 * two unresolved component providers and the number 10, is stored and handed to every
 * VaultProvider this injector fills. The remaining values are fetched or built anew on each inject
 * call. Besides the component and that shared object there is no state.
 */
package com.minonia.android.ui.application;

import android.content.ContentResolver;
import android.content.UriMatcher;

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultProvider;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract;

import dagger.android.AndroidInjector;

/**
 * Implements AndroidInjector for VaultProvider; the setters in inject are fully qualified because
 * the library class shares this simple name, so importing it would clash.
 */
final class VaultProviderMembersInjector implements AndroidInjector<VaultProvider> {
    private final ApplicationComponentImpl component;
    /**
     * Assigned only in the constructor, so every VaultProvider injected by this instance receives
     * the same object rather than one per provider.
     */
    private SwitchingProvider pushNotificationHandler;

    VaultProviderMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // Passes the log and text wrapper providers themselves, not their values, so the handler
        // can resolve them later. The trailing 10 is the id it is built with: the query's
        // SelectionBuilder over a logger and a text wrapper.
        this.pushNotificationHandler = new SwitchingProvider(ApplicationComponentImpl.logProvider(applicationComponentImpl), ApplicationComponentImpl.getTextWrapperProvider(applicationComponentImpl), 10);
    }

    @Override
    public final void inject(VaultProvider vaultProvider) {
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectDatabaseHelper(vaultProvider, ApplicationComponentImpl.vaultDatabaseHelperProvider(this.component).get());
        // The private folder database and the feature checker (and, further down, the secure
        // folder database) are handed over as providers, resolved only by a private files query.
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectQueryHandler(vaultProvider, ApplicationComponentImpl.queryHandler(this.component));
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectSyncStateHandler(vaultProvider, ApplicationComponentImpl.syncStateHandler(this.component));
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectVaultUris(vaultProvider, ApplicationComponentImpl.vaultUrisProvider(this.component).get());
        // A fresh UriMatcher per inject call; the -1 passed is UriMatcher.NO_MATCH, the code
        // returned for the root URI, and the matcher starts with no URIs added.
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectUriMatcher(vaultProvider, new UriMatcher(-1));
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectPushNotificationManager(vaultProvider, this.pushNotificationHandler);
        // The Context is fetched and cast, and its ContentResolver is taken at injection time;
        // only the resolver is passed on, and a binding that is not a Context throws
        // ClassCastException here.
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectContentResolver(vaultProvider, ((android.content.Context) ApplicationComponentImpl.getContextProvider(this.component).get()).getContentResolver());
        // The URL builder and each contract below are cast from their provider's value; a binding
        // of the wrong type fails injection at that line, and the later setters do not run.
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectHelper(vaultProvider, (UrlBuilder) ApplicationComponentImpl.urlBuilderProvider(this.component).get());
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectPrintFolderContract(vaultProvider, (PrintFolderContract) ApplicationComponentImpl.printFolderContractProvider(this.component).get());
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectScreenshotsContract(vaultProvider, (ScreenshotsContract) ApplicationComponentImpl.screenshotsContractProvider(this.component).get());
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectClientGeneratedContract(vaultProvider, (ClientGeneratedContract) ApplicationComponentImpl.clientGeneratedContractProvider(this.component).get());
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectScanPathAlbumsContract(vaultProvider, (ScanPathAlbumsContract) ApplicationComponentImpl.scanPathAlbumsContractProvider(this.component).get());
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectRepositoryClientAttributesContract(vaultProvider, (RepositoryClientAttributesContract) ApplicationComponentImpl.repositoryClientAttributesContractProvider(this.component).get());
        // syncConfiguration, like queryHandler and syncStateHandler above, is a component method
        // that returns the value itself rather than a provider.
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectSyncConfiguration(vaultProvider, ApplicationComponentImpl.syncConfiguration(this.component));
        // The log provider that the constructor passes unresolved to the shared object is resolved
        // here, so the VaultProvider also receives a logger value directly.
        com.minonia.mobilecomponents.android.clientsync.provider.VaultProviderMembersInjector.injectLogger(vaultProvider, (Logger2) ApplicationComponentImpl.logProvider(this.component).get());
    }
}
