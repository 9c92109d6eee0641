/*
 * Builds one of six objects from get(), chosen by factoryId: a MediaDateResolver,
 * SipAnalyticsEventLogger, SharedStorageEligibilityCheck, SourcesModel, ManageStorageRetrofit or
 * CollectionManagerService. Each constructor fixes an id and stores its arguments in the same four
 * slots, a delegate plus three providers. The role of each slot differs by id, so get() casts the
 * slots back to the types that id expects. Providers are queried on every get() call and a new
 * object is returned each time. A slot holding the wrong type for its id fails with
 * ClassCastException only when get() runs, not at construction.
 */
package com.bridato.syncdrive.android.model.timeline;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.SessionTimer;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.SipAnalyticsEventLogger;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.sharedstorage.SharedValuesProvider;
import com.minonia.android.features.sharedstorage.di.SharedStorageProvider;
import com.minonia.android.features.sharedstorage.tasks.SharedStorageEligibilityCheck;
import com.minonia.android.features.sources.model.SourcesModel;
import com.minonia.android.managestorage.plans.network.ManageStorageRetrofit;
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.collectionmanager.api.CollectionApi;
import com.minonia.mobilecomponents.android.collectionmanager.config.CollectionConfig;
import com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService;
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable;

import javax.inject.Provider;

