/*
 * Fills the dependency fields of an existing MusicService by plain field assignment. The
 * constructor, or create, stores one provider per dependency and resolves none of them.
 * injectMembers later calls each provider's get() once and passes the value to the static inject
 * method of the same name, which writes it into a MusicService field. Because the fields are
 * written directly, they must be visible from this package, and MusicService must not read them
 * before injectMembers has run. The inject methods are public and static, so other code can set a
 * single field without building an injector.
 */
package com.minonia.android.features.music;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.SessionTimer;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * Implements Dagger's MembersInjector, whose only method, injectMembers, fills an existing
 * MusicService rather than creating one, so building the service itself happens outside this
 * class.
 */
public final class MusicServiceInjector implements dagger.MembersInjector<MusicService> {
    /**
     * Each field holds a provider, not a dependency: nothing is fetched until injectMembers runs.
     * Field names follow the binding and often differ from the MusicService field they end up in;
     * this one, for example, feeds instance.toaster.
     */
    private final dagger.internal.Provider<ToastMaker> widgetHelperProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    /**
     * Supplies the factory that creates PlayNowTask objects; its value lands in
     * MusicService.loaderFactory, not in a field named after the factory.
     */
    private final dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> playNowTaskFactoryProvider;
    private final dagger.internal.Provider<TelephonyState> telephonyStateProvider;
    private final dagger.internal.Provider<AtpAuthSession> atpAuthenticatorProvider;
    private final dagger.internal.Provider<SessionTimer> utilityProvider;
    private final dagger.internal.Provider<PictureHelper> bitmapUtilProvider;
    private final dagger.internal.Provider<ServiceFactory> configurationProviderProvider;
    private final dagger.internal.Provider<ItemDetailsAction.Factory> fileActionsFactoryProvider;
    private final dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider;
    private final dagger.internal.Provider<WifiManager> wifiManagerProvider;
    private final dagger.internal.Provider<ThumbnailCacheManager> thumbnailCacheManagerProvider;
    /**
     * Provides a validator factory rather than a validator; the value is stored as
     * validatorFactory, not as a field named visitor.
     */
    private final dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> visitorProvider;
    private final dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider;
    /**
     * Despite the name, this provider yields an ActivityRuntimeState, which is stored as
     * connectionChecker.
     */
    private final dagger.internal.Provider<ActivityRuntimeState> activityLauncherProvider;
    private final dagger.internal.Provider<AppFeedbackManager> appFeedbackProvider;
    /**
     * Not to be confused with configurationProviderProvider: this one yields the AppConfig, while
     * that one yields a ServiceFactory, and they go into two different fields.
     */
    private final dagger.internal.Provider<AppConfig> configurationProvider;
    private final dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider;
    private final dagger.internal.Provider<AnalyticsService> analyticsServiceProvider;
    private final dagger.internal.Provider<AudioManager> audioManagerProvider;
    private final dagger.internal.Provider<NotificationManager> notificationManagerProvider;
    private final dagger.internal.Provider<BitmapUtils> graphicsHelperProvider;
    private final dagger.internal.Provider<FeatureAvailability> userInfoProvider;
    private final dagger.internal.Provider<ThumbnailRepository> thumbnailLoaderProvider;
    /**
     * Named after a content resolver, but it yields an IntentFactory, stored as intentFactory.
     */
    private final dagger.internal.Provider<IntentFactory> contentResolverProvider;
    private final dagger.internal.Provider<SyncStateController> syncStateStoreProvider;
    private final dagger.internal.Provider<Context> contextProvider;
    private final dagger.internal.Provider<PathResolver> dataStoreProvider;
    private final dagger.internal.Provider<AudioBecomingNoisyReceiver> audioBecomingNoisyReceiverProvider;
    private final dagger.internal.Provider<ResourceFormatter> uxUtilProvider;
    private final dagger.internal.Provider<DescriptionItemHelper> descriptionItemFactoryProvider;
    private final dagger.internal.Provider<DispatcherProvider> coroutineDispatchersProvider;
    private final dagger.internal.Provider<ThumbnailUrlProvider> descriptionHelperProvider;

