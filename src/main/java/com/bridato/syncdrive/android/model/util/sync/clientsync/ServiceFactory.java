/*
 * Builds one of ten services on each get() call, choosing which by the type field. Four stored
 * provider slots supply the arguments. The first two constructors take the type directly, while
 * each other constructor fixes one type and stores its arguments in the slots that branch reads.
 * In some branches a slot is resolved with get(), after a cast to a concrete provider class. In
 * others the slot object itself is passed on. A slot that does not hold the class its branch
 * expects makes get() throw ClassCastException.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.content.Context;
import android.os.storage.StorageManager;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.analytics.AnalyticsProvider;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.ProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.cloudshare.retrofit.task.MembersTask;
import com.minonia.android.cloudshare.retrofit.task.ShareAuthTask;
import com.minonia.android.cloudshare.retrofit.task.ShareTask;
import com.minonia.android.cloudshare.retrofit.task.SharesInfoTask;
import com.minonia.android.cloudshare.service.CloudShareServiceImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.DiModule;
import com.minonia.android.di.FeatureProvider;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.di.RcsProviderFactory;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.features.localcontent.upload.UploadHeaderController;
import com.minonia.android.features.search.model.PictureDescriptionRetriever;
import com.minonia.android.remotenotificationapi.RemoteNotificationConfiguration;
import com.minonia.android.remotenotificationapi.wl.WlRemoteNotificationApi;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.messageminder.MessageMinderManager;
import com.minonia.mobilecomponents.android.messageminder.MessageMinderStore;
import com.minonia.mobilecomponents.android.messageminder.call.CallHandler;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateOpenHelper;
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mobilecomponents.android.storage.StorageHelper;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.java.io.FileFactory;

import javax.inject.Provider;

public final class ServiceFactory implements dagger.internal.Factory {
    /**
     * Values 0 to 8 have their own branch, and any other value builds HandsetStorageOther.
     */
    public final int type;
    /**
     * What each of the four slots holds depends on type, and the slot names do not follow
     * constructor argument order.
     */
    private final Provider firstProvider;
    private final Provider fourthProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    /**
     * The first three arguments go to the first, second and third slots in order, and the Provider
     * goes to the fourth slot.
     */
    public ServiceFactory(dagger.internal.Factory first, dagger.internal.Factory second, dagger.internal.Factory third, Provider fourth, int type) {
        this.type = type;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    /**
     * Here the fourth slot comes first, followed by the first, second and third slots.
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
        switch (this.type) {
            case 0:
                // The fourth slot is passed as a Provider rather than its value, while the other
                // three slots are cast and resolved.
                return new ConfigAwareRepositories((RepositoryStore) ((SwitchingProvider) this.firstProvider).get(), (CloudAppFolderProvider) ((UserDvFactory) this.secondProvider).get(), (AppConfig) ((dagger.internal.Provider) this.thirdProvider).get(), this.fourthProvider);
            case 1:
                // All four slots must be the specific provider classes named in these casts.
                return new CloudShareServiceImpl((ShareAuthTask) ((ProviderFactory) this.firstProvider).get(), (ShareTask) ((com.bridato.syncdrive.android.model.gui.description.SwitchingProvider) this.secondProvider).get(), (SharesInfoTask) ((DescriptionProviderFactory) this.thirdProvider).get(), (MembersTask) ((UserUtilProviderFactory) this.fourthProvider).get());
            case 2:
                // Only the fourth and first slots are resolved here. The second and third slots,
                // which the type-2 constructor fills with the analytics and feature providers, are
                // passed as they are.
                return new MessageMinderManager((CallHandler) this.fourthProvider.get(), (MessageMinderStore) this.firstProvider.get(), (AnalyticsProvider) this.secondProvider, (FeatureProvider) this.thirdProvider);
            case 3:
                // The second slot, which the type-3 constructor fills with the
                // LocalFileCacheProvider, is passed without get().
                return new com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateStore((Logger2) this.fourthProvider.get(), (MessageStateOpenHelper) ((RcsProviderFactory) this.firstProvider).get(), (MessageMinderApi) ((dagger.internal.Provider) this.thirdProvider).get(), (LocalFileCacheProvider) this.secondProvider);
            case 4:
                // The second slot holds the ApplicationInstanceProvider that the type-4
                // constructor stores. It is resolved to a ClientSyncManagerFactory.
                return new FavoritesManager((Logger2) this.fourthProvider.get(), (Context) this.firstProvider.get(), (AnalyticsService) ((dagger.internal.Provider) this.thirdProvider).get(), (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.secondProvider).get());
            case 5:
                // The fourth slot is passed unresolved, and the other three are resolved.
                return new UploadHeaderController(this.fourthProvider, (BackUpController) ((dagger.internal.Provider) this.thirdProvider).get(), (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.firstProvider).get(), (DataClassUtils) this.secondProvider.get());
            case 6:
                // The DispatcherProvider is created fresh on each call and does not come from a
                // slot.
                PictureDescriptionRetriever pictureDescriptionRetriever = new PictureDescriptionRetriever((ClientSyncQueries) this.fourthProvider.get(), (RemoteDescriptionFactory2) this.firstProvider.get(), (ClientSyncMapper) ((com.bridato.syncdrive.android.model.gui.description.SwitchingProvider) this.secondProvider).get(), (ThumbnailRepository) this.thirdProvider.get(), new DispatcherProvider());
                return pictureDescriptionRetriever;
            case 7:
                Logger2 logger = (Logger2) this.fourthProvider.get();
                Gson gson = (Gson) this.secondProvider.get();
                // The first slot, an AppComponent from the type-7 constructor, is passed as
                // itself. The DescriptionDtoHelper in the third slot is resolved to the
                // configuration.
                return new WlRemoteNotificationApi((AppComponent) this.firstProvider, logger, gson, (RemoteNotificationConfiguration) ((DescriptionDtoHelper) this.thirdProvider).get());
            case 8:
                // Type 8 is reached only through one of the two constructors that take a type.
                return new MediaCursorMapper((Logger2) this.fourthProvider.get(), (com.minonia.mockable.java.io.MockableFile) this.firstProvider.get(), (com.minonia.mobilecomponents.android.storage.StorageManager2) this.secondProvider.get(), (MediaFileUtils) this.thirdProvider.get());
            default:
                // Type 9 and any other unlisted value also end up in this branch.
                return new HandsetStorageOther((Logger2) this.fourthProvider.get(), (HandlerWrapper) this.firstProvider.get(), (Context) this.secondProvider.get(), (StorageManager) ((dagger.internal.Provider) this.thirdProvider).get());
        }
    }

    /**
     * Stores the ApplicationInstanceProvider in the second slot, which the type-4 branch resolves
     * to the ClientSyncManagerFactory.
     */
    public ServiceFactory(Provider fourth, Provider first, dagger.internal.Provider third, ApplicationInstanceProvider applicationInstanceProvider) {
        this.type = 4;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.thirdProvider = third;
        this.secondProvider = applicationInstanceProvider;
    }

    /**
     * Fixes type 5. The first dagger provider goes to the third slot, which the branch resolves to
     * the BackUpController, and the second goes to the first slot, which it resolves to the sync
     * preferences.
     */
    public ServiceFactory(dagger.internal.Provider third, dagger.internal.Provider first, Provider fourth, Provider second) {
        this.type = 5;
        this.fourthProvider = fourth;
        this.thirdProvider = third;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    /**
     * Fixes type 7. The component goes to the first slot and the DescriptionDtoHelper to the third
     * slot, matching the casts in the type-7 branch.
     */
    public ServiceFactory(AppComponent applicationModule, Provider fourth, Provider second, DescriptionDtoHelper descriptionDtoProvider) {
        this.type = 7;
        this.firstProvider = applicationModule;
        this.fourthProvider = fourth;
        this.secondProvider = second;
        this.thirdProvider = descriptionDtoProvider;
    }

    /**
     * Fixes type 2. The analytics and feature providers go to the second and third slots, which
     * that branch passes on without resolving.
     */
    public ServiceFactory(DiModule diModule, Provider fourth, Provider first, AnalyticsProvider analyticsProvider, FeatureProvider featureProvider) {
        this.type = 2;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.secondProvider = analyticsProvider;
        this.thirdProvider = featureProvider;
    }

    /**
     * Fixes type 6. The description SwitchingProvider goes to the second slot, which that branch
     * casts and resolves to the ClientSyncMapper.
     */
    public ServiceFactory(Provider fourth, Provider first, com.bridato.syncdrive.android.model.gui.description.SwitchingProvider descriptionProvider, Provider third, DispatcherProviderFactory contextProviderFactory) {
        this.type = 6;
        this.fourthProvider = fourth;
        this.firstProvider = first;
        this.secondProvider = descriptionProvider;
        this.thirdProvider = third;
    }

    /**
     * Fixes type 3. The RcsProviderFactory goes to the first slot and the LocalFileCacheProvider
     * to the second, as the type-3 branch expects.
     */
    public ServiceFactory(DiModule diModule, Provider fourth, RcsProviderFactory rcsProviderFactory, dagger.internal.Provider third, LocalFileCacheProvider rcsConfigProvider) {
        this.type = 3;
        this.fourthProvider = fourth;
        this.firstProvider = rcsProviderFactory;
        this.thirdProvider = third;
        this.secondProvider = rcsConfigProvider;
    }
}
