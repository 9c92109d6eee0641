package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.content.Context;
import android.os.storage.StorageManager;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.analytics.AnalyticsProvider;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilFactory;
import com.bridato.syncdrive.android.model.gui.description.DescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.ProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationModule;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.cloudshare.retrofit.task.CreateShareTask;
import com.minonia.android.cloudshare.retrofit.task.DeleteShareTask;
import com.minonia.android.cloudshare.retrofit.task.ListSharesTask;
import com.minonia.android.cloudshare.retrofit.task.UpdateShareTask;
import com.minonia.android.cloudshare.service.CloudShareService;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.coroutines.CoroutineContextProviderFactory;
import com.minonia.android.di.DiModule;
import com.minonia.android.di.FeatureProvider;
import com.minonia.android.di.RcsConfigProvider;
import com.minonia.android.di.RcsProviderFactory;
import com.minonia.android.features.backup.BackupSettings;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.features.localcontent.upload.LocalContentUploadManager;
import com.minonia.android.features.search.model.PictureDescriptionRetriever;
import com.minonia.android.remotenotificationapi.RemoteNotificationConfig;
import com.minonia.android.remotenotificationapi.wl.RemoteNotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.util.AssetScannerUtils;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.messageminder.MessageMinderManager;
import com.minonia.mobilecomponents.android.messageminder.MessageMinderRepository;
import com.minonia.mobilecomponents.android.messageminder.MessageMinderStore;
import com.minonia.mobilecomponents.android.messageminder.call.CallHandler;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MmApiClient;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageManager;
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mobilecomponents.android.storage.StorageHelper;
import com.minonia.mobilecomponents.android.storage.util.StorageUtils;
import com.minonia.mockable.android.os.SystemWrapper;
import com.minonia.mockable.java.io.FileFactory;

import javax.inject.Provider;

/**
 * One factory class serves ten products; the type code picks which object get() builds, and each
 * constructor fixes the slot layout that its case reads back.
 */
