/*
 * Builds one of four objects on demand, chosen by the providerId that each constructor fixes: 0
 * builds a UsageRepository, 1 an UpgradeNotificationBootHandler, 2 a PrivateFolderUploadTransfer
 * and 3 a LocalThumbnailsFactory. Each constructor stores its dependency providers in seven
 * generic slots. get() casts each slot back to the type that id expects, so a slot's meaning
 * depends on the id. In every constructor the parameters come in the same order as the arguments
 * of the object get() builds, which is why some constructors fill the slots out of name order.
 * Each get() call returns a new instance; whether dependencies are shared depends on the providers
 * passed in.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AlarmReRegistrar;
import com.bridato.syncdrive.android.model.util.SwitchingFactory;
import com.bridato.syncdrive.android.model.util.UpgradeNotificationBootHandler;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UploadRequestBuilder;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.PrivateFolderUploadTransfer;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.thumbnailmanager.BitmapRotator;
import com.minonia.mobilecomponents.android.thumbnailmanager.LocalThumbnailsFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper;

import android.content.Context;

import javax.inject.Provider;

public final class ProviderFactory implements dagger.internal.Factory {
    /**
     * Holds 0 to 3, set by whichever constructor was used; get() treats any value other than 0, 1
     * or 2 as the thumbnail-factory case.
     */
    public final int providerId;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider sixthProvider;
    private final Provider seventhProvider;

    /**
     * Id 0. The parameter order matches UsageRepository's constructor, and the request-builder and
     * DvApi factories fill slots six and seven.
     */
    public ProviderFactory(Provider firstProvider, dagger.internal.Provider secondProvider,
            dagger.internal.Provider thirdProvider, Provider fourthProvider,
            Provider fifthProvider, DispatcherProviderFactory dispatcherProviderFactory,
            RequestBuilderFactory sixthProvider,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory seventhProvider) {
        this.providerId = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Id 1. Slot six is taken before slot five because get() passes the AppConfig from slot six
     * ahead of the NotificationManager from slot five, which is UpgradeNotificationBootHandler's
     * argument order.
     */
    public ProviderFactory(Provider firstProvider, dagger.internal.Provider secondProvider,
            dagger.internal.Provider thirdProvider, Provider fourthProvider,
            dagger.internal.Provider sixthProvider, Provider fifthProvider,
            SwitchingFactory seventhProvider) {
        this.providerId = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Id 2. The ThumbnailProviderFactory2 goes into slot two. The parameters then run first,
     * second, fourth, fifth, third, sixth, seventh, the order in which get() reads them to build
     * PrivateFolderUploadTransfer.
     */
    public ProviderFactory(Provider firstProvider,
            ThumbnailProviderFactory2 secondProvider, Provider fourthProvider,
            Provider fifthProvider, Provider thirdProvider,
            Provider sixthProvider,
            PrivateFolderComponentFactory seventhProvider) {
        this.providerId = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Id 3. The arguments are reshuffled on assignment: argument two goes to slot four, three to
     * slot five, four to slot two and five to slot three. get() reads slot four as Context, five
     * as PictureHelper, two as BitmapRotator and three as StorageManager2. Callers therefore pass
     * the logger, Context, PictureHelper, BitmapRotator and StorageManager2, then the two
     * thumbnail sizes.
     */
    public ProviderFactory(Provider firstProvider, Provider secondProvider,
            Provider thirdProvider, Provider fourthProvider,
            Provider fifthProvider, Provider sixthProvider,
            Provider seventhProvider) {
        this.providerId = 3;
        this.firstProvider = firstProvider;
        this.fourthProvider = secondProvider;
        this.fifthProvider = thirdProvider;
        this.secondProvider = fourthProvider;
        this.thirdProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    @Override
    public final Object get() {
        // Each case unwraps its slots with casts that assume the constructor for that id was used;
        // a slot holding another type fails with ClassCastException.
        switch (this.providerId) {
            case 0:
                Context context = (Context) this.firstProvider.get();
                AtpAuthSession authSession = (AtpAuthSession) ((dagger.internal.Provider) this.secondProvider).get();
                ServiceUnavailableHandler serviceUnavailableHandler = (ServiceUnavailableHandler) ((dagger.internal.Provider) this.thirdProvider).get();
                Logger2 logger = (Logger2) this.fourthProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) this.fifthProvider.get();
                // A new DispatcherProvider is built for each UsageRepository instead of being
                // taken from a provider.
                DispatcherProvider dispatchers = new DispatcherProvider();
                UploadRequestBuilder requestBuilder = (UploadRequestBuilder) ((RequestBuilderFactory) this.sixthProvider).get();
                // The DvApi factory itself is handed on, not its product, so UsageRepository calls
                // get() on it for each request.
                DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiModule = (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.seventhProvider;
                return new UsageRepository(context, authSession, serviceUnavailableHandler, logger, preferencesApi, dispatchers, requestBuilder, dvApiModule);
            case 1:
                Logger2 log = (Logger2) this.firstProvider.get();
                SyncStateController syncStateController = (SyncStateController) ((dagger.internal.Provider) this.secondProvider).get();
                SyncConfigurationPrefHelper syncConfigPrefHelper = (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.thirdProvider).get();
                NabUtil nabUtil = (NabUtil) this.fourthProvider.get();
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) this.sixthProvider).get();
                NotificationManager notificationManager = (NotificationManager) this.fifthProvider.get();
                // Slot seven is called through SwitchingFactory.get() to obtain the
                // AlarmReRegistrar.
                AlarmReRegistrar alarmReRegistrar = (AlarmReRegistrar) ((SwitchingFactory) this.seventhProvider).get();
                return new UpgradeNotificationBootHandler(log, syncStateController, syncConfigPrefHelper, nabUtil, appConfig, notificationManager, alarmReRegistrar);
            case 2:
                ThumbnailRepository thumbnailRepo = (ThumbnailRepository) this.firstProvider.get();
                ThumbnailCacheManager thumbnailCacheManager = (ThumbnailCacheManager) ((ThumbnailProviderFactory2) this.secondProvider).get();
                TextWrapper textWrapper = (TextWrapper) this.fourthProvider.get();
                Logger2 logger2 = (Logger2) this.fifthProvider.get();
                SyncState syncState = (SyncState) this.thirdProvider.get();
                RemoteDescriptionFactory2 descriptionFactory = (RemoteDescriptionFactory2) this.sixthProvider.get();
                // The PrivateFolderComponentFactory in slot seven is passed on as it is, without
                // calling get().
                return new PrivateFolderUploadTransfer(thumbnailRepo, thumbnailCacheManager, textWrapper, logger2, syncState, descriptionFactory, (PrivateFolderComponentFactory) this.seventhProvider);
            default:
                com.minonia.android.util.Logger logger3 = (com.minonia.android.util.Logger) this.firstProvider.get();
                Context context2 = (Context) this.fourthProvider.get();
                PictureHelper pictureHelper = (PictureHelper) this.fifthProvider.get();
                BitmapRotator bitmapRotator = (BitmapRotator) this.secondProvider.get();
                StorageManager2 storageManager = (StorageManager2) this.thirdProvider.get();
                // Both sizes come from Integer providers and are unboxed here, so a null value
                // throws NullPointerException.
                int thumbnailSize = (Integer) this.sixthProvider.get();
                int desiredThumbnailSize = (Integer) this.seventhProvider.get();
                return new LocalThumbnailsFactory(logger3, context2, pictureHelper, bitmapRotator, storageManager, thumbnailSize, desiredThumbnailSize);
        }
    }
}
