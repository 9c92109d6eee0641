/*
 * Fills the dependency fields of a LicensesInfoActivity from the shared application component.
 * inject casts its argument, then writes each value in a fixed order. Some go directly into
 * activity fields and others pass through static helpers in RootActivityMembersInjector and
 * BaseActivityMembersInjector. Most values are resolved with get() during injection; a few members
 * receive the accessor's result as-is or an object built on the spot. The same sequence, in the
 * same order, opens PrivacyPolicyActivityInjector.inject, so the shared part can be compared with
 * it line by line.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LicensesInfoActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.android.AndroidInjector;

final class LicensesInfoActivityInjector implements AndroidInjector {
    /**
     * The only state. inject reads it through a local copy and never reassigns it, so one injector
     * can serve any number of activities.
     */
    private final ApplicationComponentImpl component;

    LicensesInfoActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object obj) {
        // An argument of another type throws ClassCastException. A null argument passes the cast
        // and fails with NullPointerException at the first field write below.
        LicensesInfoActivity instance = (LicensesInfoActivity) obj;
        ApplicationComponentImpl component = this.component;
        instance.log = ApplicationComponentImpl.getLoggerProvider(component).get();
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(
                component).get();
        instance.notificationManager = ApplicationComponentImpl
                .getNotificationProvider(component).get();
        instance.mActivityRuntimeState = ApplicationComponentImpl
                .getActivityRuntimeStateProvider(component).get();
        // Both analytics here and analyticsService further down come from
        // getAnalyticsServiceProvider, each through its own get() call.
        instance.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component)
                .get();
        // The resolved value is cast to DeepLinkHandler. A binding of another type would throw
        // ClassCastException and leave the activity only partly injected.
        instance.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(
                component).get();
        instance.analyticsSessionManager = ApplicationComponentImpl
                .getLegacyActivityHookProvider(component).get();
        instance.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component)
                .get();
        instance.errorDisplayerFactory = ApplicationComponentImpl
                .getErrorDisplayerFactoryProvider(component).get();
        // Each RootActivityMembersInjector helper in this run receives a value resolved by get()
        // at injection time.
        RootActivityMembersInjector.injectAccountPropertiesManager(instance,
                ApplicationComponentImpl.getAccountPropertiesManagerProvider(component)
                        .get());
        RootActivityMembersInjector.injectSncConfigRequest(instance,
                ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(instance,
                ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(instance,
                ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // The intent factory comes from getContentResolverProvider, the accessor that also feeds
        // the fragment injector's context wrapper.
        RootActivityMembersInjector.injectIntentFactory(instance, ApplicationComponentImpl
                .getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(instance,
                ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(instance,
                ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
        // From here the BaseActivityMembersInjector helpers are interleaved with direct field
        // writes, keeping the fixed order shared with the privacy policy injector.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance,
                ApplicationComponentImpl.getDescriptionProvider(component).get());
        instance.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(
                component).get();
        BaseActivityMembersInjector.injectReachability(
                instance, ApplicationComponentImpl.getReachabilityProvider(
                        component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(
                instance, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(
                        component).get());
        instance.mBaseActivityUtils = ApplicationComponentImpl
                .getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(instance,
                ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Receives the accessor's result as-is, without get(), unlike the neighbouring members.
        BaseActivityMembersInjector.injectMBundleProvider(
                instance, ApplicationComponentImpl.getBundleProvider(component));
        instance.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(
                component).get();
        instance.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(
                component).get();
        instance.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(component)
                .get();
        instance.intentActivityManager = ApplicationComponentImpl
                .getMusicNativeIntegrationProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(instance,
                ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        instance.storageInfoUpdateController = ApplicationComponentImpl
                .getStorageMeterFeatureProvider(component).get();
        instance.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(
                component).get();
        // A new AuthResponseListenerHolder is built on every inject call, so no two activities
        // share one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(
                instance, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(
                instance, ApplicationComponentImpl
                        .getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance,
                ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(instance,
                ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // Uses a create accessor, so the value is built by that method on this call rather than
        // looked up with get().
        BaseActivityMembersInjector.injectBatteryAnalytics(
                instance, ApplicationComponentImpl.createBatteryFeature(component));
        instance.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(
                component).get();
        // Stores the accessor's result without calling get(), so resolution is left to the
        // activity.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        instance.permissionManager = ApplicationComponentImpl
                .getPermissionRequestManagerProvider(component).get();
        // The activity launcher comes from getOrientationProvider, the same accessor the fragment
        // injector uses for injectActivityLauncher.
        instance.activityLauncher = ApplicationComponentImpl.getOrientationProvider(
                component).get();
        instance.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(
                component).get();
        // Both this create accessor and the storage-meter accessor on the next step are passed on
        // without get().
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(
                instance, ApplicationComponentImpl.createUxCapabilities(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(
                instance, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        // The last step; once it returns, every member written above is set and inject returns
        // nothing.
        BaseActivityMembersInjector.injectBuild(instance, ApplicationComponentImpl.getBuildWrapperFactory(
                component).get());
    }
}