public final class TimelineServiceFactory implements dagger.internal.Factory {
    /**
     * Selects the branch in get(); 0 to 4 each have their own case, and any other value falls to
     * the CollectionManagerService branch.
     */
    public final int factoryId;
    /**
     * Generic slots whose meaning depends on factoryId; for example firstProvider yields the
     * Logger2 for ids 0 to 4 but the CollectionConfig for id 5.
     */
    private final Provider firstProvider;
    private final dagger.internal.Factory delegate;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    /**
     * Only way to build ids 1 and 3, since no typed constructor sets them; the caller must pass a
     * delegate and providers matching that id's case in get().
     */
    public TimelineServiceFactory(int factoryId, dagger.internal.Factory delegate, Provider firstProvider,
            Provider secondProvider, Provider thirdProvider) {
        this.factoryId = factoryId;
        this.firstProvider = firstProvider;
        this.delegate = delegate;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Sets up id 0; the DateHelper provider goes into thirdProvider, which get() casts back to
     * dagger.internal.Provider before calling it.
     */
    public TimelineServiceFactory(TimelineProviderFactory timelineProviderFactory, dagger.internal.Provider dateHelperProvider,
            Provider loggerProvider, Provider mimeTypeMapperProvider) {
        this.factoryId = 0;
        this.delegate = timelineProviderFactory;
        this.thirdProvider = dateHelperProvider;
        this.firstProvider = loggerProvider;
        this.secondProvider = mimeTypeMapperProvider;
    }

    /**
     * Sets up id 4; the plan-details provider must yield the ManageStorageConfiguration and the
     * delegate is passed on as the thumbnail factory in get().
     */
    public TimelineServiceFactory(ThumbnailProviderFactory2 thumbnailProviderFactory2, dagger.internal.Provider planDetailsProvider,
            dagger.internal.Provider requestHeadersProvider, Provider loggerProvider,
            DispatcherProviderFactory dispatcherProviderFactory) {
        this.factoryId = 4;
        this.delegate = thumbnailProviderFactory2;
        this.thirdProvider = planDetailsProvider;
        this.secondProvider = requestHeadersProvider;
        this.firstProvider = loggerProvider;
    }

    /**
     * Sets up id 2; the slot order follows the argument order, with the PwaConfigurable provider
     * in thirdProvider.
     */
    public TimelineServiceFactory(Provider loggerProvider, SharedStorageProvider sharedStorageProvider,
            Provider sharedValuesProvider, dagger.internal.Provider pwaConfigurableProvider,
            DispatcherProviderFactory dispatcherProviderFactory) {
        this.factoryId = 2;
        this.firstProvider = loggerProvider;
        this.delegate = sharedStorageProvider;
        this.secondProvider = sharedValuesProvider;
        this.thirdProvider = pwaConfigurableProvider;
    }

    /**
     * Sets up id 5; unlike the other ids, the logger goes in secondProvider and the collection
     * config in firstProvider, and the delegate's get() must yield the ClientSyncManagerFactory.
     */
    public TimelineServiceFactory(Provider collectionConfigProvider, dagger.internal.Provider collectionApiProvider,
            Provider loggerProvider, DispatcherProviderFactory dispatcherProviderFactory,
            ApplicationInstanceProvider applicationInstanceProvider) {
        this.factoryId = 5;
        this.firstProvider = collectionConfigProvider;
        this.thirdProvider = collectionApiProvider;
        this.secondProvider = loggerProvider;
        this.delegate = applicationInstanceProvider;
    }

    @Override
    public final Object get() {
        switch (this.factoryId) {
            case 0: {
                DateHelper dateHelper = (DateHelper) ((dagger.internal.Provider) this.thirdProvider).get();
                Logger2 logger = (Logger2) this.firstProvider.get();
                MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) this.secondProvider.get();
                return new MediaDateResolver((TimelineProviderFactory) this.delegate, dateHelper, logger, mimeTypeMapper);
            }
            // Id 1 hands over secondProvider itself rather than its value, so the analytics logger
            // receives it unresolved and can query it later.
            case 1: {
                Logger2 logger = (Logger2) this.firstProvider.get();
                SessionTimer modelUtils = (SessionTimer) this.thirdProvider.get();
                return new SipAnalyticsEventLogger(logger, (com.bridato.syncdrive.android.model.device.DeviceProviderFactory) this.delegate, this.secondProvider, modelUtils);
            }
            case 2: {
                Logger2 logger = (Logger2) this.firstProvider.get();
                SharedValuesProvider sharedValuesProvider = (SharedValuesProvider) this.secondProvider.get();
                PwaConfigurable pwaConfigurable = (PwaConfigurable) ((dagger.internal.Provider) this.thirdProvider).get();
                // A new DispatcherProvider is created on each call instead of being taken from a
                // provider.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                return new SharedStorageEligibilityCheck(logger, (SharedStorageProvider) this.delegate, sharedValuesProvider, pwaConfigurable, dispatcherProvider);
            }
            // Id 3 calls the delegate, cast to UserDvFactory, to get the CloudAppFolderProvider,
            // and passes thirdProvider to SourcesModel unresolved.
            case 3: {
                Logger2 logger = (Logger2) this.firstProvider.get();
                CloudAppFolderProvider cloudAppFolderProvider = (CloudAppFolderProvider) ((UserDvFactory) this.delegate).get();
                PreferencesApi preferencesApi = (PreferencesApi) this.secondProvider.get();
                return new SourcesModel(logger, cloudAppFolderProvider, preferencesApi, this.thirdProvider);
            }
            case 4: {
                ManageStorageConfiguration planDetails2 = (ManageStorageConfiguration) ((dagger.internal.Provider) this.thirdProvider).get();
                RequestHeaders requestHeaders = (RequestHeaders) ((dagger.internal.Provider) this.secondProvider).get();
                Logger2 logger = (Logger2) this.firstProvider.get();
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                return new ManageStorageRetrofit((ThumbnailProviderFactory2) this.delegate, planDetails2, requestHeaders, logger, dispatcherProvider);
            }
            // Reached for id 5 and for any id outside 0 to 4.
            default: {
                CollectionConfig collectionConfig = (CollectionConfig) this.firstProvider.get();
                CollectionApi collectionApi = (CollectionApi) ((dagger.internal.Provider) this.thirdProvider).get();
                Logger2 logger = (Logger2) this.secondProvider.get();
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                ClientSyncManagerFactory clientSyncManager = (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.delegate).get();
                return new CollectionManagerService(collectionConfig, collectionApi, logger, dispatcherProvider, clientSyncManager);
            }
        }
    }
}
