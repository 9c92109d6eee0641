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
import com.bridato.syncdrive.android.model.util.sync.SyncStateStore;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileAction;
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
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * Dagger members injector for MusicService: each static method assigns one field directly, so the
 * target fields must stay non-private and keep these exact names and types, or the generated graph
 * stops compiling.
 */
public final class MusicServiceInjector implements dagger.MembersInjector<MusicService> {
    /**
     * Stores the toast helper. Like every method here it performs no null check, so whatever the
     * graph provides, including null, is written as is.
     */
    public static void injectWidgetHelper(final MusicService instance, final ToastMaker widgetHelper) {
        instance.widgetHelper = widgetHelper;
    }
    
    public static void injectLogger(final MusicService instance, final Logger2 logger) {
        instance.logger = logger;
    }
    
    public static void injectPreferences(final MusicService instance, final PreferencesApi preferences) {
        instance.preferences = preferences;
    }
    
    /**
     * Reachability is assigned only here; the service has no other route to network state in this
     * class, so code that runs before injection sees null.
     */
    public static void injectReachabilityMonitor(final MusicService instance, final ReachabilityMonitor reachabilityMonitor) {
        instance.reachabilityMonitor = reachabilityMonitor;
    }
    
    /**
     * The factory, not a task, is injected because each PlayNowTask is single use and takes a
     * per-call callback and request type.
     */
    public static void injectPlayNowTaskFactory(final MusicService instance, final PlayNowTask.PlayNowTaskFactory playNowTaskFactory) {
        instance.playNowTaskFactory = playNowTaskFactory;
    }
    
    public static void injectTelephonyState(final MusicService instance, final TelephonyState telephonyState) {
        instance.telephonyState = telephonyState;
    }
    
    /**
     * The field is named atpAuthenticator but holds an AtpAuthSession; the name must match the
     * field on MusicService, not the type.
     */
    public static void injectAtpAuthenticator(final MusicService instance, final AtpAuthSession atpAuthenticator) {
        instance.atpAuthenticator = atpAuthenticator;
    }
    
    /**
     * The field name utility is kept as declared on the service even though the type is
     * SessionTimer.
     */
    public static void injectUtility(final MusicService instance, final SessionTimer utility) {
        instance.utility = utility;
    }
    
    public static void injectBitmapUtil(final MusicService instance, final PictureHelper bitmapUtil) {
        instance.bitmapUtil = bitmapUtil;
    }
    
    /**
     * The configuration provider field receives a ServiceFactory; it is kept separate from the
     * AppConfig set by injectConfiguration.
     */
    public static void injectConfigurationProvider(final MusicService instance, final ServiceFactory configurationProvider) {
        instance.configurationProvider = configurationProvider;
    }
    
    public static void injectFileActionsFactory(final MusicService instance, final FileAction.FileActionFactory fileActionsFactory) {
        instance.fileActionsFactory = fileActionsFactory;
    }
    
    public static void injectAdHocDownloader(final MusicService instance, final AdHocDownloader adHocDownloader) {
        instance.adHocDownloader = adHocDownloader;
    }
    
    public static void injectWifiManager(final MusicService instance, final WifiManager wifiManager) {
        instance.wifiManager = wifiManager;
    }
    
    public static void injectThumbnailCacheManager(final MusicService instance, final ThumbnailCacheManager thumbnailCacheManager) {
        instance.thumbnailCacheManager = thumbnailCacheManager;
    }
    
    /**
     * The visitor field holds a validator factory, not a validator, so callers create validators
     * on demand.
     */
    public static void injectVisitor(final MusicService instance, final LocalCacheValidator.ValidatorFactory visitor) {
        instance.visitor = visitor;
    }
    
    public static void injectBundleHelper(final MusicService instance, final DescriptionBundleHelper bundleHelper) {
        instance.bundleHelper = bundleHelper;
    }
    
    /**
     * The activityLauncher field receives the activity runtime state object under the service's
     * field name.
     */
    public static void injectActivityLauncher(final MusicService instance, final ActivityRuntimeState activityLauncher) {
        instance.activityLauncher = activityLauncher;
    }
    
    public static void injectAppFeedback(final MusicService instance, final AppFeedbackManager appFeedback) {
        instance.appFeedback = appFeedback;
    }
    
    public static void injectConfiguration(final MusicService instance, final AppConfig configuration) {
        instance.configuration = configuration;
    }
    
    public static void injectThumbnailRetryHash(final MusicService instance, final ThumbnailRetryHash thumbnailRetryHash) {
        instance.thumbnailRetryHash = thumbnailRetryHash;
    }
    
    public static void injectAnalyticsService(final MusicService instance, final AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }
    
    /**
     * System service handles such as AudioManager and WifiManager come from the graph rather than
     * from getSystemService, which lets tests replace them.
     */
    public static void injectAudioManager(final MusicService instance, final AudioManager audioManager) {
        instance.audioManager = audioManager;
    }
    
    public static void injectNotificationManager(final MusicService instance, final NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
    
    public static void injectGraphicsHelper(final MusicService instance, final BitmapUtils graphicsHelper) {
        instance.graphicsHelper = graphicsHelper;
    }
    
    public static void injectUserInfo(final MusicService instance, final FeatureAvailability userInfo) {
        instance.userInfo = userInfo;
    }
    
    public static void injectThumbnailLoader(final MusicService instance, final ThumbnailRepository thumbnailLoader) {
        instance.thumbnailLoader = thumbnailLoader;
    }
    
    /**
     * The field named contentResolver holds an IntentFactory, so it is used to build intents, not
     * to query providers.
     */
    public static void injectContentResolver(final MusicService instance, final IntentFactory contentResolver) {
        instance.contentResolver = contentResolver;
    }
    
    public static void injectSyncStateStore(final MusicService instance, final SyncStateStore syncStateStore) {
        instance.syncStateStore = syncStateStore;
    }
    
    /**
     * The injected Context may differ from the service itself; code that needs the service's own
     * lifecycle should not rely on this field.
     */
    public static void injectContext(final MusicService instance, final Context context) {
        instance.context = context;
    }
    
    /**
     * The dataStore field holds a PathResolver, keeping the service's field name.
     */
    public static void injectDataStore(final MusicService instance, final PathResolver dataStore) {
        instance.dataStore = dataStore;
    }
    
    /**
     * The noisy-audio receiver is injected so one instance is registered and unregistered by the
     * service; building a fresh one would leave the registered receiver unreachable.
     */
    public static void injectAudioBecomingNoisyReceiver(final MusicService instance, final AudioBecomingNoisyReceiver audioBecomingNoisyReceiver) {
        instance.audioBecomingNoisyReceiver = audioBecomingNoisyReceiver;
    }
    
    public static void injectUxUtil(final MusicService instance, final ResourceFormatter uxUtil) {
        instance.uxUtil = uxUtil;
    }
    
    public static void injectDescriptionItemFactory(final MusicService instance, final DescriptionItemHelper descriptionItemFactory) {
        instance.descriptionItemFactory = descriptionItemFactory;
    }
    
    /**
     * Dispatchers are injected so tests can swap them.
     */
    public static void injectCoroutineDispatchers(final MusicService instance, final DispatcherProvider coroutineDispatchers) {
        instance.coroutineDispatchers = coroutineDispatchers;
    }
    
    /**
     * The descriptionHelper field receives the thumbnail URL provider.
     */
    public static void injectDescriptionHelper(final MusicService instance, final ThumbnailUrlProvider descriptionHelper) {
        instance.descriptionHelper = descriptionHelper;
    }
}