    /**
     * Only stores the 35 providers: it calls no get() and checks none for null, so a null provider
     * shows up later as a NullPointerException inside injectMembers. Every provider type here is
     * distinct, so passing the arguments in the wrong order fails to compile rather than wiring
     * the wrong dependency.
     */
    public MusicServiceInjector(dagger.internal.Provider<ToastMaker> widgetHelperProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> playNowTaskFactoryProvider, dagger.internal.Provider<TelephonyState> telephonyStateProvider, dagger.internal.Provider<AtpAuthSession> atpAuthenticatorProvider, dagger.internal.Provider<SessionTimer> utilityProvider, dagger.internal.Provider<PictureHelper> bitmapUtilProvider, dagger.internal.Provider<ServiceFactory> configurationProviderProvider, dagger.internal.Provider<ItemDetailsAction.Factory> fileActionsFactoryProvider, dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider, dagger.internal.Provider<WifiManager> wifiManagerProvider, dagger.internal.Provider<ThumbnailCacheManager> thumbnailCacheManagerProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> visitorProvider, dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider, dagger.internal.Provider<ActivityRuntimeState> activityLauncherProvider, dagger.internal.Provider<AppFeedbackManager> appFeedbackProvider, dagger.internal.Provider<AppConfig> configurationProvider, dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider, dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<AudioManager> audioManagerProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<BitmapUtils> graphicsHelperProvider, dagger.internal.Provider<FeatureAvailability> userInfoProvider, dagger.internal.Provider<ThumbnailRepository> thumbnailLoaderProvider, dagger.internal.Provider<IntentFactory> contentResolverProvider, dagger.internal.Provider<SyncStateController> syncStateStoreProvider, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<PathResolver> dataStoreProvider, dagger.internal.Provider<AudioBecomingNoisyReceiver> audioBecomingNoisyReceiverProvider, dagger.internal.Provider<ResourceFormatter> uxUtilProvider, dagger.internal.Provider<DescriptionItemHelper> descriptionItemFactoryProvider, dagger.internal.Provider<DispatcherProvider> coroutineDispatchersProvider, dagger.internal.Provider<ThumbnailUrlProvider> descriptionHelperProvider) {
        this.widgetHelperProvider = widgetHelperProvider;
        this.loggerProvider = loggerProvider;
        this.preferencesProvider = preferencesProvider;
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;
        this.playNowTaskFactoryProvider = playNowTaskFactoryProvider;
        this.telephonyStateProvider = telephonyStateProvider;
        this.atpAuthenticatorProvider = atpAuthenticatorProvider;
        this.utilityProvider = utilityProvider;
        this.bitmapUtilProvider = bitmapUtilProvider;
        this.configurationProviderProvider = configurationProviderProvider;
        this.fileActionsFactoryProvider = fileActionsFactoryProvider;
        this.adHocDownloaderProvider = adHocDownloaderProvider;
        this.wifiManagerProvider = wifiManagerProvider;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.visitorProvider = visitorProvider;
        this.bundleHelperProvider = bundleHelperProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.appFeedbackProvider = appFeedbackProvider;
        this.configurationProvider = configurationProvider;
        this.thumbnailRetryHashProvider = thumbnailRetryHashProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.graphicsHelperProvider = graphicsHelperProvider;
        this.userInfoProvider = userInfoProvider;
        this.thumbnailLoaderProvider = thumbnailLoaderProvider;
        this.contentResolverProvider = contentResolverProvider;
        this.syncStateStoreProvider = syncStateStoreProvider;
        this.contextProvider = contextProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.audioBecomingNoisyReceiverProvider = audioBecomingNoisyReceiverProvider;
        this.uxUtilProvider = uxUtilProvider;
        this.descriptionItemFactoryProvider = descriptionItemFactoryProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.descriptionHelperProvider = descriptionHelperProvider;
    }

