/*
 * Builds one of five objects for dependency injection through a single Dagger factory. Each
 * constructor sets providerIndex to its own value and stores its arguments in the same nine
 * provider fields, and get() switches on that index to resolve those providers and call the
 * matching constructor. What a field holds, and its runtime type, therefore depends on which
 * constructor ran, and get() casts each field back to the type that constructor accepted. Every
 * call to get() constructs a new instance, because no branch keeps its result.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.util.ThreadHelper;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider;
import com.minonia.android.AuthConfig;
import com.minonia.android.PrivateFolderAuthCallbacks;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.ServicesFactory;
import com.minonia.android.di.DvtRemoteFileManagerProvider;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource;
import com.minonia.android.features.flashbacks.util.FlashbackDateFormatter;
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.FlashbackModel;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.HomeScreenModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.uservalidation.UserValidationManager;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache;
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCacheFactory;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.TransportProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.DownloadStore;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.manager.FileCacheManager;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadControllerImpl;
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager;
import com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderConfiguration;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() returns Object and the caller must cast the result to
 * the type that providerIndex selects.
 */
public final class UserDvFactory implements dagger.internal.Factory {
    /**
     * Picks the branch in get(): 0 gives WlUserAccount, 1 CloudAppFolderProvider, 2
     * FlashbackViewModel, 3 DownloadControllerImpl and 4 PrivateFolderAuthorizationManager. It is
     * final and set only in the constructors, so a given factory always builds the same kind of
     * object.
     */
    public final int providerIndex;
    /**
     * The nine provider fields are shared slots whose meaning changes with the variant. For
     * example, modelProvider holds a DvtRemoteFileManagerProvider for index 3, a
     * HomeScreenModelFactory for index 2, a SwitchingProvider for index 1 and a DvApi factory for
     * index 0. The field name says nothing reliable about what it yields.
     */
    private final Provider utilProvider;
    private final Provider textProvider;
    private final Provider configProvider;
    private final Provider prefsProvider;
    private final Provider resourceProvider;
    private final Provider serviceProvider;
    private final Provider analyticsProvider;
    private final Provider modelProvider;
    private final Provider extraProvider;