public final class ServiceFactory implements dagger.internal.Factory {
    public final int type;
    private final Provider firstProvider;
    private final Provider fourthProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    /**
     * Generic constructor used for types 0, 1 and 9; the caller supplies the type code, and every
     * slot must hold the provider class its case casts to.
     */
    public ServiceFactory(dagger.internal.Factory first, dagger.internal.Factory second, dagger.internal.Factory third, Provider fourth, int type) {
        this.type = type;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    /**
     * Generic constructor for types 8 and 9, where every slot is read through plain
     * Provider.get().
     */
    public ServiceFactory(Provider fourth, Provider first, Provider second, Provider third, int type) {
        this.type = type;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    @Override
    public final Object get() {
        // Any type code outside 0 to 8 falls to the default branch and builds a
        // HandsetStorageOther, so an unexpected code fails late with a cast error rather than
        // here.
        switch (this.type) {
            case 0:
                // The fourth slot is passed through as a provider, not resolved, so that
                // dependency is fetched lazily by ConfigAwareRepositories.
                return new ConfigAwareRepositories((RepositoryStore) ((SwitchingProvider) this.firstProvider).get(), (CloudAppFolderProvider) ((UserDvFactory) this.secondProvider).get(), (AppConfig) ((dagger.internal.Provider) this.thirdProvider).get(), this.fourthProvider);
            case 1:
                return new CloudShareService((CreateShareTask) ((ProviderFactory) this.firstProvider).get(), (DeleteShareTask) ((DescriptionProvider) this.secondProvider).get(), (UpdateShareTask) ((DescriptionFactory) this.thirdProvider).get(), (ListSharesTask) ((UserUtilFactory) this.fourthProvider).get());
            case 2:
                // The second and third slots are handed over as objects themselves, not resolved
                // through get(); the type-2 constructor stores them directly.
                return new MessageMinderManager((CallHandler) this.fourthProvider.get(), (MessageMinderStore) this.firstProvider.get(), (AnalyticsProvider) this.secondProvider, (FeatureProvider) this.thirdProvider);
            case 3:
                // The second slot is passed as the config provider object itself, while the others
                // are resolved first.
                return new RcsMessageManager((Logger2) this.fourthProvider.get(), (MessageMinderRepository) ((RcsProviderFactory) this.firstProvider).get(), (MmApiClient) ((dagger.internal.Provider) this.thirdProvider).get(), (RcsConfigProvider) this.secondProvider);
            case 4:
                return new FavoritesManager((Logger2) this.fourthProvider.get(), (Context) this.firstProvider.get(), (AnalyticsService) ((dagger.internal.Provider) this.thirdProvider).get(), (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.secondProvider).get());
            case 5:
                // The fourth slot is passed unresolved as a provider; the other three are resolved
                // now.
                return new LocalContentUploadManager(this.fourthProvider, (BackupSettings) ((dagger.internal.Provider) this.thirdProvider).get(), (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.firstProvider).get(), (DataClassUtils) this.secondProvider.get());
            case 6:
                // A new CoroutineContextProvider is built on every call; the factory given to the
                // type-6 constructor is never stored.
                PictureDescriptionRetriever pictureDescriptionRetriever = new PictureDescriptionRetriever((BackupSyncTask) this.fourthProvider.get(), (DescriptionItemHelper) this.firstProvider.get(), (ClientSyncMapper) ((DescriptionProvider) this.secondProvider).get(), (ThumbnailRepository) this.thirdProvider.get(), new CoroutineContextPool());
                return pictureDescriptionRetriever;
            case 7:
                Logger2 logger = (Logger2) this.fourthProvider.get();
                Gson gson = (Gson) this.secondProvider.get();
                // The application module object is passed directly, not resolved; only the logger,
                // Gson and config come from providers.
                return new RemoteNotificationManager((ApplicationModule) this.firstProvider, logger, gson, (RemoteNotificationConfig) ((DescriptionDtoProvider) this.thirdProvider).get());
            case 8:
                return new AssetScannerUtils((Logger2) this.fourthProvider.get(), (FileFactory) this.firstProvider.get(), (StorageHelper) this.secondProvider.get(), (StorageUtils) this.thirdProvider.get());
            default:
                return new HandsetStorageOther((Logger2) this.fourthProvider.get(), (SystemWrapper) this.firstProvider.get(), (Context) this.secondProvider.get(), (StorageManager) ((dagger.internal.Provider) this.thirdProvider).get());
        }
    }

    /**
     * Type 4: the third slot must yield an AnalyticsService and the application instance provider
     * a ClientSyncManagerFactory.
     */
    public ServiceFactory(Provider fourth, Provider first, dagger.internal.Provider third, ApplicationInstanceProvider applicationInstanceProvider) {
        this.type = 4;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.thirdProvider = third;
        this.secondProvider = applicationInstanceProvider;
    }

    /**
     * Type 5: argument order is third, first, fourth, second, matching how case 5 reads the slots.
     */
    public ServiceFactory(dagger.internal.Provider third, dagger.internal.Provider first, Provider fourth, Provider second) {
        this.type = 5;
        this.fourthProvider = fourth;
        this.thirdProvider = third;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    public ServiceFactory(ApplicationModule applicationModule, Provider fourth, Provider second, DescriptionDtoProvider descriptionDtoProvider) {
        this.type = 7;
        this.firstProvider = applicationModule;
        this.fourthProvider = fourth;
        this.secondProvider = second;
        this.thirdProvider = descriptionDtoProvider;
    }

    /**
     * Type 2: the DiModule argument is accepted but not stored.
     */
    public ServiceFactory(DiModule diModule, Provider fourth, Provider first, AnalyticsProvider analyticsProvider, FeatureProvider featureProvider) {
        this.type = 2;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.secondProvider = analyticsProvider;
        this.thirdProvider = featureProvider;
    }

    /**
     * Type 6: the coroutine context factory argument is accepted but not stored.
     */
    public ServiceFactory(Provider fourth, Provider first, DescriptionProvider descriptionProvider, Provider third, CoroutineContextProviderFactory contextProviderFactory) {
        this.type = 6;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.secondProvider = descriptionProvider;
        this.thirdProvider = third;
    }

    /**
     * Type 3: the DiModule argument is accepted but not stored.
     */
    public ServiceFactory(DiModule diModule, Provider fourth, RcsProviderFactory rcsProviderFactory, dagger.internal.Provider third, RcsConfigProvider rcsConfigProvider) {
        this.type = 3;
        this.fourthProvider = fourth;
        this.firstProvider = rcsProviderFactory;
        this.thirdProvider = third;
        this.secondProvider = rcsConfigProvider;
    }
}
