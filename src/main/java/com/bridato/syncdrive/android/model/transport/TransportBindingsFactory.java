/*
 * One Dagger factory class serves five unrelated bindings: ShareAdHocDownloader,
 * MmRestoreListener, AppUpdateHandler, ImageEditedSaveHandler and NotificationIntentFactory. The
 * constructor that is called fixes caseIndex, and get() switches on it to resolve and cast the ten
 * stored providers into that binding's constructor arguments. The ten fields are positional slots
 * whose meaning changes per case. Some slots hold the dependency object itself, or a provider that
 * is passed on without being resolved. Each get() call resolves the providers again and builds a
 * new object.
 */
package com.bridato.syncdrive.android.model.transport;

import android.content.Context;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.analytics.AnalyticsServiceFactory;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

/**
 * The raw Factory's get() returns Object, so callers cast the result to the type caseIndex
 * selects: 0 gives ShareAdHocDownloader, 1 MmRestoreListener, 2 AppUpdateHandler, 3
 * ImageEditedSaveHandler, and 4, through the default branch, NotificationIntentFactory.
 */
public final class TransportBindingsFactory implements dagger.internal.Factory {
    // Selects which binding get() builds; set by the constructor used.
    public final int caseIndex;
    /**
     * Slot names say nothing about what a slot holds. In case 0 ninthProvider is the
     * ApplicationInstanceProvider itself, in case 1 an AnalyticsServiceFactory whose get() yields
     * an MmNotificationHandler, in case 2 a SwitchingServiceFactory passed on as-is, in case 3 an
     * unresolved dagger.internal.Provider, and in case 4 a BitmapUtils provider. Changing a
     * constructor's assignments without changing the matching branch in get() feeds the wrong
     * dependency or fails a cast.
     */
    private final javax.inject.Provider eighthProvider;
    private final javax.inject.Provider fifthProvider;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider ninthProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider seventhProvider;
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider tenthProvider;
    private final javax.inject.Provider thirdProvider;

