/*
 * Injects six dependencies into a WarningButtonsActivity, each through a static setter that writes
 * the activity field directly. Five providers are resolved once per injectMembers call. The
 * feature-configuration provider is handed over itself, so the activity can query it each time it
 * checks a flag. Only fields declared by WarningButtonsActivity are set here; the inherited
 * WarningActivity fields have their own setters in WarningActivityInjector.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.storagestring.StorageStringProvider;

import dagger.MembersInjector;

public final class WarningButtonsActivityInjector implements MembersInjector<WarningButtonsActivity> {
    /**
     * Declared without a type argument and stored unresolved in the activity's
     * Provider<FeatureConfig> field.
     */
    private final dagger.internal.Provider featureManagerProviderProvider;
    private final dagger.internal.Provider<StorageUpgradeNotificationUtil> storageUpgradeNotificationUtilProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider;
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<AnalyticsService> analyticsProvider;
    private final dagger.internal.Provider<StorageStringProvider> storageStringProvider;

    /**
     * Only stores the providers; none is resolved until injectMembers runs.
     */
    public WarningButtonsActivityInjector(dagger.internal.Provider featureManagerProviderProvider, dagger.internal.Provider<StorageUpgradeNotificationUtil> storageUpgradeNotificationUtilProvider, dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider, dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<AnalyticsService> analyticsProvider, dagger.internal.Provider<StorageStringProvider> storageStringProvider) {
        this.featureManagerProviderProvider = featureManagerProviderProvider;
        this.storageUpgradeNotificationUtilProvider = storageUpgradeNotificationUtilProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.analyticsProvider = analyticsProvider;
        this.storageStringProvider = storageStringProvider;
    }

    /**
     * Static factory that takes the same arguments as the constructor, in the same order.
     */
    public static MembersInjector<WarningButtonsActivity> create(dagger.internal.Provider featureManagerProviderProvider, dagger.internal.Provider<StorageUpgradeNotificationUtil> storageUpgradeNotificationUtilProvider, dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider, dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<AnalyticsService> analyticsProvider, dagger.internal.Provider<StorageStringProvider> storageStringProvider) {
        return new WarningButtonsActivityInjector(featureManagerProviderProvider, storageUpgradeNotificationUtilProvider, preferencesEndPointProvider, activityLauncherProvider, analyticsProvider, storageStringProvider);
    }

    @Override
    public void injectMembers(WarningButtonsActivity instance) {
        // Passes the provider object itself, not a value from get(), so isStorageManagementEnabled
        // gets a FeatureConfig on every check.
        injectFeatureManagerProvider(instance, featureManagerProviderProvider);
        // The remaining fields get one value each, in declaration order. If a get() throws, the
        // fields after it stay unset.
        injectStorageUpgradeNotificationUtil(instance, storageUpgradeNotificationUtilProvider.get());
        injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectStorageString(instance, storageStringProvider.get());
    }

    /**
     * Assigns the field directly, so WarningButtonsActivity's fields must stay accessible from
     * this package for these setters to compile.
     */
    public static void injectFeatureManagerProvider(WarningButtonsActivity warningButtonsActivity, dagger.internal.Provider featureManagerProvider) {
        warningButtonsActivity.featureManagerProvider = featureManagerProvider;
    }

    /**
     * onCreate uses this object right after the parent's onCreate, so it must be injected before
     * then.
     */
    public static void injectStorageUpgradeNotificationUtil(WarningButtonsActivity warningButtonsActivity, StorageUpgradeNotificationUtil storageUpgradeNotificationUtil) {
        warningButtonsActivity.storageUpgradeNotificationUtil = storageUpgradeNotificationUtil;
    }

    /**
     * onDestroy writes the remind-me-later timestamp through this preferences object.
     */
    public static void injectPreferencesEndPoint(WarningButtonsActivity warningButtonsActivity, PreferencesApi preferencesApi) {
        warningButtonsActivity.mPreferencesEndPoint = preferencesApi;
    }

    /**
     * Used by the positive-button path to open quota management.
     */
    public static void injectActivityLauncher(WarningButtonsActivity warningButtonsActivity, ActivityLauncher activityLauncher) {
        warningButtonsActivity.mActivityLauncher = activityLauncher;
    }

    /**
     * Every tagAnalytics call goes through this service.
     */
    public static void injectAnalytics(WarningButtonsActivity warningButtonsActivity, AnalyticsService analyticsService) {
        warningButtonsActivity.analytics = analyticsService;
    }

    /**
     * Supplies the positive button text when storage management is enabled.
     */
    public static void injectStorageString(WarningButtonsActivity warningButtonsActivity, StorageStringProvider storageStringProvider) {
        warningButtonsActivity.storageString = storageStringProvider;
    }
}
