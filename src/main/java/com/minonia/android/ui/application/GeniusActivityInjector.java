/*
 * Fills a GeniusActivity's members from an ApplicationComponentImpl as a Dagger AndroidInjector.
 * inject walks the class levels in order. Root-level members come first, set through
 * RootActivityMembersInjector and direct assignments. Base-level members follow, set through
 * BaseActivityMembersInjector and direct field writes, and the two Genius-specific members come
 * last. Most values are fetched with get() at injection time, so each reflects what the
 * component's provider returns at that moment, while a few members receive a provider and resolve
 * it later. The injector holds no state beyond the component reference, so one instance can serve
 * any number of activities.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.genius.GeniusActivity;

final class GeniusActivityInjector implements dagger.android.AndroidInjector<GeniusActivity> {

    /**
     * The only state; every binding is looked up through ApplicationComponentImpl's static
     * accessors on each inject call.
     */
    private final ApplicationComponentImpl component;

    GeniusActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(GeniusActivity instance) {
        // Root-level members come first; each get() here runs once for each activity injected.
        instance.log = ApplicationComponentImpl.getLogProvider(component).get();
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        instance.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        instance.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // Both casts narrow a provider's result to an analytics API interface; a result of any
        // other type throws ClassCastException and stops injection partway, with later members
        // unset.
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        // mNabUtil comes from the cloud-app NabUtil provider.
        instance.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        instance.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Root members that have helpers on RootActivityMembersInjector are set through them
        // rather than by direct field writes.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(instance, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(instance, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(instance, ApplicationComponentImpl.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(instance, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(instance, ApplicationComponentImpl.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(instance, ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(instance, ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // Base-activity members start here, interleaved with direct field assignments.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, ApplicationComponentImpl.getDescriptionProvider(component).get());
        instance.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(instance, ApplicationComponentImpl.getReachabilityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        instance.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(instance, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Receives the provider, not a value, as does the storage-meter fragment provider below,
        // so the activity resolves both on demand.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(instance, ApplicationComponentImpl.getBundleProvider(component));
        instance.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        instance.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        instance.tosManger = ApplicationComponentImpl.getTosManagerProvider(component).get();
        instance.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(instance, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        instance.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // Calls the same analytics service provider as the root-level analytics field a second
        // time; whether both fields hold one object depends on that provider.
        instance.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder is created for every injected activity, so this member
        // is never shared between activities.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(instance, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // This create method, like createUxCapabilities below, is called on every inject rather
        // than read through a provider.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(instance, ApplicationComponentImpl.createBatteryFeature(component));
        instance.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Holds the feature manager provider itself, leaving the lookup to the activity.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        instance.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        instance.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        instance.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, ApplicationComponentImpl.createUxCapabilities(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(instance, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Genius-specific members are set last, after all inherited ones.
        instance.geniusConfigurable = ApplicationComponentImpl.getGeniusProvider(component).get();
        instance.vaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
    }
}
