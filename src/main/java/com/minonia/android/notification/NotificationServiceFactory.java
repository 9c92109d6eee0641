/*
 * Dagger factory that builds a new NotificationRegistrar on each get() from twenty-six injected
 * sources. The constructor only stores them, and nothing is resolved until get() runs, so each
 * registrar receives whatever its providers hand out at that moment. get() passes values by
 * position, so the argument order has to stay aligned with NotificationRegistrar's constructor
 * parameters.
 */
package com.minonia.android.notification;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.di.ResourceOrSchedulerProvider;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor;
import com.minonia.android.features.notifier.NotifierHandler;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.notification.cloud.CloudNotificationActions;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import javax.inject.Provider;

/**
 * Dagger factory that gathers every dependency for NotificationRegistrar. Most are resolved on
 * each get() call; the dagger.internal.Provider ones are cast to their concrete types.
 */
public final class NotificationServiceFactory implements dagger.internal.Factory {
    /**
     * The typed javax.inject providers return their declared type from get(), so their values need
     * no cast.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<AppWrapper> appWrapperProvider;
    /**
     * This is the NotificationManager of this package, since no other NotificationManager is
     * imported.
     */
    private final Provider<NotificationManager> notificationManagerProvider;
    /**
     * Raw dagger.internal.Provider fields have no type parameter, which is why get() casts their values.
     */
    private final dagger.internal.Provider sncConfigManagerProvider;
    /**
     * Raw provider whose value is cast to AppConfig in get(). A provider of any other type fails
     * with ClassCastException when get() runs, not when the factory is constructed.
     */
    private final dagger.internal.Provider appConfigProvider;
    /**
     * Raw provider whose value is cast to FeatureFlagsBase in get().
     */
    private final dagger.internal.Provider featureFlagsProvider;
    /**
     * The cloud package's NotificationIntentFactory is written fully qualified because this
     * package has its own class of that name, which the next field supplies.
     */
    private final Provider<com.minonia.android.notification.cloud.NotificationIntentFactory> cloudIntentFactoryProvider;
    private final Provider<NotificationIntentFactory> notificationIntentFactoryProvider;
    private final Provider<CloudNotificationActions> cloudNotificationActionsProvider;
    /**
     * Raw provider whose value is cast to AnalyticsService in get().
     */
    private final dagger.internal.Provider analyticsServiceProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<PreferencesApi> preferencesApiProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<ResourceFormatter> resourceFormatterProvider;
    /**
     * Passed to NotificationRegistrar as the provider object itself, without being resolved, so
     * the registrar decides when or whether to call get() on it.
     */
    private final dagger.internal.Provider uiUtilProvider;
    private final Provider<BundleWrapper> bundleWrapperProvider;
    /**
     * Like uiUtilProvider, this provider is passed on as the provider object rather than as a
     * FeatureConfig.
     */
    private final Provider<FeatureConfig> featureConfigProvider;
    private final Provider<StorageStringProvider> storageStringProvider;
    private final Provider<SdkVersion> sdkVersionProvider;
    private final Provider<NotifierHandler> notifierHandlerProvider;
    private final Provider<HighlightsAndFlashbacksNotificationProcessor> highlightsNotificationProcessorProvider;
    private final Provider<FeatureGate> featureGateProvider;
    /**
     * This field is not a Provider type, and get() casts the value its get() returns to String.
     */
    private final ResourceOrSchedulerProvider resourceOrSchedulerProvider;
    /**
     * Raw provider whose value is cast to SyncConfigurationPrefHelper in get().
     */
    private final dagger.internal.Provider syncConfigPrefHelperProvider;

