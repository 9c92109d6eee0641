/*
 * A RepositoryStore that builds its repository list from the client sync manager held by a
 * CloudAppFolderProvider, and passes every other operation unchanged to a wrapped RepositoryStore.
 * getRepositories requests repositories with the displayLocalContents flag. Only when the
 * private_folder flag is on and the network is unavailable does it also append the private
 * repository, and then only if one exists and newPrivateFolderEnabled is off.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;

import javax.inject.Provider;

public final class ConfigAwareRepositories implements RepositoryStore {
    protected final AppConfig configuration;
    private final Provider<FeatureConfig> configurationProvider;
    private final RepositoryStore delegate;
    private final CloudAppFolderProvider repositoryCache;

    public ConfigAwareRepositories(final RepositoryStore repositoryStore,
                                   final CloudAppFolderProvider cloudAppFolderProvider,
                                   final AppConfig config, Provider<FeatureConfig> configurationProvider) {
        this.delegate = repositoryStore;
        this.repositoryCache = cloudAppFolderProvider;
        this.configuration = config;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public final Repositories getRepositories() {
        // The feature provider is queried on each call, so flag changes apply to the next list.
        // repositoryCache.clientSyncManager must be non-null here.
        Repositories repositories = repositoryCache.clientSyncManager.repositories(configurationProvider.get().isFeatureEnabled("displayLocalContents"));
        if (configurationProvider.get().isFeatureEnabled("private_folder") && !configuration.isNetworkAvailable()) {
            Repository privateRepo = repositoryCache.clientSyncManager.getPrivateRepository();
            if (privateRepo != null && !configurationProvider.get().isFeatureEnabled("newPrivateFolderEnabled")) {
                // The private repository is appended to the very list held by the returned
                // Repositories, so that list must be modifiable.
                repositories.getRepositoryList().add(privateRepo);
            }
        }

        return repositories;
    }

    @Override
    public final Repository findRepository(String str) {
        // This and the remaining methods delegate to the wrapped store and ignore feature flags
        // and network state.
        return delegate.findRepository(str);
    }

    @Override
    public final Repository copyRepository(Repository repository) {
        return delegate.copyRepository(repository);
    }

    @Override
    public final Repository updateRepository(Repository objectCache) {
        return delegate.updateRepository(objectCache);
    }

    @Override
    public final void reload() {
        delegate.reload();
    }

    @Override
    public final Repository getRepository2(ItemRepositoryQuery itemRepositoryQuery) {
        return delegate.getRepository2(itemRepositoryQuery);
    }
}
