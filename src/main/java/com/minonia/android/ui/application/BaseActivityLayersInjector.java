/*
 * Copies objects from the application component into the fields a BaseActivity inherits, root
 * activity members first and base activity members second. It mixes direct field writes with each
 * layer's generated static setters. Most values come from calling get() on a component provider at
 * once, but a few fields keep the provider itself and some values come from direct component calls
 * or new objects. Screen injectors such as BackupActionActivityInjector call inject before setting
 * their own fields, so any field both write ends with the screen's value.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;

/**
 * Fills the members that every BaseActivity declares through its own layers (the root activity,
 * then the base activity), for the injectors of screens that add only a few members of their own.
 * The same accessors as the other activity injectors, in the same order.
 */
final class BaseActivityLayersInjector {

    /**
     * Private, so other classes cannot create instances; callers use the static inject method.
     */
    private BaseActivityLayersInjector() {
    }

    /**
     * Writes into the activity in place and returns nothing. A null activity fails with
     * NullPointerException at the first field write, and a failure partway leaves the earlier
     * fields set. Calling it again replaces every field with another get() result.
     */
    static void inject(ApplicationComponentImpl applicationComponentImpl, BaseActivity activity) {
        activity.log = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // The factory's result is cast to DeepLinkHandler, so that binding must yield an object of
        // that type. Otherwise ClassCastException stops injection with only the fields above
        // filled.
        activity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        activity.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(applicationComponentImpl).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // From here through the local broadcast manager, root layer members go through
        // RootActivityMembersInjector's static setters instead of direct writes.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        // The intent factory is taken from getContentResolverProvider.
        // BackupActionFragmentInjector uses the same provider for the fragment's context wrapper,
        // so both get whatever that binding yields.
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastProvider(applicationComponentImpl).get());
        // Base activity layer starts here.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        // Activities fill authenticationStorage from getAuthenticationStorageProvider, while the
        // fragment injectors in this package fill their field of the same name from
        // getUtilityProvider2.
        activity.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // Stores the provider itself, not a value, so bundles are obtained on demand.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        // This is a separate binding from the warning factory above, which comes from
        // getDialogFactoryProvider rather than getCommonDialogFactoryProvider.
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        activity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(applicationComponentImpl).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationComponentImpl).get();
        // Uses the same provider as the analytics field above. Whether they hold one instance
        // depends on that provider's scoping.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // A fresh holder is created for each activity, so observers are not shared across
        // instances.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // Created per injection rather than resolved from a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // Left unresolved until the activity asks for the feature manager.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        // activityLauncher comes from getOrientationProvider. BackupActionActivityInjector writes
        // this field again after this method returns, using the component's
        // b_getOrientationProvider.
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        // Obtained by a direct method call on the component rather than through a provider's
        // get().
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        // Receives the provider itself, so no storage meter fragment is obtained during injection.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        // The build wrapper is the last member set; screen injectors add their own fields after
        // this returns.
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
    }
}
