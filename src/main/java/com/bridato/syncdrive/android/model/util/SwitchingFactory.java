/*
 * Dagger factory that builds one of four different objects from ten shared dependency slots: an
 * AlarmReRegistrar, a WifiPausedStatusText, a NotifierRegister or a NotificationIntentFactory.
 * Each constructor fills the slots in its own order and fixes variant. get() then switches on
 * variant, casts each slot back to the type its case expects, and constructs a new object on every
 * call. The constructors differ only in parameter types and count. So what a slot holds depends on
 * which constructor ran, and each case must read a slot with the role the matching constructor
 * gave it.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;

/**
 * Builds one of several types; which one depends on the constructor that was used.
 */
public final class SwitchingFactory implements dagger.internal.Factory {
    /**
     * Selects what get() builds: 0 for AlarmReRegistrar, 1 for WifiPausedStatusText, 2 for
     * NotifierRegister, and any other value for NotificationBuilder. It is fixed by the constructor
     * used.
     */
    public final int variant;
    /**
     * Slots are named by position only. get() casts them without checks, so a wrong object in a
     * slot shows up as a ClassCastException only when get() runs.
     */
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider seventhProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;
    private final javax.inject.Provider eighthProvider;
    private final javax.inject.Provider sixthProvider;
    /**
     * Typed as dagger.internal.Provider, but get() casts these slots to concrete factory classes
     * in variants 0, 2 and the default branch, which is why those constructors take concrete types
     * here.
     */
    private final dagger.internal.Provider ninthFactory;
    private final dagger.internal.Provider tenthFactory;

    /**
     * Sets variant 3, which get() handles in its default branch to build a
     * NotificationIntentFactory. The string factory goes into the eighth slot and the activity
     * launcher into the seventh. The analytics service and its configuration factory fill the
     * ninth and tenth slots.
     */
    public SwitchingFactory(javax.inject.Provider contextProvider, javax.inject.Provider contentWrapperProvider,
            javax.inject.Provider osWrapperProvider, javax.inject.Provider loggerProvider,
            javax.inject.Provider buildProvider, javax.inject.Provider deepLinkManagerProvider,
            com.bridato.syncdrive.android.model.util.DependencyFactory stringFactory, javax.inject.Provider activityLauncherProvider,
            dagger.internal.Provider analyticsServiceFactory,
            com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory analyticsConfigFactory) {
        this.variant = 3;
        this.firstProvider = contextProvider;
        this.secondProvider = contentWrapperProvider;
        this.thirdProvider = osWrapperProvider;
        this.fourthProvider = loggerProvider;
        this.fifthProvider = buildProvider;
        this.sixthProvider = deepLinkManagerProvider;
        this.eighthProvider = stringFactory;
        this.seventhProvider = activityLauncherProvider;
        this.ninthFactory = analyticsServiceFactory;
        this.tenthFactory = analyticsConfigFactory;
    }

    /**
     * Variant 1, the WifiPausedStatusText. The three queue and configuration factories are held
     * in the eighth, ninth and tenth slots.
     */
    public SwitchingFactory(javax.inject.Provider loggerProvider, javax.inject.Provider contextProvider,
            javax.inject.Provider activityUtilsProvider, dagger.internal.Provider uploadQueueFactory,
            dagger.internal.Provider downloadQueueFactory, dagger.internal.Provider accountConfigurationFactory,
            javax.inject.Provider resourcesProvider, javax.inject.Provider transportUtilsProvider,
            javax.inject.Provider applicationStateProvider, javax.inject.Provider accessibilityHelperProvider) {
        this.variant = 1;
        this.firstProvider = loggerProvider;
        this.secondProvider = contextProvider;
        this.thirdProvider = activityUtilsProvider;
        this.eighthProvider = uploadQueueFactory;
        this.ninthFactory = downloadQueueFactory;
        this.tenthFactory = accountConfigurationFactory;
        // The providers after the three factories continue into slots four to seven, in the order
        // case 1 reads them.
        this.fourthProvider = resourcesProvider;
        this.fifthProvider = transportUtilsProvider;
        this.sixthProvider = applicationStateProvider;
        this.seventhProvider = accessibilityHelperProvider;
    }