    /**
     * Static entry point that forwards its arguments unchanged and in the same order to the
     * constructor, returning the result typed as the MembersInjector interface. Each call yields a
     * new injector with its own references to the given providers.
     */
    public static dagger.MembersInjector<MusicService> create(dagger.internal.Provider<ToastMaker> widgetHelperProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> playNowTaskFactoryProvider, dagger.internal.Provider<TelephonyState> telephonyStateProvider, dagger.internal.Provider<AtpAuthSession> atpAuthenticatorProvider, dagger.internal.Provider<SessionTimer> utilityProvider, dagger.internal.Provider<PictureHelper> bitmapUtilProvider, dagger.internal.Provider<ServiceFactory> configurationProviderProvider, dagger.internal.Provider<ItemDetailsAction.Factory> fileActionsFactoryProvider, dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider, dagger.internal.Provider<WifiManager> wifiManagerProvider, dagger.internal.Provider<ThumbnailCacheManager> thumbnailCacheManagerProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> visitorProvider, dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider, dagger.internal.Provider<ActivityRuntimeState> activityLauncherProvider, dagger.internal.Provider<AppFeedbackManager> appFeedbackProvider, dagger.internal.Provider<AppConfig> configurationProvider, dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider, dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<AudioManager> audioManagerProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<BitmapUtils> graphicsHelperProvider, dagger.internal.Provider<FeatureAvailability> userInfoProvider, dagger.internal.Provider<ThumbnailRepository> thumbnailLoaderProvider, dagger.internal.Provider<IntentFactory> contentResolverProvider, dagger.internal.Provider<SyncStateController> syncStateStoreProvider, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<PathResolver> dataStoreProvider, dagger.internal.Provider<AudioBecomingNoisyReceiver> audioBecomingNoisyReceiverProvider, dagger.internal.Provider<ResourceFormatter> uxUtilProvider, dagger.internal.Provider<DescriptionItemHelper> descriptionItemFactoryProvider, dagger.internal.Provider<DispatcherProvider> coroutineDispatchersProvider, dagger.internal.Provider<ThumbnailUrlProvider> descriptionHelperProvider) {
        return new MusicServiceInjector(widgetHelperProvider, loggerProvider, preferencesProvider, reachabilityMonitorProvider, playNowTaskFactoryProvider, telephonyStateProvider, atpAuthenticatorProvider, utilityProvider, bitmapUtilProvider, configurationProviderProvider, fileActionsFactoryProvider, adHocDownloaderProvider, wifiManagerProvider, thumbnailCacheManagerProvider, visitorProvider, bundleHelperProvider, activityLauncherProvider, appFeedbackProvider, configurationProvider, thumbnailRetryHashProvider, analyticsServiceProvider, audioManagerProvider, notificationManagerProvider, graphicsHelperProvider, userInfoProvider, thumbnailLoaderProvider, contentResolverProvider, syncStateStoreProvider, contextProvider, dataStoreProvider, audioBecomingNoisyReceiverProvider, uxUtilProvider, descriptionItemFactoryProvider, coroutineDispatchersProvider, descriptionHelperProvider);
    }

