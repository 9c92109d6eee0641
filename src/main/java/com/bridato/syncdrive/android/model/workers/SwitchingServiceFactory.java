/*
 * One Dagger factory class builds one of six objects, chosen by the id that its constructor fixes:
 * 0 gives a FileDownloadController, 1 an AtpConfigProvider, 2 a MediaNewFolderHandler, 3 a
 * ShareUtil, 4 a DigitalVaultBackUpService and 5 an SncNetworkManager. All six constructors write
 * into the same eight slots in their own order. The matching get() branch reads each slot under
 * the type its constructor stored there, so a slot's content depends on the id. Branches resolve
 * slots into locals before constructing, create some helpers themselves, and pass a few slots on
 * uncalled.
 */
package com.bridato.syncdrive.android.model.workers;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.store.LocalStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.manager.FileCache;
import com.bridato.syncdrive.android.model.nab.AuthFallback;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.thumbnails.PinningConfigurationFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.authentication.atp.AtpConfigProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.refinepaths.MediaNewFolderHandler;
import com.minonia.android.network.dagger.NetworkApiProvider;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.share.sdk.util.ShareUtil;
import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkManager;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;
import com.minonia.mobilecomponents.android.snc.network.ApiFactory;
import com.minonia.mobilecomponents.android.snc.pinning.ConfigVerifier;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;
import com.minonia.mobilecomponents.android.snc.utils.ShareUxDiFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.List;

public final class SwitchingServiceFactory implements dagger.internal.Factory {
    // Selects which object get() builds; the provider slots below hold different dependencies per id.
    public final int id;
    /**
     * Typed as dagger.internal.Provider so the id 5 constructor can store a NetworkFactory here, which
     * get() then passes on without calling it.
     */
    private final dagger.internal.Provider firstProvider;
    /**
     * Every branch resolves this slot: as Logger2 for ids 0, 2 and 3, AuthTokenStorage for id 1,
     * DVTBackUpObserverStore for id 4 and Context for id 5.
     */
    private final javax.inject.Provider secondProvider;
    /**
     * Read through a different type per id: DvServiceFactory for 0, a dagger.internal.Provider
     * cast for 1 and 4, PlaylistQueryWorkerFactory for 3 and PinningConfigurationFactory for 5.
     * For id 2 it is passed on uncalled to MediaNewFolderHandler.
     */
    private final javax.inject.Provider thirdProvider;
    /**
     * Resolved in every branch: FileCache, UserAgentBuilder, NotificationManager, Context,
     * com.minonia.android.util.Logger and Logger2 for ids 0 through 5.
     */
    private final javax.inject.Provider fourthProvider;
    /**
     * Resolved in every branch: ValueConverter, AuthFallback, Gson, ItemDescriptionWorker,
     * MessageWrapper and TextWrapper for ids 0 through 5.
     */
    private final javax.inject.Provider fifthProvider;
    /**
     * Resolved as ThumbnailRetryHash, PreferencesApi, ThumbnailRepository,
     * FolderItemTransferObserverStore and MessageWrapper for ids 0, 2, 3, 4 and 5. For id 1 it
     * goes uncalled into AtpConfigProvider.
     */
    private final javax.inject.Provider sixthProvider;
    /**
     * Resolved in every branch: TextWrapper, Resources, Context, DescriptionItemHelper,
     * FeatureChecker and SncConfigStore for ids 0 through 5.
     */
    private final javax.inject.Provider seventhProvider;
    /**
     * Read as ProviderSwitch for id 0, through a dagger.internal.Provider cast for id 1, as
     * AppComponent for ids 2 and 4, and as SipServiceFactory for id 3. For id 5 it is passed to
     * SncNetworkManager uncalled.
     */
    private final javax.inject.Provider eighthProvider;

