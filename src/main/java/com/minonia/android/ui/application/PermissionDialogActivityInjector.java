/*
 * Fills a PermissionDialogActivity's members from an ApplicationComponentImpl. inject sets the
 * same root-level and base-activity members as the GeniusActivity injector, in the same order and
 * from the same providers, then finishes with four PermissionDialogActivityMembersInjector calls.
 * Those last calls take a log, a placeholder helper, a permission manager and a UX dialog factory.
 * Three of these come from providers already used above for the RelaunchableActivity and
 * BaseActivity fields reached through casts. Each get() is a separate call, so whether the
 * repeated members share one object depends on the component's providers.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;

final class PermissionDialogActivityInjector implements dagger.android.AndroidInjector<PermissionDialogActivity> {

    /**
     * The only state; each binding is fetched through ApplicationComponentImpl's static accessors
     * on every inject call.
     */
    private final ApplicationComponentImpl component;

    PermissionDialogActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(PermissionDialogActivity instance) {
        ((RelaunchableActivity) instance).log = ApplicationComponentImpl.getLogProvider(component).get();
        // Root-level members follow the log field written through the RelaunchableActivity cast
        // just above.
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        instance.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        instance.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // These casts must match the providers' result types, or ClassCastException leaves the
        // remaining members unset.
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        // mNabUtil comes from the cloud-app NabUtil provider.
        instance.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        instance.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Root members that have injector helpers are set through RootActivityMembersInjector.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(instance, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(instance, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(instance, ApplicationComponentImpl.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(instance, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(instance, ApplicationComponentImpl.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(instance, ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(instance, ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // Base-activity members begin here; this run, like the root run, follows the order used
        // for GeniusActivity.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, ApplicationComponentImpl.getDescriptionProvider(component).get());
        instance.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(instance, ApplicationComponentImpl.getReachabilityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        instance.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(instance, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Passes the bundle provider itself, so the activity can look it up on demand.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(instance, ApplicationComponentImpl.getBundleProvider(component));
        ((BaseActivity) instance).dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        // Comes right after the dialog factory written through the BaseActivity cast.
        instance.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        instance.tosManger = ApplicationComponentImpl.getTosManagerProvider(component).get();
        instance.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(instance, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        instance.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // Second call on the analytics service provider, after the root-level analytics field.
        instance.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder is created for each injected activity, so it is never
        // shared.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(instance, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // Created on each inject call rather than read through a provider.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(instance, ApplicationComponentImpl.createBatteryFeature(component));
        instance.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the provider, leaving the feature-manager lookup to the activity.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        ((BaseActivity) instance).permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        // Follows the permission manager written through the BaseActivity cast.
        instance.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        instance.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        // createUxCapabilities is also called on every inject; the storage-meter entry below
        // passes a provider instead.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, ApplicationComponentImpl.createUxCapabilities(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(instance, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Activity-specific members come last; the log, permission manager and dialog factory
        // reuse the providers above and are fetched again with get().
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectLog(instance, ApplicationComponentImpl.getLogProvider(component).get());
        // The placeholder helper comes from the same provider as AlbumArtHeaderFragment's
        // placeholderHelper.
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectPlaceholderHelper(instance, ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectPermissionManager(instance, ApplicationComponentImpl.getPermissionManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectDialogFactory(instance, ApplicationComponentImpl.getUxDialogFactoryProvider(component).get());
    }
}