    /**
     * Stores every argument unchanged and performs no null checks. A null argument is kept as is;
     * for every field except uiUtilProvider and featureConfigProvider, it surfaces as a
     * NullPointerException only when get() dereferences it.
     */
    public NotificationServiceFactory(final Provider<Context> contextProvider,
                                      final Provider<Logger2> loggerProvider,
                                      final Provider<IntentFactory> intentFactoryProvider,
                                      final Provider<AppWrapper> appWrapperProvider,
                                      final Provider<NotificationManager> notificationManagerProvider,
                                      final dagger.internal.Provider sncConfigManagerProvider,
                                      final dagger.internal.Provider appConfigProvider,
                                      final dagger.internal.Provider featureFlagsProvider,
                                      final Provider<com.minonia.android.notification.cloud.NotificationIntentFactory> cloudIntentFactoryProvider,
                                      final Provider<NotificationIntentFactory> notificationIntentFactoryProvider,
                                      final Provider<CloudNotificationActions> cloudNotificationActionsProvider,
                                      final dagger.internal.Provider analyticsServiceProvider,
                                      final Provider<ActivityLauncher> activityLauncherProvider,
                                      final Provider<PreferencesApi> preferencesApiProvider,
                                      final Provider<PreferenceManager> preferenceManagerProvider,
                                      final Provider<ResourceFormatter> resourceFormatterProvider,
                                      final dagger.internal.Provider uiUtilProvider,
                                      final Provider<BundleWrapper> bundleWrapperProvider,
                                      final Provider<FeatureConfig> featureConfigProvider,
                                      final Provider<StorageStringProvider> storageStringProvider,
                                      final Provider<SdkVersion> sdkVersionProvider,
                                      final Provider<NotifierHandler> notifierHandlerProvider,
                                      final Provider<HighlightsAndFlashbacksNotificationProcessor> highlightsNotificationProcessorProvider,
                                      final Provider<FeatureGate> featureGateProvider,
                                      final ResourceOrSchedulerProvider resourceOrSchedulerProvider,
                                      final dagger.internal.Provider syncConfigPrefHelperProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.appWrapperProvider = appWrapperProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.sncConfigManagerProvider = sncConfigManagerProvider;
        this.appConfigProvider = appConfigProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.cloudIntentFactoryProvider = cloudIntentFactoryProvider;
        this.notificationIntentFactoryProvider = notificationIntentFactoryProvider;
        this.cloudNotificationActionsProvider = cloudNotificationActionsProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.preferencesApiProvider = preferencesApiProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.resourceFormatterProvider = resourceFormatterProvider;
        this.uiUtilProvider = uiUtilProvider;
        this.bundleWrapperProvider = bundleWrapperProvider;
        this.featureConfigProvider = featureConfigProvider;
        this.storageStringProvider = storageStringProvider;
        this.sdkVersionProvider = sdkVersionProvider;
        this.notifierHandlerProvider = notifierHandlerProvider;
        this.highlightsNotificationProcessorProvider = highlightsNotificationProcessorProvider;
        this.featureGateProvider = featureGateProvider;
        this.resourceOrSchedulerProvider = resourceOrSchedulerProvider;
        this.syncConfigPrefHelperProvider = syncConfigPrefHelperProvider;
    }

    /**
     * Each call makes 24 fresh lookups and creates a new registrar. Whether registrars share a
     * dependency depends on how the supplying provider is scoped. Adding or reordering a
     * dependency means changing the field, the constructor parameter and this argument list
     * together, in NotificationRegistrar's order.
     */
    @Override
    public final Object get() {
        return new NotificationRegistrar(
                contextProvider.get(),
                loggerProvider.get(),
                intentFactoryProvider.get(),
                appWrapperProvider.get(),
                notificationManagerProvider.get(),
                (SncConfigManager) sncConfigManagerProvider.get(),
                (AppConfig) appConfigProvider.get(),
                (FeatureFlagsBase) featureFlagsProvider.get(),
                cloudIntentFactoryProvider.get(),
                notificationIntentFactoryProvider.get(),
                cloudNotificationActionsProvider.get(),
                (AnalyticsService) analyticsServiceProvider.get(),
                activityLauncherProvider.get(),
                preferencesApiProvider.get(),
                preferenceManagerProvider.get(),
                resourceFormatterProvider.get(),
                uiUtilProvider,
                bundleWrapperProvider.get(),
                featureConfigProvider,
                storageStringProvider.get(),
                sdkVersionProvider.get(),
                notifierHandlerProvider.get(),
                highlightsNotificationProcessorProvider.get(),
                featureGateProvider.get(),
                (String) resourceOrSchedulerProvider.get(),
                (SyncConfigurationPrefHelper) syncConfigPrefHelperProvider.get());
    }
}
