/*
 * Builds a DigitalVaultSyncSettings object from the injected dependencies each time get() is
 * called. The constructor only stores providers and instances and resolves nothing. get() resolves
 * most providers in a fixed order, casts the results of the untyped ones, and passes everything to
 * the settings constructor. A few providers are passed through unresolved, and the private-folder
 * factory is passed as the same stored instance on every call. Because every resolvable provider
 * is queried on each call, whether two settings objects share a dependency depends on how those
 * providers are bound.
 */
package com.minonia.mobilecomponents.android.dvtransfer.impl;

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.timeline.MediaDateResolver;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger2;

import dagger.internal.Provider;
import dagger.internal.Factory;

/**
 * Implements the raw dagger Factory, so get() is declared to return Object and callers receive the
 * settings object without a static type.
 */
public final class DvTransferTaskFactory implements Factory {
    /**
     * Raw dagger Provider fields yield Object, so get() casts each of their results. A binding of
     * the wrong type fails with ClassCastException when get() runs, not at construction.
     */
    private final Provider appConfigurationProvider;
    private final Provider authenticatorProvider;
    private final javax.inject.Provider<AuthTokenStorage> commonUtilsProvider;
    private final javax.inject.Provider<UserAgentBuilder> configurationBuilderProvider;
    private final Provider userDataProvider;
    private final javax.inject.Provider<ConfigurationProperties> configurationManagerProvider;
    /**
     * Declared as ApplicationInstanceProvider, but its get() result is cast to
     * LocalCacheValidator.ValidatorFactory when the settings are built.
     */
    private final ApplicationInstanceProvider applicationProvider;
    private final javax.inject.Provider<ThumbnailRepository> thumbnailProvider;
    private final javax.inject.Provider<MediaDateResolver> timelineProvider;
    private final javax.inject.Provider<SyncState> syncProvider;
    private final javax.inject.Provider<MemoryConfig> syncConfigurationProvider;
    private final Provider analyticsProvider;
    private final javax.inject.Provider<PreferencesApi> preferencesProvider;
    /**
     * Never resolved by this factory. The provider itself is handed to the settings constructor.
     */
    private final javax.inject.Provider<UsageProvider> dvUserProvider;
    /**
     * Its get() result is cast to RepositoryProvider, not used as the declared type.
     */
    private final DvUserProvider applicationHelper;
    /**
     * Resolved through get() and cast to DvRequestBuilder.
     */
    private final ProviderSwitch requestBuilderProvider;
    private final javax.inject.Provider<VaultSyncManager> dvSyncProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    /**
     * Passed through unresolved, like dvUserProvider and storiesProvider.
     */
    private final Provider transferServiceProvider;
    private final javax.inject.Provider<Logger2> utilityProvider;
    private final javax.inject.Provider<ClientSyncItemSourceBase> syncStateProvider;
    private final javax.inject.Provider<ServiceHelper> serviceHelperProvider;
    private final javax.inject.Provider<MimeTypeMapper> descriptionProvider;
    private final javax.inject.Provider<StoriesRepository> storiesProvider;
    /**
     * Held as a direct instance rather than a provider, so every settings object built by this
     * factory receives this same reference.
     */
    private final PrivateFolderComponentFactory privateFolderManager;
    private final Provider transportProvider;

