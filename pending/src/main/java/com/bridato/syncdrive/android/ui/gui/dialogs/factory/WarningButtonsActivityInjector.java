package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.storagestring.StorageStringProvider;

import dagger.MembersInjector;

public final class WarningButtonsActivityInjector implements MembersInjector<WarningButtonsActivity> {
    /**
     * The provider type is unchecked here; it must yield FeatureConfig, since
     * isStorageManagementEnabled casts the result of get().
     */
    public static void injectFeatureManagerProvider(WarningButtonsActivity warningButtonsActivity, dagger.internal.Provider featureManagerProvider) {
        warningButtonsActivity.featureManagerProvider = featureManagerProvider;
    }

    public static void injectStorageUpgradeNotificationUtil(WarningButtonsActivity warningButtonsActivity, StorageUpgradeNotificationUtil storageUpgradeNotificationUtil) {
        warningButtonsActivity.storageUpgradeNotificationUtil = storageUpgradeNotificationUtil;
    }

    /**
     * The preferences endpoint is written in onDestroy, so it must be injected before the activity
     * can be destroyed.
     */
    public static void injectPreferencesEndPoint(WarningButtonsActivity warningButtonsActivity, PreferencesApi preferencesApi) {
        warningButtonsActivity.mPreferencesEndPoint = preferencesApi;
    }

    /**
     * Needed only when storage management is enabled and the get-storage button is pressed.
     */
    public static void injectActivityLauncher(WarningButtonsActivity warningButtonsActivity, ActivityLauncher activityLauncher) {
        warningButtonsActivity.mActivityLauncher = activityLauncher;
    }

    public static void injectAnalytics(WarningButtonsActivity warningButtonsActivity, AnalyticsService analyticsService) {
        warningButtonsActivity.analytics = analyticsService;
    }

    /**
     * Supplies the positive button label when storage management is enabled.
     */
    public static void injectStorageString(WarningButtonsActivity warningButtonsActivity, StorageStringProvider storageStringProvider) {
        warningButtonsActivity.storageString = storageStringProvider;
    }
}
