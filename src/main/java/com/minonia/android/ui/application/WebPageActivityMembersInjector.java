/*
 * Fills a WebPageActivity's dependencies from the shared ApplicationComponentImpl when inject is
 * called with that activity. It covers two groups only. First come direct fields and
 * RootActivityMembersInjector helpers, then BaseActivityMembersInjector helpers mixed with direct
 * assignments, with no launcher- or grid-level members. Most values come from a provider's get at
 * injection time, a few members receive the provider itself, and one AuthResponseListenerHolder is
 * built per call.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.WebPageActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;

/** Injects the application component's dependencies into a WebPageActivity. */
final class WebPageActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * The only state, set once in the constructor and read by every inject call.
     */
    private final ApplicationComponentImpl component;

    WebPageActivityMembersInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException for any instance that is not a WebPageActivity, before any
        // member is set.
        WebPageActivity activity = ((WebPageActivity)instance);
        ApplicationComponentImpl component = this.component;
        // Every get runs during inject; if one throws, the remaining members stay unset.
        activity.log = ApplicationComponentImpl.getLoggerProvider(component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // The analytics API factory's result is cast; any type other than DeepLinkHandler throws
        // ClassCastException.
        activity.campaignService = ((DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get());
        activity.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(component).get();
        activity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Root-level members use RootActivityMembersInjector's static helpers with values resolved
        // on the same line.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // The content-resolver provider supplies the root-level intent factory.
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
        // Base-level members start here, through BaseActivityMembersInjector's helpers interleaved
        // with direct assignments.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Passes the bundle provider itself, so no bundle is resolved at injection time.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        // Assigned directly, without a cast, from the OS wrapper factory.
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getMusicNativeIntegrationProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(component).get();
        // The analytics service provider is read a second time, after it already filled the
        // analytics field.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder for each injected activity, never shared between
        // activities through this path.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // createBatteryFeature and createUxCapabilities are called on the component directly
        // rather than through a provider's get.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the feature-manager provider, not a manager, so none is obtained during
        // injection.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionRequestManagerProvider(component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        // Provider-valued, like the bundle provider above.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        // The build wrapper is the last member set; nothing in this injector reaches past the base
        // level.
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
    }
}