    public DvTransferTaskFactory(
            Provider appConfigurationProvider,
            Provider authenticatorProvider,
            javax.inject.Provider<AuthTokenStorage> commonUtilsProvider,
            javax.inject.Provider<UserAgentBuilder> configurationBuilderProvider,
            Provider userDataProvider,
            javax.inject.Provider<ConfigurationProperties> configurationManagerProvider,
            ApplicationInstanceProvider applicationProvider,
            javax.inject.Provider<ThumbnailRepository> thumbnailProvider,
            javax.inject.Provider<MediaDateResolver> timelineProvider,
            javax.inject.Provider<SyncState> syncProvider,
            javax.inject.Provider<MemoryConfig> syncConfigurationProvider,
            Provider analyticsProvider,
            javax.inject.Provider<PreferencesApi> preferencesProvider,
            javax.inject.Provider<UsageProvider> dvUserProvider,
            DvUserProvider applicationHelper,
            ProviderSwitch requestBuilderProvider,
            javax.inject.Provider<VaultSyncManager> dvSyncProvider,
            javax.inject.Provider<NotificationManager> notificationManagerProvider,
            Provider transferServiceProvider,
            javax.inject.Provider<Logger2> utilityProvider,
            javax.inject.Provider<ClientSyncItemSourceBase> syncStateProvider,
            javax.inject.Provider<ServiceHelper> serviceHelperProvider,
            javax.inject.Provider<MimeTypeMapper> descriptionProvider,
            javax.inject.Provider<StoriesRepository> storiesProvider,
            PrivateFolderComponentFactory privateFolderManager,
            Provider transportProvider) {
        // Only assigns references. No argument is checked or resolved here, so a null or misbound
        // provider surfaces only when get() runs.
        this.appConfigurationProvider = appConfigurationProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.commonUtilsProvider = commonUtilsProvider;
        this.configurationBuilderProvider = configurationBuilderProvider;
        this.userDataProvider = userDataProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.applicationProvider = applicationProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.timelineProvider = timelineProvider;
        this.syncProvider = syncProvider;
        this.syncConfigurationProvider = syncConfigurationProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.dvUserProvider = dvUserProvider;
        this.applicationHelper = applicationHelper;
        this.requestBuilderProvider = requestBuilderProvider;
        this.dvSyncProvider = dvSyncProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.transferServiceProvider = transferServiceProvider;
        this.utilityProvider = utilityProvider;
        this.syncStateProvider = syncStateProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.descriptionProvider = descriptionProvider;
        this.storiesProvider = storiesProvider;
        this.privateFolderManager = privateFolderManager;
        this.transportProvider = transportProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved one by one before the constructor call. If any get() or cast
        // throws, no settings object is created, and the providers already resolved have been
        // queried for nothing.
        SncConfigManager appConfig = (SncConfigManager) appConfigurationProvider.get();
        AtpAuthSession authenticator = (AtpAuthSession) authenticatorProvider.get();
        AuthTokenStorage common = commonUtilsProvider.get();
        UserAgentBuilder configBuilder = configurationBuilderProvider.get();
        FeatureAvailability featureFile = (FeatureAvailability) userDataProvider.get();
        ConfigurationProperties configuration = configurationManagerProvider.get();
        // The application instance provider supplies the cache validator factory here, through a
        // cast from its untyped get() result.
        LocalCacheValidator.ValidatorFactory cacheValidator = (LocalCacheValidator.ValidatorFactory) applicationProvider.get();
        ThumbnailRepository thumbnailManager = thumbnailProvider.get();
        // The _v2 suffix keeps this local from shadowing the timelineProvider field, which is
        // still needed by name in the same method.
        MediaDateResolver timelineProvider_v2 = timelineProvider.get();
        SyncState certificateValidator = syncProvider.get();
        MemoryConfig memoryConfig = syncConfigurationProvider.get();
        AnalyticsService analytics = (AnalyticsService) analyticsProvider.get();
        PreferencesApi preferencesManager = preferencesProvider.get();
        // The repository provider is obtained from applicationHelper, not from dvUserProvider.
        // dvUserProvider stays unresolved and is passed on as a provider.
        RepositoryProvider repositoryProvider = (RepositoryProvider) applicationHelper.get();
        DvRequestBuilder requestBuilder = (DvRequestBuilder) requestBuilderProvider.get();
        VaultSyncManager vaultSyncManager = dvSyncProvider.get();
        NotificationManager notificationManager = notificationManagerProvider.get();
        Logger2 utility = utilityProvider.get();
        ClientSyncItemSourceBase syncStateItemSource = syncStateProvider.get();
        ServiceHelper serviceHelper = serviceHelperProvider.get();
        MimeTypeMapper mimeTypeMapper = descriptionProvider.get();
        // Copied from the field, not fetched, so it is never re-resolved between calls.
        PrivateFolderComponentFactory privateFolderManager = this.privateFolderManager;
        // The transport provider's Object result becomes the last constructor argument after a
        // cast to DownloadDescriptionItemHolder.
        DownloadDescriptionItemHolder downloadDescriptionItemHolder = (DownloadDescriptionItemHolder) transportProvider.get();

        // The usage, transfer service and stories providers are handed over unresolved
        return new DigitalVaultSyncSettings(
                appConfig,
                authenticator,
                common,
                configBuilder,
                featureFile,
                configuration,
                cacheValidator,
                thumbnailManager,
                timelineProvider_v2,
                certificateValidator,
                memoryConfig,
                analytics,
                preferencesManager,
                dvUserProvider,
                repositoryProvider,
                requestBuilder,
                vaultSyncManager,
                notificationManager,
                transferServiceProvider,
                utility,
                syncStateItemSource,
                serviceHelper,
                mimeTypeMapper,
                storiesProvider,
                privateFolderManager,
                downloadDescriptionItemHolder);
    }
}
