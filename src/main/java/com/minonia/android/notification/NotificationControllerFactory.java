/*
 * Dagger factory that builds a new NotificationControllerImpl on each get() call. The constructor
 * only stores its twenty-one providers, and nothing is resolved until get(). get() turns seventeen
 * of them into concrete instances and passes the other four straight through: the config provider,
 * the task factory, the application provider and the service-handler factory provider. The
 * controller resolves those four itself. Two results are cast in get(), so a binding of the wrong
 * type fails there with ClassCastException rather than at construction.
 */
package com.minonia.android.notification;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask_Factory;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.syncdrive.android.image.ImageLoader;

public final class NotificationControllerFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    /**
     * Forwarded without calling get(), so the controller reads feature flags through it at the
     * moment it checks one rather than once at build time.
     */
    private final javax.inject.Provider<BaseFeatureConfig> configProvider;
    private final javax.inject.Provider<NabUtil> nabUtilProvider;
    private final javax.inject.Provider<SyncState> syncProvider;
    /**
     * Passed as is into each controller, which calls get() on it every time it runs the MDN-change
     * reset.
     */
    private final LocalContentsTask_Factory taskFactory;
    /**
     * Handed over unresolved; the controller calls get() on it once in its own constructor and
     * casts the result to LogoutTask.LogoutTaskFactory.
     */
    private final ApplicationInstanceProvider applicationProvider;
    /**
     * Also handed over unresolved; the controller resolves it once in its constructor, so each
     * controller holds one handler factory for its lifetime.
     */
    private final javax.inject.Provider<NabSyncServiceHandlerFactory> serviceFactoryProvider;
    private final javax.inject.Provider<PreferencesApi> preferenceStoreProvider;
    private final javax.inject.Provider<IntentFactory> intentFactoryProvider;
    private final javax.inject.Provider<LocalBroadcastWrapper> broadcastProvider;
    private final javax.inject.Provider<StoryDescriptionHelper> descriptionUtilProvider;
    /**
     * Untyped provider; get() casts its value to AnalyticsService, so a mismatched binding only
     * shows up when a controller is built.
     */
    private final dagger.internal.Provider analyticsProvider;
    private final javax.inject.Provider<LegacyActivityHook> analyticsTrackerProvider;
    private final javax.inject.Provider<NabAlarmScheduler> alarmProvider;
    private final javax.inject.Provider<StoryState> storiesProvider;
    private final javax.inject.Provider<BitmapUtils> graphicsProvider;
    private final javax.inject.Provider<FormatUtils> resourceProvider;
    private final javax.inject.Provider<ResourceFormatter> textProvider;
    private final DependencyFactory2 uiUtil;		// ImageLoader

    /**
     * Only stores the arguments; no provider is called here, so dependency resolution and any
     * failure it causes are deferred to get(). Several parameter names differ from the fields they
     * fill, for example imageProcessor goes into uiUtil and notificationIds into storiesProvider,
     * so match them by the assignments below rather than by name.
     */
    public NotificationControllerFactory(final javax.inject.Provider<Context> context, final javax.inject.Provider<Logger2> logger,
                                         final javax.inject.Provider<NotificationManager> notificationManager,
                                         final javax.inject.Provider<BaseFeatureConfig> config,
                                         final javax.inject.Provider<NabUtil> nabUtil,
                                         final javax.inject.Provider<SyncState> syncState,
                                         final LocalContentsTask_Factory taskProvider,
                                         final ApplicationInstanceProvider applicationProvider,
                                         final javax.inject.Provider<NabSyncServiceHandlerFactory> serviceHandlerFactory,
                                         final javax.inject.Provider<PreferencesApi> preferenceStore,
                                         final javax.inject.Provider<IntentFactory> intentFactory,
                                         final javax.inject.Provider<LocalBroadcastWrapper> broadcastManager,
                                         final javax.inject.Provider<StoryDescriptionHelper> descriptionUtil,
                                         final dagger.internal.Provider analytics,
                                         final javax.inject.Provider<LegacyActivityHook> analyticsTracker,
                                         final DependencyFactory2 imageProcessor,
                                         final javax.inject.Provider<NabAlarmScheduler> alarmNotifier,
                                         final javax.inject.Provider<StoryState> notificationIds,
                                         final javax.inject.Provider<BitmapUtils> bitmapFactory,
                                         final javax.inject.Provider<FormatUtils> sizeFormatter,
                                         final javax.inject.Provider<ResourceFormatter> textFormatter) {
        this.contextProvider = context;
        this.loggerProvider = logger;
        this.notificationManagerProvider = notificationManager;
        this.configProvider = config;
        this.nabUtilProvider = nabUtil;
        this.syncProvider = syncState;
        this.taskFactory = taskProvider;
        this.applicationProvider = applicationProvider;
        this.serviceFactoryProvider = serviceHandlerFactory;
        this.preferenceStoreProvider = preferenceStore;
        this.intentFactoryProvider = intentFactory;
        this.broadcastProvider = broadcastManager;
        this.descriptionUtilProvider = descriptionUtil;
        this.analyticsProvider = analytics;
        this.analyticsTrackerProvider = analyticsTracker;
        this.uiUtil = imageProcessor;
        this.alarmProvider = alarmNotifier;
        this.storiesProvider = notificationIds;
        this.graphicsProvider = bitmapFactory;
        this.resourceProvider = sizeFormatter;
        this.textProvider = textFormatter;
    }

    @Override
    public final Object get() {
        // Each call below runs once per get(), so building two controllers resolves every one of
        // these bindings twice; whether that yields new objects depends on each binding's scope.
        final Context context = this.contextProvider.get();
        final Logger2 logger = this.loggerProvider.get();
        final NotificationManager notificationManager = this.notificationManagerProvider.get();
        final NabUtil nabUtil = this.nabUtilProvider.get();
        final SyncState syncState = this.syncProvider.get();
        final PreferencesApi preferenceStore = this.preferenceStoreProvider.get();
        final IntentFactory intentFactory = this.intentFactoryProvider.get();
        final LocalBroadcastWrapper broadcastManager = this.broadcastProvider.get();
        final StoryDescriptionHelper descriptionUtil = this.descriptionUtilProvider.get();
        // The cast is needed because analyticsProvider is untyped; a binding of another type
        // throws ClassCastException here.
        final AnalyticsService analytics = (AnalyticsService) this.analyticsProvider.get();
        final LegacyActivityHook analyticsTracker = this.analyticsTrackerProvider.get();
        // uiUtil supplies the value passed on as imageProcessor; the cast throws if it yields
        // anything other than an ImageLoader.
        final ImageLoader imageProcessor = (ImageLoader) this.uiUtil.get();
        final NabAlarmScheduler alarmNotifier = this.alarmProvider.get();
        final StoryState notificationIds = this.storiesProvider.get();
        final BitmapUtils bitmapFactory = this.graphicsProvider.get();
        final FormatUtils sizeFormatter = this.resourceProvider.get();
        final ResourceFormatter textFormatter = this.textProvider.get();
        // The four unresolved dependencies go in as providers. The controller calls get() on
        // applicationProvider and serviceFactoryProvider in its constructor, so those resolve once
        // per controller. configProvider and taskFactory are called on each use instead. The
        // constructor arguments are positional, so the order here must keep matching its parameter
        // list.
        return new NotificationControllerImpl(context, logger, notificationManager, this.configProvider, nabUtil, syncState,
                this.taskFactory, this.applicationProvider, this.serviceFactoryProvider, preferenceStore,
                intentFactory, broadcastManager, descriptionUtil, analytics, analyticsTracker, imageProcessor,
                alarmNotifier, notificationIds, bitmapFactory, sizeFormatter, textFormatter);
    }

}