    /**
     * Variant 0 builds the AlarmReRegistrar. The last two parameters are concrete factory types
     * because case 0 casts the ninth and tenth slots to DescriptionVisitorFactory and
     * DependencyFactory.
     */
    public SwitchingFactory(javax.inject.Provider loggerProvider, javax.inject.Provider configProvider,
            javax.inject.Provider nabUtilProvider, javax.inject.Provider alarmSchedulerProvider,
            javax.inject.Provider storiesApiProvider, javax.inject.Provider storiesNotifierProvider,
            javax.inject.Provider storageAlarmHandlerProvider, javax.inject.Provider clockProvider,
            com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory batteryMonitorFactory,
            com.bridato.syncdrive.android.model.util.DependencyFactory schedulerFactory) {
        this.variant = 0;
        this.firstProvider = loggerProvider;
        this.secondProvider = configProvider;
        this.thirdProvider = nabUtilProvider;
        this.fourthProvider = alarmSchedulerProvider;
        this.fifthProvider = storiesApiProvider;
        this.sixthProvider = storiesNotifierProvider;
        this.seventhProvider = storageAlarmHandlerProvider;
        this.eighthProvider = clockProvider;
        this.ninthFactory = batteryMonitorFactory;
        this.tenthFactory = schedulerFactory;
    }

    /**
     * Variant 2, the NotifierRegister.
     */
    public SwitchingFactory(javax.inject.Provider systemInfoProvider, javax.inject.Provider clientConfigurationProvider,
            javax.inject.Provider loggerProvider,
            com.bridato.syncdrive.android.ui.application.DvUserProvider remoteNotificationClientFactory,
            javax.inject.Provider preferencesProvider, javax.inject.Provider pushMessagingServiceProvider,
            com.bridato.syncdrive.android.ui.application.DvUserProvider notifierFactoryFactory,
            javax.inject.Provider dependencyProvider,
            com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory descriptionItemFactory,
            dagger.internal.Provider dependencyFactory, com.minonia.android.coroutines.CoroutinesModule coroutinesModule) {
        // coroutinesModule is not kept; get() creates its own DispatcherProvider
        this.variant = 2;
        // This constructor takes eleven arguments. Both DvUserProvider factories go into the
        // seventh and eighth slots, which case 2 casts back to DvUserProvider before calling
        // get().
        this.firstProvider = systemInfoProvider;
        this.secondProvider = clientConfigurationProvider;
        this.thirdProvider = loggerProvider;
        this.seventhProvider = remoteNotificationClientFactory;
        this.fourthProvider = preferencesProvider;
        this.fifthProvider = pushMessagingServiceProvider;
        this.eighthProvider = notifierFactoryFactory;
        this.sixthProvider = dependencyProvider;
        this.ninthFactory = descriptionItemFactory;
        this.tenthFactory = dependencyFactory;
    }

