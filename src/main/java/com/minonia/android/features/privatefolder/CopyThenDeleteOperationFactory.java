/*
 * Builds copy-then-delete operations from injected dependency providers. The constructor only
 * stores the eleven providers. Each create call then resolves nine of them with get(). The other
 * two, the secure vault database and the transfer settings, go to the operation as providers. The
 * factory keeps no other state, so created operations share only what the providers themselves
 * return.
 */
package com.minonia.android.features.privatefolder;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.minonia.android.copy.CopyDvApiFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.salt.UrlBuilder;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Factory of {@link CopyThenDeleteOperation}: each create builds a new operation from the injected
 * providers, so every move keeps its own listener and item list.
 */
public final class CopyThenDeleteOperationFactory {
    private final Provider<CopyDvApiFactory> copyFileActionProvider;
    private final Provider<UserDvRequestApi> remoteFileManagerProvider;
    private final Provider<RepositoryStore> repositoryManagerProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<BundleWrapper> bundleFactoryProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<DispatcherProvider> contextPoolProvider;
    private final Provider<SecureVaultDatabase> secureVaultDataBaseProvider;
    /**
     * Unlike the other fields, this uses Dagger's internal Provider type rather than
     * javax.inject.Provider, and it is passed on as that type.
     */
    private final dagger.internal.Provider<DvtTransferSettings> dvtConfigurable;
    private final Provider<DescriptionItemHelper> descriptionItemUtilsProvider;
    private final Provider<UrlBuilder> linkBuilderProvider;

    /**
     * Storing providers rather than resolved objects means no dependency is looked up until create
     * runs.
     */
    @Inject
    public CopyThenDeleteOperationFactory(Provider<CopyDvApiFactory> copyFileActionProvider,
                                          Provider<UserDvRequestApi> remoteFileManagerProvider,
                                          Provider<RepositoryStore> repositoryManagerProvider,
                                          Provider<Logger2> logProvider,
                                          Provider<BundleWrapper> bundleFactoryProvider,
                                          Provider<AppConfig> apiConfigManagerProvider,
                                          Provider<DispatcherProvider> contextPoolProvider,
                                          Provider<SecureVaultDatabase> secureVaultDataBaseProvider,
                                          dagger.internal.Provider<DvtTransferSettings> dvtConfigurable,
                                          Provider<DescriptionItemHelper> descriptionItemUtilsProvider,
                                          Provider<UrlBuilder> linkBuilderProvider) {
        this.copyFileActionProvider = copyFileActionProvider;
        this.remoteFileManagerProvider = remoteFileManagerProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.logProvider = logProvider;
        this.bundleFactoryProvider = bundleFactoryProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.contextPoolProvider = contextPoolProvider;
        this.secureVaultDataBaseProvider = secureVaultDataBaseProvider;
        this.dvtConfigurable = dvtConfigurable;
        this.descriptionItemUtilsProvider = descriptionItemUtilsProvider;
        this.linkBuilderProvider = linkBuilderProvider;
    }

    /**
     * Each call resolves the providers again at that moment; whether get returns a new or a shared
     * object depends on how each binding is scoped.
     */
    public CopyThenDeleteOperation create() {
        // The arguments must follow the operation constructor's order; the eighth and ninth are
        // the provider objects themselves, not values taken from them.
        return new CopyThenDeleteOperation(
                copyFileActionProvider.get(),
                remoteFileManagerProvider.get(),
                repositoryManagerProvider.get(),
                logProvider.get(),
                bundleFactoryProvider.get(),
                apiConfigManagerProvider.get(),
                contextPoolProvider.get(),
                secureVaultDataBaseProvider,
                dvtConfigurable,
                descriptionItemUtilsProvider.get(),
                linkBuilderProvider.get());
    }
}
