/*
 * Dagger factory that builds a new AppLifecycleTracker on each get() call, fetching nearly every
 * dependency from its provider at that moment. The constructor only stores providers and resolves
 * none of them, so nothing is created until get() runs. get() arranges the stored providers in the
 * tracker constructor's parameter order and casts results that come back untyped. It passes the
 * feature-config provider through unresolved, so the tracker fetches that config again on each
 * lifecycle event that checks a feature.
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.SessionListener;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheState;

import dagger.internal.Factory;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object rather than
 * AppLifecycleTracker.
 */
public final class AppLifecycleTrackerFactory implements Factory {
  /**
   * Its instance becomes the tracker's cacheCleaner, to which clearCache delegates.
   */
  private final Provider<AnalyticsInitializer> analyticsInitializerProvider;

  /**
   * Its instance becomes the tracker's foregroundListener, whose timer starts on a single-activity
   * resume and stops when the last activity stops.
   */
  private final Provider<ActivityTimeTracker> activityTimeTrackerProvider;

  /**
   * These two dependencies come through dagger.internal.Provider rather than Provider, and get() casts
   * their results to AnalyticsService and AppConfig.
   */
  private final dagger.internal.Provider analyticsServiceProvider;

  private final dagger.internal.Provider appConfigProvider;

  private final Provider<AuthTokenStorage> authTokenStorageProvider;

  private final Provider<PreferencesApi> preferencesApiProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AppUpdateHandler> appUpdateHandlerProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<SessionListener> sessionListenerProvider;

  private final Provider<StorageSetupCallback> storageSetupCallbackProvider;

  private final Provider<CloudAppSncConfigRequest> cloudAppSncConfigRequestProvider;

  private final Provider<ThreadFactory> threadFactoryProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<NabAlarmScheduler> alarmSchedulerProvider;

  /**
   * The Provider itself is handed to the tracker and get() is not called here. Each zero-usage
   * feature check there therefore asks for the config again.
   */
  private final Provider<BaseFeatureConfig> baseFeatureConfigProvider;

  private final Provider<TermsOfServiceManager> tosProvider;

  private final Provider<NabSyncServiceHandlerFactory> nabSyncServiceHandlerFactoryProvider;

  private final Provider<CloudAppNabUtil> cloudAppNabUtilProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  private final Provider<AuthenticationAnalytics> authenticationAnalyticsProvider;

  /**
   * Not a javax Provider. Its get() result is cast to ThumbnailCacheManager, and any other type
   * fails with ClassCastException when the tracker is built.
   */
  private final ThumbnailProviderFactory2 thumbnailProviderFactory;

  /**
   * Supplies the ThumbnailCacheState that becomes the tracker's last constructor argument.
   */
  private final Provider<ThumbnailCacheState> thumbnailCacheStateProvider;

  /**
   * Its get() result is cast to AnalyticsLaunchTracker and becomes the tracker's activityHandler,
   * which records launches on a fresh single-activity resume.
   */
  private final ContentRestoreFactory contentRestoreFactory;

  /**
   * Stores references only. Its parameter order differs from the tracker constructor's, so adding
   * a dependency means updating both this signature and the argument list in get().
   */
  public AppLifecycleTrackerFactory(ContentRestoreFactory contentRestoreFactory, Provider<TermsOfServiceManager> tosProvider, Provider<NabSyncServiceHandlerFactory> nabSyncServiceHandlerFactoryProvider, Provider<CloudAppNabUtil> cloudAppNabUtilProvider, Provider<AnalyticsInitializer> analyticsInitializerProvider, Provider<ActivityTimeTracker> activityTimeTrackerProvider, dagger.internal.Provider analyticsServiceProvider, dagger.internal.Provider appConfigProvider, Provider<AuthTokenStorage> authTokenStorageProvider, Provider<PreferencesApi> preferencesApiProvider, Provider<NetworkManager> networkManagerProvider, Provider<AppUpdateHandler> appUpdateHandlerProvider, Provider<Logger2> loggerProvider, Provider<SessionListener> sessionListenerProvider, Provider<StorageSetupCallback> storageSetupCallbackProvider, Provider<CloudAppSncConfigRequest> cloudAppSncConfigRequestProvider, Provider<ThreadFactory> threadFactoryProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<NabAlarmScheduler> alarmSchedulerProvider, Provider<BaseFeatureConfig> baseFeatureConfigProvider, Provider<NotificationManager> notificationManagerProvider, Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider, Provider<SyncPreferences> syncPreferencesProvider, Provider<AuthenticationAnalytics> authenticationAnalyticsProvider, ThumbnailProviderFactory2 thumbnailProviderFactory, Provider<ThumbnailCacheState> thumbnailCacheStateProvider) {
    this.contentRestoreFactory = contentRestoreFactory;
    this.tosProvider = tosProvider;
    this.nabSyncServiceHandlerFactoryProvider = nabSyncServiceHandlerFactoryProvider;
    this.cloudAppNabUtilProvider = cloudAppNabUtilProvider;
    this.analyticsInitializerProvider = analyticsInitializerProvider;
    this.activityTimeTrackerProvider = activityTimeTrackerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appConfigProvider = appConfigProvider;
    this.authTokenStorageProvider = authTokenStorageProvider;
    this.preferencesApiProvider = preferencesApiProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.appUpdateHandlerProvider = appUpdateHandlerProvider;
    this.loggerProvider = loggerProvider;
    this.sessionListenerProvider = sessionListenerProvider;
    this.storageSetupCallbackProvider = storageSetupCallbackProvider;
    this.cloudAppSncConfigRequestProvider = cloudAppSncConfigRequestProvider;
    this.threadFactoryProvider = threadFactoryProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.alarmSchedulerProvider = alarmSchedulerProvider;
    this.baseFeatureConfigProvider = baseFeatureConfigProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.backUpStatusCardViewModelProvider = backUpStatusCardViewModelProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.authenticationAnalyticsProvider = authenticationAnalyticsProvider;
    this.thumbnailProviderFactory = thumbnailProviderFactory;
    this.thumbnailCacheStateProvider = thumbnailCacheStateProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new tracker and resolves every provider again except the feature-config
    // one. Two calls give two trackers with separate started-activity counts and listener lists.
    // The fifth and sixth arguments carry the initializer and time tracker into the cacheCleaner
    // and foregroundListener slots.
    return new AppLifecycleTracker((AnalyticsLaunchTracker)this.contentRestoreFactory.get(), this.tosProvider.get(), this.nabSyncServiceHandlerFactoryProvider.get(), this.cloudAppNabUtilProvider.get(), this.analyticsInitializerProvider.get(), this.activityTimeTrackerProvider.get(), (AnalyticsService)this.analyticsServiceProvider.get(), (AppConfig)this.appConfigProvider.get(), this.authTokenStorageProvider.get(), this.preferencesApiProvider.get(), this.networkManagerProvider.get(), this.appUpdateHandlerProvider.get(), this.loggerProvider.get(), this.sessionListenerProvider.get(), this.storageSetupCallbackProvider.get(), this.cloudAppSncConfigRequestProvider.get(), this.threadFactoryProvider.get(), this.preferenceManagerProvider.get(), this.alarmSchedulerProvider.get(), this.baseFeatureConfigProvider, this.notificationManagerProvider.get(), this.backUpStatusCardViewModelProvider.get(), this.syncPreferencesProvider.get(), this.authenticationAnalyticsProvider.get(), (ThumbnailCacheManager)this.thumbnailProviderFactory.get(), this.thumbnailCacheStateProvider.get());
  }
}
