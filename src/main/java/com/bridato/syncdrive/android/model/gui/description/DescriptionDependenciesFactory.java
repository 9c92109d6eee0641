/*
 * Builds a RemoteDescriptionFactory from twelve injected providers. Each get() resolves eleven of
 * them once, in argument order, and constructs a new factory from their values. appConfigProvider
 * is the exception: it is passed on as the Provider itself. Providers declared with raw or factory
 * types have their results cast at get(), so a mismatched binding surfaces as ClassCastException
 * only then.
 */
package com.bridato.syncdrive.android.model.gui.description;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.ui.application.MediaQueryHelper_Factory;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.di.CacheAndMessageFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.util.Logger2;
import com.minonia.salt.UrlBuilder;

import javax.inject.Provider;

public final class DescriptionDependenciesFactory implements dagger.internal.Factory {
    private final Provider<GroupDescriptionItemManager> managerProvider;
    /**
     * Typed only as dagger.internal.Provider, so get() casts its result to SncConfigManager; a binding of
     * another type fails with ClassCastException at get(), not at construction.
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<FormatUtils> settingsProvider;
    /**
     * Held as the concrete factory class, not a Provider, and its result is cast to
     * MediaQueryHelper. syncProvider, userProvider and dataStoreProvider follow the same pattern
     * and are cast to CloudAppFolderProvider, UserDvRequestApi and PathResolver.
     */
    private final MediaQueryHelper_Factory assetScannerProvider;
    /**
     * Raw provider like configurationProvider; its value is cast to AtpAuthSession at get().
     */
    private final dagger.internal.Provider authProvider;
    private final Provider<MimeTypeMapper> thumbnailsProvider;
    private final UserDvFactory syncProvider;
    private final ProviderSwitch userProvider;
    private final Provider<UrlBuilder> saltProvider;
    /**
     * Never resolved here, because get() hands this Provider on. RemoteDescriptionFactory
     * therefore decides when, and how often, FeatureConfig is fetched.
     */
    private final Provider<FeatureConfig> appConfigProvider;
    private final CacheAndMessageFactory dataStoreProvider;

    /**
     * Only stores the references. No provider is called and nothing is null-checked, so a missing
     * binding shows up at the first get().
     */
    public DescriptionDependenciesFactory(Provider managerProvider, dagger.internal.Provider configurationProvider, Provider loggerProvider, Provider settingsProvider, MediaQueryHelper_Factory assetScannerProvider, dagger.internal.Provider authProvider, Provider thumbnailsProvider, UserDvFactory syncProvider, ProviderSwitch userProvider, Provider saltProvider, Provider appConfigProvider, CacheAndMessageFactory dataStoreProvider) {
        this.managerProvider = managerProvider;
        this.configurationProvider = configurationProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
        this.assetScannerProvider = assetScannerProvider;
        this.authProvider = authProvider;
        this.thumbnailsProvider = thumbnailsProvider;
        this.syncProvider = syncProvider;
        this.userProvider = userProvider;
        this.saltProvider = saltProvider;
        this.appConfigProvider = appConfigProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match RemoteDescriptionFactory's constructor. Java evaluates
        // arguments left to right, so managerProvider is resolved first and dataStoreProvider
        // last. Nothing is cached, so two get() calls give two separate factories and call each
        // provider twice.
        return new RemoteDescriptionFactory(this.managerProvider.get(), (SncConfigManager) this.configurationProvider.get(), this.loggerProvider.get(), this.settingsProvider.get(), (MediaQueryHelper) this.assetScannerProvider.get(), (AtpAuthSession) this.authProvider.get(), this.thumbnailsProvider.get(), (CloudAppFolderProvider) this.syncProvider.get(), (UserDvRequestApi) this.userProvider.get(), this.saltProvider.get(), this.appConfigProvider, (PathResolver) this.dataStoreProvider.get());
    }
}