    /**
     * Resolves and assigns in a fixed order, one provider at a time. Each get() runs just before
     * its value is stored, so if one throws, the fields before it are already set and those after
     * it keep their earlier values. Calling it twice on the same service calls all 35 providers
     * again and overwrites those 35 fields with the new values.
     */
    @Override
    public void injectMembers(MusicService instance) {
        // Each line pairs a provider field with the inject method of the same name. Adding or
        // removing a dependency means changing the field, both constructor and create parameter
        // lists, and this list together.
        injectWidgetHelper(instance, widgetHelperProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectReachabilityMonitor(instance, reachabilityMonitorProvider.get());
        injectPlayNowTaskFactory(instance, playNowTaskFactoryProvider.get());
        injectTelephonyState(instance, telephonyStateProvider.get());
        injectAtpAuthenticator(instance, atpAuthenticatorProvider.get());
        injectUtility(instance, utilityProvider.get());
        injectBitmapUtil(instance, bitmapUtilProvider.get());
        injectConfigurationProvider(instance, configurationProviderProvider.get());
        injectFileActionsFactory(instance, fileActionsFactoryProvider.get());
        injectAdHocDownloader(instance, adHocDownloaderProvider.get());
        injectWifiManager(instance, wifiManagerProvider.get());
        injectThumbnailCacheManager(instance, thumbnailCacheManagerProvider.get());
        injectVisitor(instance, visitorProvider.get());
        injectBundleHelper(instance, bundleHelperProvider.get());
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectAppFeedback(instance, appFeedbackProvider.get());
        injectConfiguration(instance, configurationProvider.get());
        injectThumbnailRetryHash(instance, thumbnailRetryHashProvider.get());
        injectAnalyticsService(instance, analyticsServiceProvider.get());
        injectAudioManager(instance, audioManagerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectGraphicsHelper(instance, graphicsHelperProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
        injectThumbnailLoader(instance, thumbnailLoaderProvider.get());
        injectContentResolver(instance, contentResolverProvider.get());
        injectSyncStateStore(instance, syncStateStoreProvider.get());
        // The Context comes from its provider exactly as given; nothing here picks or converts a
        // particular context.
        injectContext(instance, contextProvider.get());
        injectDataStore(instance, dataStoreProvider.get());
        injectAudioBecomingNoisyReceiver(instance, audioBecomingNoisyReceiverProvider.get());
        injectUxUtil(instance, uxUtilProvider.get());
        injectDescriptionItemFactory(instance, descriptionItemFactoryProvider.get());
        injectCoroutineDispatchers(instance, coroutineDispatchersProvider.get());
        // The last assignment; when injectMembers returns without throwing, each of the 35
        // provider-backed fields holds the value its provider returned during this call.
        injectDescriptionHelper(instance, descriptionHelperProvider.get());
    }

    /**
     * The ToastMaker is stored in MusicService.toaster; the parameter name widgetHelper matches
     * neither the type nor the field.
     */
    public static void injectWidgetHelper(final MusicService instance, final ToastMaker widgetHelper) {
        instance.toaster = widgetHelper;
    }
    
    public static void injectLogger(final MusicService instance, final Logger2 logger) {
        instance.logger = logger;
    }
    
    public static void injectPreferences(final MusicService instance, final PreferencesApi preferences) {
        instance.preferences = preferences;
    }
    
    public static void injectReachabilityMonitor(final MusicService instance, final ReachabilityMonitor reachabilityMonitor) {
        instance.reachabilityMonitor = reachabilityMonitor;
    }
    
    /**
     * The factory is stored under the field name loaderFactory.
     */
    public static void injectPlayNowTaskFactory(final MusicService instance, final PlayNowTask.PlayNowTaskFactory playNowTaskFactory) {
        instance.loaderFactory = playNowTaskFactory;
    }
    
    public static void injectTelephonyState(final MusicService instance, final TelephonyState telephonyState) {
        instance.telephonyState = telephonyState;
    }
    
    public static void injectAtpAuthenticator(final MusicService instance, final AtpAuthSession atpAuthenticator) {
        instance.atpAuthenticator = atpAuthenticator;
    }
    
    /**
     * The SessionTimer is stored under the generic field name utility.
     */
    public static void injectUtility(final MusicService instance, final SessionTimer utility) {
        instance.utility = utility;
    }
    
    /**
     * The PictureHelper is stored as bitmapLoader, while BitmapUtils goes to graphicsHelper
     * through injectGraphicsHelper; the two similar types land in differently named fields.
     */
    public static void injectBitmapUtil(final MusicService instance, final PictureHelper bitmapUtil) {
        instance.bitmapLoader = bitmapUtil;
    }
    
    /**
     * The ServiceFactory goes to configurationProvider, a different field from configuration,
     * which injectConfiguration fills with the AppConfig.
     */
    public static void injectConfigurationProvider(final MusicService instance, final ServiceFactory configurationProvider) {
        instance.configurationProvider = configurationProvider;
    }
    
    /**
     * Stores the ItemDetailsAction factory itself as fileActions, so the field holds a factory,
     * not an action.
     */
    public static void injectFileActionsFactory(final MusicService instance, final ItemDetailsAction.Factory fileActionsFactory) {
        instance.fileActions = fileActionsFactory;
    }
    
    /**
     * The AdHocDownloader is stored under the shorter field name downloader.
     */
    public static void injectAdHocDownloader(final MusicService instance, final AdHocDownloader adHocDownloader) {
        instance.downloader = adHocDownloader;
    }
    
    public static void injectWifiManager(final MusicService instance, final WifiManager wifiManager) {
        instance.wifiManager = wifiManager;
    }
    
    public static void injectThumbnailCacheManager(final MusicService instance, final ThumbnailCacheManager thumbnailCacheManager) {
        instance.thumbnailCacheManager = thumbnailCacheManager;
    }

    /** Builds the url a song that is not on the device is streamed from. */
    public static void injectLinkUrlBuilder(final MusicService instance, final com.bridato.syncdrive.android.model.gui.description.dto.LinkUrlBuilder linkUrlBuilder) {
        instance.linkUrlBuilder = linkUrlBuilder;
    }

    /** The storage the song values (the streams' cached files) are kept in. */
    public static void injectThumbnailOptions(final MusicService instance, final ThumbnailStorage thumbnailStorage) {
        instance.thumbnailOptions = thumbnailStorage;
    }
    
    /**
     * The field holds a validator factory, not a validator, so callers create validators on
     * demand.
     */
    public static void injectVisitor(final MusicService instance, final LocalCacheValidator.ValidatorFactory visitor) {
        instance.validatorFactory = visitor;
    }
    
    public static void injectBundleHelper(final MusicService instance, final DescriptionBundleHelper bundleHelper) {
        instance.bundleHelper = bundleHelper;
    }
    
    public static void injectActivityLauncher(final MusicService instance, final ActivityRuntimeState activityLauncher) {
        // The ActivityRuntimeState value lands in connectionChecker; neither the parameter name
        // nor the field name matches the type.
        instance.connectionChecker = activityLauncher;
    }
    
    public static void injectCastController(final MusicService instance, final com.bridato.syncdrive.android.ui.cast.CastController castController) {
        instance.castController = castController;
    }
    
    public static void injectAppFeedback(final MusicService instance, final AppFeedbackManager appFeedback) {
        instance.appFeedbackManager = appFeedback;
    }
    
    /**
     * The AppConfig goes to configuration; compare injectConfigurationProvider, which sets
     * configurationProvider instead.
     */
    public static void injectConfiguration(final MusicService instance, final AppConfig configuration) {
        instance.configuration = configuration;
    }
    
    /**
     * The ThumbnailRetryHash is stored as retryHash.
     */
    public static void injectThumbnailRetryHash(final MusicService instance, final ThumbnailRetryHash thumbnailRetryHash) {
        instance.retryHash = thumbnailRetryHash;
    }
    
    /**
     * The AnalyticsService is stored as analyticsTracker, not under a name matching the type.
     */
    public static void injectAnalyticsService(final MusicService instance, final AnalyticsService analyticsService) {
        instance.analyticsTracker = analyticsService;
    }
    
    public static void injectAudioManager(final MusicService instance, final AudioManager audioManager) {
        instance.audioManager = audioManager;
    }
    
    public static void injectNotificationManager(final MusicService instance, final NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
    
    public static void injectGraphicsHelper(final MusicService instance, final BitmapUtils graphicsHelper) {
        instance.graphicsHelper = graphicsHelper;
    }
    
    /**
     * The FeatureAvailability value is stored as userInfo; the field name does not match the type.
     */
    public static void injectUserInfo(final MusicService instance, final FeatureAvailability userInfo) {
        instance.userInfo = userInfo;
    }
    
    /**
     * The ThumbnailRepository is stored as thumbnailLoader.
     */
    public static void injectThumbnailLoader(final MusicService instance, final ThumbnailRepository thumbnailLoader) {
        instance.thumbnailLoader = thumbnailLoader;
    }
    
    /**
     * The contentResolver dependency is an IntentFactory, so it is used to build intents, not to
     * query providers.
     */
    public static void injectContentResolver(final MusicService instance, final IntentFactory contentResolver) {
        instance.intentFactory = contentResolver;
    }
    
    public static void injectSyncStateStore(final MusicService instance, final SyncStateController syncStateStore) {
        // The SyncStateController goes to syncManager, not to a field named after the parameter.
        instance.syncManager = syncStateStore;
    }
    
    public static void injectContext(final MusicService instance, final Context context) {
        instance.context = context;
    }
    
    public static void injectDataStore(final MusicService instance, final PathResolver dataStore) {
        // The PathResolver is stored as dataStore.
        instance.dataStore = dataStore;
    }
    
    public static void injectAudioBecomingNoisyReceiver(final MusicService instance, final AudioBecomingNoisyReceiver audioBecomingNoisyReceiver) {
        // The AudioBecomingNoisyReceiver is stored under the shorter field name noisyReceiver.
        instance.noisyReceiver = audioBecomingNoisyReceiver;
    }
    
    public static void injectUxUtil(final MusicService instance, final ResourceFormatter uxUtil) {
        // The ResourceFormatter is stored as resourceHelper, not under the parameter name uxUtil.
        instance.resourceHelper = uxUtil;
    }
    
    public static void injectDescriptionItemFactory(final MusicService instance, final DescriptionItemHelper descriptionItemFactory) {
        // The DescriptionItemHelper is stored as descriptionItemFactory.
        instance.descriptionItemFactory = descriptionItemFactory;
    }
    
    public static void injectCoroutineDispatchers(final MusicService instance, final DispatcherProvider coroutineDispatchers) {
        instance.coroutineDispatchers = coroutineDispatchers;
    }
    
    public static void injectDescriptionHelper(final MusicService instance, final ThumbnailUrlProvider descriptionHelper) {
        // The ThumbnailUrlProvider is stored as descriptionHelper, while the DescriptionItemHelper
        // goes to descriptionItemFactory; the type names and field names cross over.
        instance.descriptionHelper = descriptionHelper;
    }
}