    /**
     * Index 3 variant for DownloadControllerImpl. The parameter order differs from the field
     * order: modelProvider comes third and later yields the DvUserDataSource, while configProvider
     * yields the TransportProvider. get() casts each resolved value to a fixed type, so an
     * argument passed in the wrong slot fails with ClassCastException only when get() runs.
     */
    public UserDvFactory(Provider utilProvider, Provider textProvider, DvtRemoteFileManagerProvider modelProvider,
            Provider prefsProvider, dagger.internal.Provider configProvider, dagger.internal.Provider serviceProvider,
            Provider resourceProvider, dagger.internal.Provider analyticsProvider, dagger.internal.Provider extraProvider) {
        this.providerIndex = 3;
        this.utilProvider = utilProvider;
        this.textProvider = textProvider;
        this.modelProvider = modelProvider;
        this.prefsProvider = prefsProvider;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.resourceProvider = resourceProvider;
        this.analyticsProvider = analyticsProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Index 2 variant for FlashbackViewModel. The DispatcherProviderFactory argument is not kept,
     * and get() creates a new DispatcherProvider for each view model instead.
     */
    public UserDvFactory(Provider utilProvider, Provider textProvider, ApplicationStringProvider configProvider,
            Provider prefsProvider, Provider resourceProvider, Provider serviceProvider,
            Provider analyticsProvider, HomeScreenModelFactory modelProvider, Provider extraProvider,
            DispatcherProviderFactory dispatcherProviderFactory) {
        this.providerIndex = 2;
        this.utilProvider = utilProvider;
        this.textProvider = textProvider;
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
        this.resourceProvider = resourceProvider;
        this.serviceProvider = serviceProvider;
        this.analyticsProvider = analyticsProvider;
        this.modelProvider = modelProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Index 1 variant for CloudAppFolderProvider. servicesFactory is stored in resourceProvider
     * and later handed over as is, without calling get() on it. The other eight slots are resolved
     * when get() runs.
     */
    public UserDvFactory(Provider utilProvider, Provider textProvider, ServicesFactory servicesFactory,
            Provider prefsProvider, ApplicationInstanceProvider serviceProvider,
            ClientSyncVaultCacheFactory analyticsProvider, SwitchingProvider modelProvider,
            AppServiceFactory extraProvider, dagger.internal.Provider configProvider) {
        this.providerIndex = 1;
        this.utilProvider = utilProvider;
        this.textProvider = textProvider;
        this.resourceProvider = servicesFactory;
        this.prefsProvider = prefsProvider;
        this.serviceProvider = serviceProvider;
        this.analyticsProvider = analyticsProvider;
        this.modelProvider = modelProvider;
        this.extraProvider = extraProvider;
        this.configProvider = configProvider;
    }

    /**
     * Index 4 variant, reached through the default branch of get(). All nine arguments are plain
     * Providers, and get() resolves each one and passes the results in the order the
     * PrivateFolderAuthorizationManager constructor expects.
     */
    public UserDvFactory(Provider utilProvider, Provider textProvider, Provider prefsProvider,
            Provider resourceProvider, Provider configProvider, Provider serviceProvider,
            Provider analyticsProvider, Provider modelProvider, Provider extraProvider) {
        this.providerIndex = 4;
        this.utilProvider = utilProvider;
        this.textProvider = textProvider;
        this.prefsProvider = prefsProvider;
        this.resourceProvider = resourceProvider;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.analyticsProvider = analyticsProvider;
        this.modelProvider = modelProvider;
        this.extraProvider = extraProvider;
    }

    public UserDvFactory(Provider utilProvider, Provider textProvider, Provider prefsProvider,
            dagger.internal.Provider configProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory modelProvider,
            ProviderSwitch extraProvider, Provider resourceProvider, dagger.internal.Provider serviceProvider,
            dagger.internal.Provider analyticsProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        // Index 0 builds a WlUserAccount. The DispatcherProviderFactory argument is not stored
        // here either.
        this.providerIndex = 0;
        this.utilProvider = utilProvider;
        this.textProvider = textProvider;
        this.prefsProvider = prefsProvider;
        this.configProvider = configProvider;
        this.modelProvider = modelProvider;
        this.extraProvider = extraProvider;
        this.resourceProvider = resourceProvider;
        this.serviceProvider = serviceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        // Providers are resolved here, at call time, not in the constructors. Each call therefore
        // sees whatever the providers return at that moment, and an exception thrown by a provider
        // surfaces from get().
        switch (this.providerIndex) {
            case 0:
                Logger2 logger2 = (Logger2) this.utilProvider.get();
                TextWrapper textWrapper = (TextWrapper) this.textProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) this.prefsProvider.get();
                // In this variant serviceProvider and analyticsProvider hold a
                // dagger.internal.Provider, so they are cast to that type before get() is called.
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.serviceProvider).get();
                AnalyticsService analyticsService = (AnalyticsService) ((dagger.internal.Provider) this.analyticsProvider).get();
                // configProvider, modelProvider, extraProvider and resourceProvider are passed as
                // providers, not resolved, so WlUserAccount decides when, or whether, to call
                // get() on them. Only the logger, text wrapper, preferences, config manager and
                // analytics are resolved now.
                return new WlUserAccount(logger2, textWrapper, preferencesApi, (dagger.internal.Provider) this.configProvider, (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.modelProvider, (ProviderSwitch) this.extraProvider, this.resourceProvider, sncConfigManager, analyticsService, new DispatcherProvider());
            case 1:
                // resourceProvider is cast to ServicesFactory and passed through unresolved, while
                // every other slot is resolved first. Here textProvider yields FormatUtils and
                // prefsProvider a TextWrapper, unlike in the other variants.
                return new CloudAppFolderProvider((Logger2) this.utilProvider.get(), (FormatUtils) this.textProvider.get(), (ServicesFactory) this.resourceProvider, (TextWrapper) this.prefsProvider.get(), (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.serviceProvider).get(), (ClientSyncVaultCache) ((ClientSyncVaultCacheFactory) this.analyticsProvider).get(), (ClientSyncMapper) ((SwitchingProvider) this.modelProvider).get(), (ThreadHelper) ((AppServiceFactory) this.extraProvider).get(), (AppConfig) ((dagger.internal.Provider) this.configProvider).get());
            case 2:
                Logger2 logger = (Logger2) this.utilProvider.get();
                AppInfo appInfo = (AppInfo) this.textProvider.get();
                FlashbackDataSource flashbackDataSource = (FlashbackDataSource) ((ApplicationStringProvider) this.configProvider).get();
                LocalBroadcastWrapper localBroadcastWrapper = (LocalBroadcastWrapper) this.prefsProvider.get();
                Resources resources = (Resources) this.resourceProvider.get();
                FlashbackDateFormatter flashbackDateFormatter = (FlashbackDateFormatter) this.serviceProvider.get();
                StoriesFeature storiesFeature = (StoriesFeature) this.analyticsProvider.get();
                FlashbackModel flashbackModel = (FlashbackModel) ((HomeScreenModelFactory) this.modelProvider).get();
                PhotosAndVideosCapabilityHelper capabilityHelper = (PhotosAndVideosCapabilityHelper) this.extraProvider.get();
                // Each call builds a new FlashbackViewModel with its own fresh DispatcherProvider,
                // so view models made by this factory never share a dispatcher instance.
                return new FlashbackViewModel(logger, appInfo, flashbackDataSource, localBroadcastWrapper, resources, flashbackDateFormatter, storiesFeature, flashbackModel, capabilityHelper, new DispatcherProvider());
            case 3:
                // All nine dependencies are resolved inside one argument list. Java evaluates
                // arguments left to right, so the providers are called in the order written here.
                return new DownloadControllerImpl((Logger) this.utilProvider.get(), (TextWrapper) this.textProvider.get(), (DvUserDataSource) ((DvtRemoteFileManagerProvider) this.modelProvider).get(), (Converter) this.prefsProvider.get(), (TransportProvider) ((dagger.internal.Provider) this.configProvider).get(), (DvtTransferSettings) ((dagger.internal.Provider) this.serviceProvider).get(), (FileCacheManager) this.resourceProvider.get(), (ChecksumCalculator) ((dagger.internal.Provider) this.analyticsProvider).get(), (DownloadStore) ((dagger.internal.Provider) this.extraProvider).get());
            // Any index other than 0 to 3 ends up here, and of the constructors shown only the
            // index 4 one sets such a value.
            default:
                // In this variant modelProvider yields the Logger2 and extraProvider the
                // PrivateFolderAuthSession, so the field names do not match what they supply.
                return new PrivateFolderAuthorizationManager((UserValidationManager) this.utilProvider.get(), (PrivateFolderConfiguration) this.textProvider.get(), (PreferenceManager) this.prefsProvider.get(), (AuthConfig) this.resourceProvider.get(), (ToastMaker) this.configProvider.get(), (PrivateFolderAuthCallbacks) this.serviceProvider.get(), (PrivateFolderDropOffRateAnalytics) this.analyticsProvider.get(), (Logger2) this.modelProvider.get(), (PrivateFolderAuthSession) this.extraProvider.get());
        }
    }
}
