/*
 * One Dagger factory class that builds one of five object types, chosen by the constructor that
 * was used. Each constructor stores its providers in eight shared slots and sets switchId from 0
 * to 4, and get() switches on that id to read the slots and call the matching constructor. A
 * slot's meaning therefore depends on switchId, and get() casts each slot back to the type its
 * constructor stored there, so a slot filled with another type fails with a ClassCastException.
 * Every get() call builds a new object, and some providers are passed on unresolved so the built
 * object can fetch values itself.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.ContentResolver;
import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.AnalyticsServiceFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.device.DeviceProviderFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util.NavigationDrawerFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.features.flashbacks.util.FlashbackGenerator;
import com.minonia.android.features.stories.StoriesGenerationTrigger;
import com.minonia.android.features.stories.StoriesLauncher;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.features.stories.player.StoryPlayerFilter;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.TransferProgressListener;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.JobManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHelper;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsToSmsTranslator;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.text.TextWrapper;

public final class MultiTypeFactory implements dagger.internal.Factory {
    /**
     * The slots are declared as one or the other provider interface, but a constructor may put a
     * concrete factory type in them, which get() later casts back. The slot names only give an
     * order, not a meaning.
     */
    private final dagger.internal.Provider fifthProvider;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider fourthProvider;
    private final dagger.internal.Provider seventhProvider;
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider eighthProvider;
    /**
     * Selects the branch in get(): 0 StorageNotificationHelper, 1 StoriesGenerationTrigger, 2
     * StoryPlayer, 3 JobManager, 4 RcsToSmsTranslator. It is final, so one instance always builds
     * the same type.
     */
    public final int switchId;

    // Builds a StorageNotificationHelper
    public MultiTypeFactory(javax.inject.Provider contextProvider, javax.inject.Provider loggerProvider,
                            UserUtilProviderFactory usageHelperProvider, javax.inject.Provider preferencesApiProvider,
                            dagger.internal.Provider configManagerProvider, javax.inject.Provider notificationManagerProvider,
                            dagger.internal.Provider progressListenerProvider, javax.inject.Provider featureConfigProvider) {
        // Slot map for 0: first context, second logger, third preferences, fourth notification
        // manager, fifth config manager, sixth feature config, seventh the
        // UserUtilProviderFactory, eighth progress listener.
        this.switchId = 0;
        this.firstProvider = contextProvider;
        this.secondProvider = loggerProvider;
        this.seventhProvider = usageHelperProvider;
        this.thirdProvider = preferencesApiProvider;
        this.fifthProvider = configManagerProvider;
        this.fourthProvider = notificationManagerProvider;
        this.eighthProvider = progressListenerProvider;
        this.sixthProvider = featureConfigProvider;
    }

    // Builds a StoriesGenerationTrigger
    public MultiTypeFactory(javax.inject.Provider loggerProvider, javax.inject.Provider nabUtilProvider,
                            javax.inject.Provider preferenceManagerProvider, javax.inject.Provider preferencesApiProvider,
                            dagger.internal.Provider appConfigProvider, javax.inject.Provider dispatcherProviderFactoryProvider,
                            DeviceProviderFactory flashbackGeneratorProvider, javax.inject.Provider dispatcherProviderProvider) {
        // Slot map for 1: the parameters fill the first to eighth slots in their own order, with
        // the DeviceProviderFactory in the seventh slot.
        this.switchId = 1;
        this.firstProvider = loggerProvider;
        this.secondProvider = nabUtilProvider;
        this.thirdProvider = preferenceManagerProvider;
        this.fourthProvider = preferencesApiProvider;
        this.fifthProvider = appConfigProvider;
        this.sixthProvider = dispatcherProviderFactoryProvider;
        this.seventhProvider = flashbackGeneratorProvider;
        this.eighthProvider = dispatcherProviderProvider;
    }

    // Builds a StoryPlayer
    public MultiTypeFactory(javax.inject.Provider loggerProvider, javax.inject.Provider dialogFactoryProvider,
                            javax.inject.Provider storyBuilderProvider, javax.inject.Provider storiesFeatureProvider,
                            NavigationDrawerFactory storiesLauncherProvider,
                            dagger.internal.Provider analyticsServiceProvider,
                            javax.inject.Provider textWrapperProvider,
                            javax.inject.Provider storyPlayerFilterProvider,
                            DispatcherProviderFactory dispatcherProviderFactory) {
        // Slot map for 2: first logger, second dialogs, third story builder, fourth stories
        // feature, fifth analytics, sixth text wrapper, seventh the NavigationDrawerFactory that
        // get() resolves to a StoriesLauncher, eighth player filter.
        this.switchId = 2;
        this.firstProvider = loggerProvider;
        this.secondProvider = dialogFactoryProvider;
        this.thirdProvider = storyBuilderProvider;
        this.fourthProvider = storiesFeatureProvider;
        this.seventhProvider = storiesLauncherProvider;
        this.fifthProvider = analyticsServiceProvider;
        this.sixthProvider = textWrapperProvider;
        this.eighthProvider = storyPlayerFilterProvider;
    }

    // Builds a JobManager
    public MultiTypeFactory(javax.inject.Provider loggerProvider, dagger.internal.Provider transferSettingsProvider,
                            DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
                            PasscodePromptFactory transportRequestFactoryProvider,
                            ApplicationInstanceProvider clientSyncManagerProvider,
                            DispatcherProviderFactory dispatcherProviderFactory,
                            dagger.internal.Provider configurationProvider, javax.inject.Provider transportFactoryProvider,
                            dagger.internal.Provider taskProviderProvider)
    {
        // Slot map for 3: first logger, second transport factory, third DvApi factory, fourth the
        // PasscodePromptFactory resolved to a TransportRequestFactory, fifth transfer settings,
        // sixth the ApplicationInstanceProvider resolved to a ClientSyncManagerFactory, seventh
        // configuration, eighth task provider.
        this.switchId = 3;
        this.firstProvider = loggerProvider;
        this.fifthProvider = transferSettingsProvider;
        this.thirdProvider = dvApiProvider;
        this.fourthProvider = transportRequestFactoryProvider;
        this.sixthProvider = clientSyncManagerProvider;
        this.seventhProvider = configurationProvider;
        this.secondProvider = transportFactoryProvider;
        this.eighthProvider = taskProviderProvider;
    }

    // Builds a RcsToSmsTranslator
    public MultiTypeFactory(javax.inject.Provider pLog, javax.inject.Provider pContentResolver, dagger.internal.Provider pMessageMinderApi,
                                javax.inject.Provider pNetWrapper, LocalFileCacheProvider pLocalFileCacheProvider,
                                javax.inject.Provider pRcsFeatureChecker, javax.inject.Provider pThreadIdHelper,
                                AnalyticsServiceFactory pRcsMessageHelper)
    {
        // Slot map for 4: first log, second content resolver, third net wrapper, fourth feature
        // checker, fifth MessageMinderApi, sixth thread id helper, seventh the
        // LocalFileCacheProvider passed on as is, eighth the AnalyticsServiceFactory resolved to
        // an RcsMessageHelper.
        this.switchId = 4;
        this.firstProvider = pLog;
        this.secondProvider = pContentResolver;
        this.fifthProvider = pMessageMinderApi;
        this.thirdProvider = pNetWrapper;
        this.seventhProvider = pLocalFileCacheProvider;
        this.fourthProvider = pRcsFeatureChecker;
        this.sixthProvider = pThreadIdHelper;
        this.eighthProvider = pRcsMessageHelper;
    }

    /**
     * Reads the slots for the stored switchId and constructs a fresh object on each call. Any id
     * other than 0 to 3 falls through to default, which builds the RcsToSmsTranslator.
     */
    @Override
    public final Object get() {
        Object obj;
        switch (this.switchId) {
            case 0: {
                Context context = (Context) this.firstProvider.get();
                Logger2 logger = (Logger2) this.secondProvider.get();
                // The seventh slot holds a UserUtilProviderFactory, so it is cast back before
                // get(); the same pattern recurs wherever a slot keeps a concrete factory.
                UsageHelper usageHelper = (UsageHelper) ((UserUtilProviderFactory) this.seventhProvider).get();
                PreferencesApi preferenceStore = (PreferencesApi) this.thirdProvider.get();
                SncConfigManager configManager = (SncConfigManager) this.fifthProvider.get();
                NotificationManager notificationManager = (NotificationManager) this.fourthProvider.get();
                // The cast only narrows the slot's static type to dagger.internal.Provider before
                // get(); the value is then cast to TransferProgressListener.
                TransferProgressListener progressListener = (TransferProgressListener) ((dagger.internal.Provider) this.eighthProvider).get();
                // The feature config provider is passed unresolved, so StorageNotificationHelper
                // reads a BaseFeatureConfig each time it needs one rather than a value fixed at
                // construction.
                javax.inject.Provider featureConfigProvider = this.sixthProvider;
                obj = new StorageNotificationHelper(context, logger, usageHelper, preferenceStore, configManager, notificationManager, progressListener, featureConfigProvider);
                break;
            }
            case 1: {
                Logger2 logger = (Logger2) this.firstProvider.get();
                NabUtil storiesEnabler = (NabUtil) this.secondProvider.get();
                PreferenceManager storiesSettings = (PreferenceManager) this.thirdProvider.get();
                PreferencesApi preferenceStore = (PreferencesApi) this.fourthProvider.get();
                AppConfig appConfig = (AppConfig) this.fifthProvider.get();
                FlashbackGenerator flashbackGenerator = (FlashbackGenerator) ((DeviceProviderFactory) this.seventhProvider).get();
                // Both dispatcher providers stay unresolved; only the other six dependencies are
                // fetched here.
                javax.inject.Provider dispatcherProviderFactory = this.sixthProvider;
                javax.inject.Provider dispatcherProvider = this.eighthProvider;
                obj = new StoriesGenerationTrigger(logger, storiesEnabler, storiesSettings, preferenceStore, appConfig, dispatcherProviderFactory, flashbackGenerator, dispatcherProvider);
                break;
            }
            case 2: {
                Logger2 log = (Logger2) this.firstProvider.get();
                DialogFactory dialogs = (DialogFactory) this.secondProvider.get();
                StoryBuilder storyBuilder = (StoryBuilder) this.thirdProvider.get();
                StoriesFeature storiesFeature = (StoriesFeature) this.fourthProvider.get();
                StoriesLauncher storiesLauncher = (StoriesLauncher) ((NavigationDrawerFactory) this.seventhProvider).get();
                AnalyticsService analyticsService = (AnalyticsService) this.fifthProvider.get();
                TextWrapper textWrapper = (TextWrapper) this.sixthProvider.get();
                StoryPlayerFilter storyPlayerFilter = (StoryPlayerFilter) this.eighthProvider.get();
                // A new DispatcherProvider is created directly for every StoryPlayer instead of
                // coming from a slot.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                obj = new StoryPlayer(log, dialogs, storyBuilder, storiesFeature, storiesLauncher, analyticsService, textWrapper, storyPlayerFilter, dispatcherProvider);
                break;
            }
            case 3: {
                Logger2 logger2 = (Logger2) this.firstProvider.get();
                // Transfer settings sit in the fifth slot and the transport factory in the second,
                // which differs from the constructor's parameter order, so the slot map and these
                // reads must be changed together.
                DvtTransferSettings mTransferSettings = (DvtTransferSettings) this.fifthProvider.get();
                TransportRequestFactory mDvtTransportRequestFactory = (TransportRequestFactory) ((PasscodePromptFactory) this.fourthProvider).get();
                ClientSyncManagerFactory clientSync = (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.sixthProvider).get();
                // As in case 2, every JobManager gets its own new DispatcherProvider.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                // The current JobManager takes the upload manager factory itself.
                com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerFactory taskProvider = (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerFactory) this.eighthProvider;
                // The transport, DvApi, configuration and task providers reach JobManager as
                // providers or factories, so JobManager resolves them itself. Only the logger,
                // settings, request factory and client sync manager factory are fetched here.
                javax.inject.Provider transportFactory = this.secondProvider;
                DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory = (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.thirdProvider;
                dagger.internal.Provider configuration = (dagger.internal.Provider) this.seventhProvider;
                obj = new JobManager(logger2, mTransferSettings, dvApiFactory, mDvtTransportRequestFactory, clientSync, dispatcherProvider, configuration, transportFactory, taskProvider);
                break;
            }
            default: {
                Logger2 nLog = (Logger2) this.firstProvider.get();
                ContentResolver contentResolver = (ContentResolver) this.secondProvider.get();
                // MessageMinderApi is read from the fifth slot, the dagger.internal.Provider that
                // its constructor parameter filled.
                MessageMinderApi messageMinderApi = (MessageMinderApi) this.fifthProvider.get();
                NetWrapper netWrapper = (NetWrapper) this.thirdProvider.get();
                RcsFeatureChecker featureChecker = (RcsFeatureChecker) this.fourthProvider.get();
                ThreadIdHelper threadIdHelper = (ThreadIdHelper) this.sixthProvider.get();
                RcsMessageHelper messageHelper = (RcsMessageHelper) ((AnalyticsServiceFactory) this.eighthProvider).get();
                // The seventh slot goes to RcsToSmsTranslator as the LocalFileCacheProvider
                // itself, not a value taken from it.
                obj = new RcsToSmsTranslator(nLog, contentResolver, messageMinderApi, netWrapper, (LocalFileCacheProvider) this.seventhProvider, featureChecker, threadIdHelper, messageHelper);
                break;
            }
        }
        return obj;
    }
}