    /**
     * Sets id 1. The first, third and eighth slots must be dagger.internal.Provider because get()
     * casts all three to that type before calling them.
     */
    public SwitchingServiceFactory(dagger.internal.Provider firstProvider, dagger.internal.Provider thirdProvider, dagger.internal.Provider eighthProvider, javax.inject.Provider secondProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, javax.inject.Provider seventhProvider) {
        this.id = 1;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.eighthProvider = eighthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Sets id 0. The DvServiceFactory and ProviderSwitch go straight into the third and eighth
     * slots, so each must also be a javax.inject.Provider. get() casts them back before calling.
     */
    public SwitchingServiceFactory(dagger.internal.Provider firstProvider, javax.inject.Provider secondProvider, DvServiceFactory dvServiceFactory, ProviderSwitch providerSwitch, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, javax.inject.Provider seventhProvider) {
        this.id = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = dvServiceFactory;
        this.eighthProvider = providerSwitch;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Sets id 2. The AppComponent in the eighth slot later supplies the BackupPathHelper, and
     * get() builds its DispatcherProvider itself rather than taking one from here.
     */
    public SwitchingServiceFactory(javax.inject.Provider secondProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, javax.inject.Provider seventhProvider, dagger.internal.Provider firstProvider, javax.inject.Provider thirdProvider, AppComponent appComponent, DispatcherProviderFactory dispatcherProviderFactory) {
        this.id = 2;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.eighthProvider = appComponent;
    }

    /**
     * Sets id 3. PlaylistQueryWorkerFactory fills the third slot and SipServiceFactory the eighth.
     * get() casts them back to these types to obtain a PlaylistQueryWorker and a
     * FileUriIntentFactory.
     */
    public SwitchingServiceFactory(javax.inject.Provider secondProvider, javax.inject.Provider fourthProvider, PlaylistQueryWorkerFactory playlistQueryWorkerFactory, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, javax.inject.Provider seventhProvider, SipServiceFactory sipServiceFactory, dagger.internal.Provider firstProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        this.id = 3;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.thirdProvider = playlistQueryWorkerFactory;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = sipServiceFactory;
        this.firstProvider = firstProvider;
    }

    /**
     * Sets id 5. PinningConfigurationFactory fills the third slot, and the eighth slot is passed
     * on as a provider. Of the factory arguments, only networkFactory and
     * pinningConfigurationFactory are stored.
     */
    public SwitchingServiceFactory(javax.inject.Provider secondProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, NetworkApiProvider networkFactory, javax.inject.Provider seventhProvider, PinningConfigurationFactory pinningConfigurationFactory, ApiFactory sncNetworkUtilsFactory, ShareUxDiFactory sncUtilsFactory, javax.inject.Provider eighthProvider) {
        this.id = 5;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.firstProvider = networkFactory;
        this.seventhProvider = seventhProvider;
        this.thirdProvider = pinningConfigurationFactory;
        this.eighthProvider = eighthProvider;
    }

    /**
     * Sets id 4. The third slot must be a dagger.internal.Provider for the cast in get(), and the
     * AppComponent in the eighth slot supplies a List.
     */
    public SwitchingServiceFactory(dagger.internal.Provider firstProvider, DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider secondProvider, dagger.internal.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, javax.inject.Provider seventhProvider, AppComponent appComponent) {
        this.id = 4;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = appComponent;
    }

    @Override
    public final Object get() {
        // Only the constructors set id, to values 0 through 5. Ids 0 to 4 have their own cases, so
        // the default branch serves id 5.
        switch (this.id) {
            case 0:
                // The cast to dagger.internal.Provider only holds for id 0. The id 5 constructor puts a
                // NetworkFactory in this slot.
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.firstProvider).get();
                Logger2 logger2 = (Logger2) this.secondProvider.get();
                // The third slot is called through its DvServiceFactory type, and the eighth slot
                // through ProviderSwitch. All eight slots are resolved before
                // FileDownloadController is built.
                LocalStore localStore = (LocalStore) ((DvServiceFactory) this.thirdProvider).get();
                UserDvRequestApi userDvRequestApi = (UserDvRequestApi) ((ProviderSwitch) this.eighthProvider).get();
                FileCache fileCache = (FileCache) this.fourthProvider.get();
                ValueConverter valueConverter = (ValueConverter) this.fifthProvider.get();
                ThumbnailRetryHash thumbnailRetryHash = (ThumbnailRetryHash) this.sixthProvider.get();
                TextWrapper textWrapper = (TextWrapper) this.seventhProvider.get();
                return new FileDownloadController(sncConfigManager, logger2, localStore, userDvRequestApi, fileCache, valueConverter, thumbnailRetryHash, textWrapper);
            case 1:
                BaseRequestHeaders baseRequestHeaders = (BaseRequestHeaders) ((dagger.internal.Provider) this.firstProvider).get();
                SncConfigManager sncConfigManager2 = (SncConfigManager) ((dagger.internal.Provider) this.thirdProvider).get();
                AuthTokenStorage authTokenStorage = (AuthTokenStorage) this.secondProvider.get();
                UserAgentBuilder userAgentBuilder = (UserAgentBuilder) this.fourthProvider.get();
                AuthFallback authFallback = (AuthFallback) this.fifthProvider.get();
                FeatureAvailability featureAvailability = (FeatureAvailability) ((dagger.internal.Provider) this.eighthProvider).get();
                Resources resources = (Resources) this.seventhProvider.get();
                // The sixth slot goes in uncalled, so AtpConfigProvider receives a provider, not a
                // resolved value. The other seven slots are resolved first.
                return new AtpConfigProvider(baseRequestHeaders, sncConfigManager2, authTokenStorage, userAgentBuilder, authFallback, featureAvailability, this.sixthProvider, resources);
            case 2:
                Logger2 logger22 = (Logger2) this.secondProvider.get();
                NotificationManager notificationManager = (NotificationManager) this.fourthProvider.get();
                Gson gson = (Gson) this.fifthProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) this.sixthProvider.get();
                Context context = (Context) this.seventhProvider.get();
                SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.firstProvider).get();
                // The eighth slot is called through its AppComponent type to obtain a
                // BackupPathHelper.
                BackupPathHelper backupPathHelper = (BackupPathHelper) ((AppComponent) this.eighthProvider).get();
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                // The third slot is passed on uncalled, and each call to get() creates its own
                // DispatcherProvider.
                return new MediaNewFolderHandler(logger22, notificationManager, gson, preferencesApi, context, syncConfigurationPrefHelper, this.thirdProvider, backupPathHelper, dispatcherProvider);
            case 3:
                Logger2 logger23 = (Logger2) this.secondProvider.get();
                Context context2 = (Context) this.fourthProvider.get();
                PlaylistQueryWorker playlistQueryWorker = (PlaylistQueryWorker) ((PlaylistQueryWorkerFactory) this.thirdProvider).get();
                ItemDescriptionWorker itemDescriptionWorker = (ItemDescriptionWorker) this.fifthProvider.get();
                ThumbnailRepository thumbnailRepository = (ThumbnailRepository) this.sixthProvider.get();
                DescriptionItemHelper descriptionItemHelper = (DescriptionItemHelper) this.seventhProvider.get();
                FileUriIntentFactory fileUriIntentFactory = (FileUriIntentFactory) ((SipServiceFactory) this.eighthProvider).get();
                PermissionChecker permissionChecker = (PermissionChecker) ((dagger.internal.Provider) this.firstProvider).get();
                DispatcherProvider dispatcherProvider2 = new DispatcherProvider();
                // All eight slots are resolved, the third and eighth through their factory types,
                // and a fresh DispatcherProvider is added.
                return new ShareUtil(logger23, context2, playlistQueryWorker, itemDescriptionWorker, thumbnailRepository, descriptionItemHelper, fileUriIntentFactory, permissionChecker, dispatcherProvider2);
            case 4:
                UploadTaskProvider uploadTaskProvider = (UploadTaskProvider) ((dagger.internal.Provider) this.firstProvider).get();
                DispatcherProvider dispatcherProvider3 = new DispatcherProvider();
                DVTBackUpObserverStore dVTBackUpObserverStore = (DVTBackUpObserverStore) this.secondProvider.get();
                DvtTransferSettings dvtTransferSettings = (DvtTransferSettings) ((dagger.internal.Provider) this.thirdProvider).get();
                // Unlike the other branches, this one resolves the fourth slot as
                // com.minonia.android.util.Logger rather than Logger2.
                com.minonia.android.util.Logger logger24 = (com.minonia.android.util.Logger) this.fourthProvider.get();
                MessageWrapper messageWrapper = (MessageWrapper) this.fifthProvider.get();
                FolderItemTransferObserverStore folderItemTransferObserverStore = (FolderItemTransferObserverStore) this.sixthProvider.get();
                FeatureChecker featureChecker = (FeatureChecker) this.seventhProvider.get();
                // The eighth slot is called through its AppComponent type, and the result is used
                // as a raw List.
                List list = (List) ((AppComponent) this.eighthProvider).get();
                return new DigitalVaultBackUpService(uploadTaskProvider, dispatcherProvider3, dVTBackUpObserverStore, dvtTransferSettings, logger24, messageWrapper, folderItemTransferObserverStore, featureChecker, list);
            default:
                Context context3 = (Context) this.secondProvider.get();
                Logger2 logger25 = (Logger2) this.fourthProvider.get();
                TextWrapper textWrapper2 = (TextWrapper) this.fifthProvider.get();
                MessageWrapper messageWrapper2 = (MessageWrapper) this.sixthProvider.get();
                SncConfigStore sncConfigStore = (SncConfigStore) this.seventhProvider.get();
                // The third slot is called through PinningConfigurationFactory to obtain the
                // ConfigVerifier.
                ConfigVerifier pinningConfiguration = (ConfigVerifier) ((PinningConfigurationFactory) this.thirdProvider).get();
                SncNetworkUtils sncNetworkUtils = new SncNetworkUtils();
                // The first slot is cast to NetworkApiProvider and passed as an object, and the
                // eighth slot goes in uncalled. SncNetworkUtils and SuspendedFileLookup are
                // created new on each call.
                return new SncNetworkManager(context3, logger25, textWrapper2, messageWrapper2, (NetworkApiProvider) this.firstProvider, sncConfigStore, pinningConfiguration, sncNetworkUtils, new SuspendedFileLookup(8), this.eighthProvider);
        }
    }
}
