/*
 * Fills the dependency fields of a PrivacyPolicyActivity from the shared application component.
 * The steps from the logger down to injectBuild repeat LicensesInfoActivityInjector.inject in the
 * same order. After them come helpers from AbstractSncConfigActivity_MembersInjector and the
 * activity's own fields. As a result, some accessors feed two members: the SNC config request, the
 * configuration binding and the content-resolver accessor. Each of those members takes its own
 * get() call.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.AbstractSncConfigActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.PrivacyPolicyActivity;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

final class PrivacyPolicyActivityInjector implements AndroidInjector {
    /**
     * The only state. It is read through a local copy and never changed, so one injector can serve
     * many activities.
     */
    private final ApplicationComponentImpl component;

    PrivacyPolicyActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object obj) {
        // An argument of another type throws ClassCastException. A null argument passes the cast
        // and fails with NullPointerException at the first field write.
        PrivacyPolicyActivity instance = (PrivacyPolicyActivity) obj;
        ApplicationComponentImpl component = this.component;
        instance.log = ApplicationComponentImpl.getLoggerProvider(component).get();
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(
                component).get();
        instance.notificationManager = ApplicationComponentImpl
                .getNotificationProvider(component).get();
        instance.mActivityRuntimeState = ApplicationComponentImpl
                .getActivityRuntimeStateProvider(component).get();
        // analytics and analyticsService further down both come from getAnalyticsServiceProvider,
        // each through a separate get() call.
        instance.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component)
                .get();
        // The resolved value is cast to DeepLinkHandler. A binding of another type would throw
        // ClassCastException and leave the activity partly injected.
        instance.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(
                component).get();
        instance.analyticsSessionManager = ApplicationComponentImpl
                .getLegacyActivityHookProvider(component).get();
        instance.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component)
                .get();
        instance.errorDisplayerFactory = ApplicationComponentImpl
                .getErrorDisplayerFactoryProvider(component).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(instance,
                ApplicationComponentImpl.getAccountPropertiesManagerProvider(component)
                        .get());
        // First of two writes from getSncConfigRequestProvider; the second goes through
        // AbstractSncConfigActivity_MembersInjector near the end.
        RootActivityMembersInjector.injectSncConfigRequest(instance,
                ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(instance,
                ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(instance,
                ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // This accessor also fills the activity's intentFactory field at the end of inject.
        RootActivityMembersInjector.injectIntentFactory(instance, ApplicationComponentImpl
                .getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(instance,
                ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(instance,
                ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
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
        // Passed as the accessor's result without get(), so resolution is left to the activity.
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
        // A new AuthResponseListenerHolder is built on each inject call instead of coming from the
        // component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(
                instance, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(
                instance, ApplicationComponentImpl
                        .getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance,
                ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(instance,
                ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // A create accessor, so the value is built by that method on this call.
        BaseActivityMembersInjector.injectBatteryAnalytics(
                instance, ApplicationComponentImpl.createBatteryFeature(component));
        instance.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(
                component).get();
        // Stores the accessor's result without get(), as in the licenses injector.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        instance.permissionManager = ApplicationComponentImpl
                .getPermissionRequestManagerProvider(component).get();
        // The activity launcher comes from getOrientationProvider, matching the other injectors.
        instance.activityLauncher = ApplicationComponentImpl.getOrientationProvider(
                component).get();
        instance.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(
                component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(
                instance, ApplicationComponentImpl.createUxCapabilities(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(
                instance, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(instance, ApplicationComponentImpl.getBuildWrapperFactory(
                component).get());
        // From here the steps are not in LicensesInfoActivityInjector. Moving this block above the
        // shared sequence would change which write runs last for members filled from the same
        // accessor.
        AbstractSncConfigActivity_MembersInjector.injectSncConfigRequest(instance,
                ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        // Built with new, so each injected activity gets its own DispatcherProvider rather than
        // one from the component.
        AbstractSncConfigActivity_MembersInjector.injectContextPool(instance, new DispatcherProvider());
        AbstractSncConfigActivity_MembersInjector.injectLocalization(instance,
                ApplicationComponentImpl.getLocalizationProvider(component).get());
        instance.localizedUrlHelper = ApplicationComponentImpl
                .getLocalizedUrlHelperProvider(component).get();
        // Same accessor as mApiConfigManager above, so both members come from one configuration
        // binding through separate get() calls.
        instance.appApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(
                component).get();
        // Same accessor that RootActivityMembersInjector.injectIntentFactory received earlier in
        // this method.
        instance.intentFactory = ApplicationComponentImpl.getContentResolverProvider(
                component).get();
        // customTypefaceSpan is filled from getFolderItemsUxProvider, and fontNames from its own
        // accessor on the next step, closing the injection.
        instance.customTypefaceSpan = ApplicationComponentImpl.getFolderItemsUxProvider(
                component).get();
        instance.fontNames = ApplicationComponentImpl.getFontNamesProvider(
                component).get();
    }
}
