/*
 * Populates a MyAccountActivity with its dependencies, all drawn from the application component
 * held by the injector. Nothing is cached between calls: every inject call fetches each value
 * again through the component's static accessors. Most accessors return a provider whose get()
 * runs at once, while a few fields receive the provider itself so the activity resolves the value
 * later. Fields are written either directly or through static helpers of the root and base
 * activity injectors, one after another in source order, with no rollback if a step throws.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.myaccount.view.MyAccountActivity;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

/**
 * Implements AndroidInjector, so callers hand over the target as a plain Object and its type is
 * checked only by the cast inside inject.
 */
final class MyAccountActivityMembersInjector implements AndroidInjector {
    /**
     * The only source of bindings. It is set once and read on every injection, so one injector
     * instance can serve any number of activities.
     */
    private final ApplicationComponentImpl component;

    MyAccountActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    /**
     * Must finish before the activity uses any of these fields. Any argument that is not a
     * MyAccountActivity fails the cast with a ClassCastException before anything is set. A null
     * argument passes the cast and then throws NullPointerException at the first field write. If a
     * provider throws partway through, fields written earlier keep their values and the rest stay
     * unset.
     */
    @Override
    public void inject(Object obj) {
        MyAccountActivity myAccountActivity = (MyAccountActivity) obj;
        // A direct write like this compiles only while the field stays accessible from this
        // package, so narrowing the field's visibility breaks this line.
        myAccountActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        myAccountActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        myAccountActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        myAccountActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        myAccountActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // The value is cast to DeepLinkHandler before assignment, so a binding of any other type
        // fails here with a ClassCastException. The LegacyActivityHook cast on the next line
        // behaves the same way.
        myAccountActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        myAccountActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        myAccountActivity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(this.component).get();
        myAccountActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // The next seven values go through the static helpers of RootActivityMembersInjector
        // instead of direct assignment, so changes to those fields must stay in step with that
        // class.
        RootActivityMembersInjector.injectAccountPropertiesManager(myAccountActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(myAccountActivity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(myAccountActivity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(myAccountActivity, ApplicationComponentImpl.getLogoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(myAccountActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(myAccountActivity, ApplicationComponentImpl.getAppInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(myAccountActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(myAccountActivity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        myAccountActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(myAccountActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(myAccountActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        myAccountActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(myAccountActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // Hands over the provider itself, cast to Provider of Bundle, so a Bundle is produced only
        // when the activity calls get(). Generic element types are not checked at run time, so a
        // provider of anything else would fail only where its result is used.
        BaseActivityMembersInjector.injectMBundleProvider(myAccountActivity, (javax.inject.Provider<android.os.Bundle>) ApplicationComponentImpl.getBaseActivityDependency(this.component));
        myAccountActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        myAccountActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        myAccountActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(this.component).get();
        myAccountActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(myAccountActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        myAccountActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        // Reads the same provider as the analytics field above, through a separate get(). Whether
        // both fields end up with one instance depends on that provider's scope.
        myAccountActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // A new AuthResponseListenerHolder is created on every inject call, so no two activities
        // share this observable.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(myAccountActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(myAccountActivity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(myAccountActivity, ApplicationComponentImpl.getBackupSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(myAccountActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // Takes the value from a direct component call rather than a provider's get(). The offline
        // banner view model factory below is supplied the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(myAccountActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        myAccountActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // Stores the provider, not a resolved feature manager, so the activity gets a value each
        // time it calls get(). The storage meter fragment provider below is also passed
        // unresolved.
        myAccountActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        myAccountActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        myAccountActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        myAccountActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(myAccountActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(myAccountActivity, ApplicationComponentImpl.getActivityServiceProvider(this.component));
        BaseActivityMembersInjector.injectBuild(myAccountActivity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
    }
}
