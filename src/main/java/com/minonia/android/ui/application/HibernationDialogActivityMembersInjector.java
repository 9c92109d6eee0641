/*
 * Fills the dependency fields of a HibernationDialogActivity from the application component. It
 * runs the same root and base sequence as AllFilesActivityMembersInjector, then sets five fields
 * of its own. The component is stored at construction, and inject casts the instance and resolves
 * each dependency through the component's static accessors. It calls get() at injection time
 * except where a provider or a directly built value is passed.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.features.hibernation.HibernationDialogActivity;

/**
 * Raw AndroidInjector: the framework may pass any object, so the cast in inject is the only type
 * check.
 */
final class HibernationDialogActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * Application graph held for the life of this injector and read by every accessor call in
     * inject.
     */
    private final com.minonia.android.ui.application.ApplicationComponentImpl component;

    HibernationDialogActivityMembersInjector(com.minonia.android.ui.application.ApplicationComponentImpl component) {
        super();
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // A non-matching instance throws ClassCastException here. Null passes the cast and fails
        // at the first field write.
        HibernationDialogActivity activity = (HibernationDialogActivity) instance;
        activity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        activity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        activity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // Root-level helpers receive the activity and a freshly resolved value. The order matches
        // the AllFiles injector line for line up to the build-wrapper step.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogOutHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getPackageNameHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // The bundle provider is passed unresolved, so the activity calls get() itself when it
        // needs a bundle.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(this.component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        activity.tosManger = ApplicationComponentImpl.getTosManagerProvider(this.component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        // A new holder is built for each injection rather than drawn from the component.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(this.component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // The provider is handed over as is, so feature lookups happen only when the activity
        // asks.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(this.component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // From here on the fields are specific to this activity, and all of them are assigned
        // directly rather than through a static helper.
        activity.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get();
        // The build wrapper is resolved a second time after injectBuild above, so the direct field
        // and the helper-set value each come from their own get() call.
        activity.build = ApplicationComponentImpl.getBuildWrapperFactory(this.component).get();
        activity.hibernationHelper = ApplicationComponentImpl.getHibernationHelperProvider(this.component).get();
        // The content-resolver provider is used again, this time for the activity's own
        // intentFactory field, on top of the root helper's earlier call.
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
        // The preferences endpoint is the last dependency set, and nothing in inject reads it
        // afterwards.
        activity.preferenceEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.component).get();
    }
}