    /**
     * Case 0 (ShareAdHocDownloader): the second argument goes to ninthProvider and the third to
     * tenthProvider, so parameters do not follow slot order; the declared types
     * ApplicationInstanceProvider and ThumbnailProviderFactory are what set this overload apart
     * under Java overload resolution.
     */
    public TransportBindingsFactory(javax.inject.Provider firstProvider, ApplicationInstanceProvider ninthProvider,
            ThumbnailProviderFactory tenthProvider, javax.inject.Provider secondProvider,
            javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider,
            javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider,
            javax.inject.Provider seventhProvider, javax.inject.Provider eighthProvider) {
        // caseIndex is final and set once, so an instance always builds the same binding.
        this.caseIndex = 0;
        this.firstProvider = firstProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    /**
     * Case 1 (MmRestoreListener): ninthProvider is an AnalyticsServiceFactory and tenthProvider a
     * dagger.internal.Provider; sixthProvider is passed on unresolved.
     */
    public TransportBindingsFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider,
            AnalyticsServiceFactory ninthProvider, javax.inject.Provider thirdProvider,
            dagger.internal.Provider tenthProvider, javax.inject.Provider fourthProvider,
            javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider,
            javax.inject.Provider seventhProvider, javax.inject.Provider eighthProvider) {
        this.caseIndex = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        // The third argument lands in ninthProvider and the fifth in tenthProvider, so
        // thirdProvider takes the fourth argument and fourthProvider the sixth.
        this.ninthProvider = ninthProvider;
        this.thirdProvider = thirdProvider;
        this.tenthProvider = tenthProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    /**
     * Case 2 (AppUpdateHandler): ninthProvider is the SwitchingServiceFactory passed as-is,
     * tenthProvider a dagger.internal.Provider resolved in get().
     */
    public TransportBindingsFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider,
            javax.inject.Provider thirdProvider, SwitchingServiceFactory ninthProvider,
            javax.inject.Provider fourthProvider, dagger.internal.Provider tenthProvider,
            javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider,
            javax.inject.Provider seventhProvider, javax.inject.Provider eighthProvider) {
        // Here the fourth argument fills ninthProvider and the sixth fills tenthProvider, so
        // fourthProvider takes the fifth argument and fifthProvider the seventh.
        this.caseIndex = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.ninthProvider = ninthProvider;
        this.fourthProvider = fourthProvider;
        this.tenthProvider = tenthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    /**
     * Case 3 (ImageEditedSaveHandler): parameter order differs from the field order; seventh to
     * tenth are dagger.internal.Provider, and ninth is passed on unresolved.
     */
    public TransportBindingsFactory(javax.inject.Provider firstProvider, dagger.internal.Provider seventhProvider,
            dagger.internal.Provider eighthProvider, dagger.internal.Provider ninthProvider, dagger.internal.Provider tenthProvider,
            javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider,
            javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider,
            javax.inject.Provider sixthProvider) {
        // Arguments 2 to 5 fill slots seventh to tenth and arguments 6 to 10 fill second to sixth;
        // for example the sixth argument becomes secondProvider and is resolved in get() as the
        // DialogFactory.
        this.caseIndex = 3;
        this.firstProvider = firstProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * Case 4 (NotificationIntentFactory, built by the default branch of get()): arguments map to
     * slots in order, and every parameter is a plain javax.inject.Provider, which is what
     * separates this overload from the others.
     */
    public TransportBindingsFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider,
            javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider,
            javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider,
            javax.inject.Provider seventhProvider, javax.inject.Provider eighthProvider,
            javax.inject.Provider ninthProvider, javax.inject.Provider tenthProvider) {
        this.caseIndex = 4;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
    }

    @Override
    public final Object get() {
        // The constructors only assign 0 to 4, so default is reached for case 4 alone.
        switch (caseIndex) {
            case 0:
                {
                    MediaTypeResolver mediaTypeResolver = (MediaTypeResolver) firstProvider.get();
                    // The ThumbnailCacheManager comes from the ThumbnailProviderFactory stored in
                    // tenthProvider, cast back to the type constructor 0 declared for it.
                    ThumbnailCacheManager thumbnailCacheManager = (ThumbnailCacheManager) ((ThumbnailProviderFactory) tenthProvider)
                            .get();
                    FileContentMapper fileContentMapper = (FileContentMapper) secondProvider.get();
                    com.minonia.android.networkmanager.reachability.ReachabilityMonitor reachabilityMonitor = (com.minonia.android.networkmanager.reachability.ReachabilityMonitor) thirdProvider.get();
                    TelephonyState telephonyState = (TelephonyState) fourthProvider.get();
                    BatteryState batteryState = (BatteryState) fifthProvider.get();
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) sixthProvider.get();
                    WindowManager windowManager = (WindowManager) seventhProvider.get();
                    com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository thumbnailRepository = (com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository) eighthProvider.get();
                    // ninthProvider is cast and passed itself, not its get() result, because in
                    // case 0 that slot holds the ApplicationInstanceProvider directly;
                    // ShareAdHocDownloader takes it second and the ThumbnailCacheManager third.
                    return new ShareAdHocDownloader(mediaTypeResolver, (ApplicationInstanceProvider) ninthProvider,
                            thumbnailCacheManager, fileContentMapper, reachabilityMonitor, telephonyState, batteryState,
                            logger, windowManager, thumbnailRepository);
                }
            case 1:
                {
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) firstProvider.get();
                    Context context = (Context) secondProvider.get();
                    // The AnalyticsServiceFactory from constructor 1 is resolved, and its product
                    // is cast to the MmNotificationHandler that MmRestoreListener takes third.
                    com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler notificationHandler = (com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler) ((AnalyticsServiceFactory) ninthProvider)
                            .get();
                    PausedTransferMessageProvider pausedTransferMessageProvider = (PausedTransferMessageProvider) thirdProvider.get();
                    com.minonia.android.features.appfeedback.AppFeedbackManager appFeedbackManager = (com.minonia.android.features.appfeedback.AppFeedbackManager) ((dagger.internal.Provider) tenthProvider)
                            .get();
                    RestoreAnalytics restoreAnalytics = (RestoreAnalytics) fourthProvider.get();
                    com.minonia.mockable.android.widget.ToastMaker toastMaker = (com.minonia.mockable.android.widget.ToastMaker) fifthProvider.get();
                    com.minonia.android.features.restore.RestoreListener restoreListener = (com.minonia.android.features.restore.RestoreListener) seventhProvider.get();
                    com.minonia.mockable.android.os.SdkVersion sdkVersion = (com.minonia.mockable.android.os.SdkVersion) eighthProvider.get();
                    // sixthProvider goes in uncalled as the eighth argument, so MmRestoreListener
                    // controls when it is resolved; every other slot was resolved above.
                    return new com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmRestoreListener(logger,
                            context, notificationHandler, pausedTransferMessageProvider, appFeedbackManager,
                            restoreAnalytics, toastMaker, sixthProvider, restoreListener, sdkVersion);
                }
            case 2:
                {
                    NabUtil nabUtil = (NabUtil) firstProvider.get();
                    com.minonia.android.util.AppInfo appInfo = (com.minonia.android.util.AppInfo) secondProvider.get();
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) thirdProvider.get();
                    com.minonia.mockable.android.content.IntentFactory intentFactory = (com.minonia.mockable.android.content.IntentFactory) fourthProvider.get();
                    // AppConfig comes from tenthProvider, the sixth constructor argument in case
                    // 2, and is resolved here like the other slots, unlike ninthProvider.
                    com.bridato.syncdrive.android.model.configuration.AppConfig appConfig = (com.bridato.syncdrive.android.model.configuration.AppConfig) ((dagger.internal.Provider) tenthProvider)
                            .get();
                    NotificationManager notificationManager = (NotificationManager) fifthProvider.get();
                    FormatUtils formatUtils = (FormatUtils) sixthProvider.get();
                    com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback storageSetupCallback = (com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback) seventhProvider.get();
                    PreferenceManager preferenceManager = (PreferenceManager) eighthProvider.get();
                    // The SwitchingServiceFactory in ninthProvider is handed over as the fourth
                    // argument without calling get(), so AppUpdateHandler receives the factory
                    // object itself.
                    return new com.bridato.syncdrive.android.ui.util.AppUpdateHandler(nabUtil, appInfo, logger,
                            (SwitchingServiceFactory) ninthProvider, intentFactory, appConfig, notificationManager,
                            formatUtils, storageSetupCallback, preferenceManager);
                }
            case 3:
                {
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) firstProvider.get();
                    // In case 3 the constructor stored seventh, eighth, ninth and tenth as
                    // dagger.internal.Provider, hence these casts.
                    SyncStateController syncStateController = (SyncStateController) ((dagger.internal.Provider) seventhProvider).get();
                    com.minonia.android.features.backup.BackUpController backUpController = (com.minonia.android.features.backup.BackUpController) ((dagger.internal.Provider) eighthProvider)
                            .get();
                    com.bridato.syncdrive.android.model.configuration.SncConfigManager sncConfigManager = (com.bridato.syncdrive.android.model.configuration.SncConfigManager) ((dagger.internal.Provider) tenthProvider)
                            .get();
                    // In case 3 slots second to sixth hold the last five constructor arguments, so
                    // the sixth argument yields this DialogFactory and the tenth the
                    // ReachabilityMonitor.
                    com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory dialogFactory = (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) secondProvider.get();
                    com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter resourceFormatter = (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) thirdProvider.get();
                    com.minonia.mobilecomponents.android.storage.util.MediaFileUtils mediaFileUtils = (com.minonia.mobilecomponents.android.storage.util.MediaFileUtils) fourthProvider.get();
                    com.minonia.mockable.android.content.IntentFactory intentFactory = (com.minonia.mockable.android.content.IntentFactory) fifthProvider.get();
                    com.minonia.android.networkmanager.reachability.ReachabilityMonitor reachabilityMonitor = (com.minonia.android.networkmanager.reachability.ReachabilityMonitor) sixthProvider.get();
                    // ninthProvider stays a dagger.internal.Provider and is resolved later by
                    // ImageEditedSaveHandler.
                    return new com.minonia.android.features.image.editor.ImageEditedSaveHandler(logger,
                            syncStateController, backUpController, (dagger.internal.Provider) ninthProvider, sncConfigManager,
                            dialogFactory, resourceFormatter, mediaFileUtils, intentFactory, reachabilityMonitor);
                }
            default:
                {
                    Context context = (Context) firstProvider.get();
                    com.minonia.mockable.android.content.IntentFactory intentFactory = (com.minonia.mockable.android.content.IntentFactory) secondProvider.get();
                    com.minonia.mockable.android.os.BundleWrapper bundleWrapper = (com.minonia.mockable.android.os.BundleWrapper) thirdProvider.get();
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) fourthProvider.get();
                    com.minonia.mockable.android.os.SdkVersion sdkVersion = (com.minonia.mockable.android.os.SdkVersion) fifthProvider.get();
                    com.minonia.android.features.deeplinks.DeepLinkResolver deepLinkResolver = (com.minonia.android.features.deeplinks.DeepLinkResolver) sixthProvider.get();
                    // seventhProvider is not resolved here because NotificationIntentFactory takes
                    // it as a provider, its fifth argument; the eighth slot resolves to the
                    // WarningDialogFactory passed sixth.
                    WarningDialogFactory warningDialogFactory = (WarningDialogFactory) eighthProvider.get();
                    com.minonia.mockable.android.graphics.BitmapUtils bitmapUtils = (com.minonia.mockable.android.graphics.BitmapUtils) ninthProvider.get();
                    com.minonia.android.features.FeatureGate featureGate = (com.minonia.android.features.FeatureGate) tenthProvider.get();
                    return new com.minonia.android.notification.cloud.NotificationIntentFactory(context,
                            intentFactory, bundleWrapper, logger, seventhProvider, warningDialogFactory, bitmapUtils,
                            featureGate);
                }
        }
    }
}