    /**
     * Dependencies are resolved anew on each call and a new instance is returned; nothing is
     * cached here, so two calls yield two distinct objects.
     */
    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                {
                    com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) firstProvider.get();
                    NabUtil util = (NabUtil) thirdProvider.get();
                    com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler alarmScheduler = (com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler) fourthProvider.get();
                    com.minonia.android.features.stories.notification.StoriesNotifier storiesNotifier = (com.minonia.android.features.stories.notification.StoriesNotifier) sixthProvider.get();
                    StorageAlarmHandler storageAlarmHandler = (StorageAlarmHandler) seventhProvider.get();
                    com.minonia.mockable.java.lang.SystemUtils clock = (com.minonia.mockable.java.lang.SystemUtils) eighthProvider.get();
                    com.minonia.android.features.battery.BatteryMonitor batteryMonitor = (com.minonia.android.features.battery.BatteryMonitor) ((com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory) ninthFactory)
                            .get();
                    com.minonia.android.schedulers.SchedulerManager scheduler = (com.minonia.android.schedulers.SchedulerManager) ((com.bridato.syncdrive.android.model.util.DependencyFactory) tenthFactory)
                            .get();
                    // The config and stories API providers are handed over unresolved, and
                    // AlarmReRegistrar calls get() on them at each use; every other dependency is
                    // resolved once here.
                    javax.inject.Provider configProvider = secondProvider;
                    javax.inject.Provider storiesApiProvider = fifthProvider;
                    return new AlarmReRegistrar(logger, configProvider, util, alarmScheduler, storiesApiProvider,
                            storiesNotifier, storageAlarmHandler, clock, batteryMonitor, scheduler);
                }
            case 1:
                {
                    com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) firstProvider.get();
                    Context context = (Context) secondProvider.get();
                    com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper activityUtils = (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) thirdProvider.get();
                    // The upload queue, download queue and account configuration come from the
                    // eighth to tenth slots, each cast to dagger.internal.Provider before get().
                    com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider uploadQueue = (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider) ((dagger.internal.Provider) eighthProvider)
                            .get();
                    com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue downloadQueue = (com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue) ((dagger.internal.Provider) ninthFactory)
                            .get();
                    com.bridato.syncdrive.android.model.configuration.SncConfigManager accountConfig = (com.bridato.syncdrive.android.model.configuration.SncConfigManager) ((dagger.internal.Provider) tenthFactory)
                            .get();
                    Resources resources = (Resources) fourthProvider.get();
                    com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder transportUtils = (com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder) fifthProvider.get();
                    com.bridato.syncdrive.android.model.NamedValues applicationState = (com.bridato.syncdrive.android.model.NamedValues) sixthProvider.get();
                    com.minonia.android.features.accessibility.AccessibilityAnnouncer accessibilityHelper = (com.minonia.android.features.accessibility.AccessibilityAnnouncer) seventhProvider.get();
                    return new com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText(logger, context,
                            activityUtils, uploadQueue, downloadQueue, accountConfig, resources, transportUtils,
                            applicationState, accessibilityHelper);
                }
            case 2:
                {
                    com.torsavio.android.systeminfo.AndroidSystemInfo systemInfo = (com.torsavio.android.systeminfo.AndroidSystemInfo) firstProvider.get();
                    com.bridato.syncdrive.android.model.configuration.UserAgentBuilder clientConfiguration = (com.bridato.syncdrive.android.model.configuration.UserAgentBuilder) secondProvider.get();
                    com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) thirdProvider.get();
                    com.minonia.android.remotenotificationapi.NotifierRegistrationClient remoteNotificationClient = (com.minonia.android.remotenotificationapi.NotifierRegistrationClient) ((com.bridato.syncdrive.android.ui.application.DvUserProvider) seventhProvider)
                            .get();
                    com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi preferences = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi) fourthProvider.get();
                    com.minonia.android.push.messaging.FirebaseMessagingDispatcher pushMessagingService = (com.minonia.android.push.messaging.FirebaseMessagingDispatcher) fifthProvider.get();
                    com.minonia.android.features.notifier.NotifierFactory notifierFactory = (com.minonia.android.features.notifier.NotifierFactory) ((com.bridato.syncdrive.android.ui.application.DvUserProvider) eighthProvider)
                            .get();
                    // Each NotifierRegister receives its own DispatcherProvider instance.
                    com.minonia.android.coroutines.DispatcherProvider dispatcherProvider = new com.minonia.android.coroutines.DispatcherProvider();
                    // These three dependencies are passed on as providers without calling get(),
                    // so nothing is built from them here.
                    dagger.internal.Provider dependencyFactory = (dagger.internal.Provider) tenthFactory;
                    javax.inject.Provider dependencyProvider = sixthProvider;
                    com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory descriptionItemFactory = (com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory) ninthFactory;
                    return new com.minonia.android.features.notifier.NotifierRegister(systemInfo, clientConfiguration,
                            logger, remoteNotificationClient, preferences, pushMessagingService, notifierFactory,
                            dependencyProvider, descriptionItemFactory, dependencyFactory, dispatcherProvider);
                }
            default:
                {
                    // Handles variant 3 and any other value. The eighth slot yields a String
                    // through DependencyFactory and the seventh yields the ActivityLauncher,
                    // matching where the first constructor stored them.
                    Context context = (Context) firstProvider.get();
                    com.minonia.mockable.android.content.IntentFactory contentWrapper = (com.minonia.mockable.android.content.IntentFactory) secondProvider.get();
                    com.minonia.mockable.android.os.BundleWrapper osWrapper = (com.minonia.mockable.android.os.BundleWrapper) thirdProvider.get();
                    com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) fourthProvider.get();
                    com.minonia.mockable.android.os.SdkVersion build = (com.minonia.mockable.android.os.SdkVersion) fifthProvider.get();
                    com.minonia.android.features.deeplinks.DeepLinkResolver deepLinkManager = (com.minonia.android.features.deeplinks.DeepLinkResolver) sixthProvider.get();
                    String s = (String) ((com.bridato.syncdrive.android.model.util.DependencyFactory) eighthProvider).get();
                    ActivityLauncher launcher = (ActivityLauncher) seventhProvider.get();
                    com.minonia.android.analytics.api.AnalyticsService analyticsService = (com.minonia.android.analytics.api.AnalyticsService) ((dagger.internal.Provider) ninthFactory)
                            .get();
                    com.minonia.android.analytics.api.PushNotificationHandler analyticsConfig = (com.minonia.android.analytics.api.PushNotificationHandler) ((com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory) tenthFactory)
                            .get();
                    return new com.minonia.android.notification.NotificationIntentFactory(context, contentWrapper,
                            osWrapper, logger, deepLinkManager, s, launcher, analyticsService, analyticsConfig);
                }
        }
    }
}
