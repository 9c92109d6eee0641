/*
 * Builds a WebViewActivity's dependency members from the shared ApplicationComponentImpl each time
 * inject is called; the injector keeps only the component reference and prepares nothing up front.
 * inject casts its argument and sets the root and base members through the same accessors and
 * helpers used for other activities. It then runs the AbstractSncConfigActivity_MembersInjector
 * group and finally the web view's own fields. Most values come from a provider's get() at
 * injection time. The exceptions are objects built in place or by component methods, and three
 * providers passed without get().
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.AbstractSncConfigActivity_MembersInjector;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.webview.WebViewActivity;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;

/**
 * One instance serves any number of WebViewActivity objects; the argument arrives as Object and is
 * cast inside inject.
 */
final class WebViewActivityInjector implements dagger.android.AndroidInjector {
    /**
     * Fixed at construction and passed to every static accessor on each inject call.
     */
    private final ApplicationComponentImpl appComponent;

    WebViewActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.appComponent = applicationComponentImpl;
    }

    /**
     * No step reads a value an earlier step wrote, so the groups carry no data dependence on each
     * other. A provider that throws stops injection and leaves earlier members already set.
     */
    @Override
    public final void inject(Object obj) {
        // Any argument that is not a WebViewActivity throws ClassCastException before any member
        // is set.
        WebViewActivity webViewActivity = (WebViewActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.appComponent;
        webViewActivity.log = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        // appApiConfigManager, set near the end, reads this same binding through a separate get(),
        // so whether the two fields hold one object depends on that binding's scope.
        webViewActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        webViewActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        webViewActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        webViewActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // The analytics API factory's result is cast to DeepLinkHandler, throwing
        // ClassCastException if it is another type.
        webViewActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        webViewActivity.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(applicationComponentImpl).get();
        webViewActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        webViewActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(webViewActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        // The SNC config request is injected a second time by the
        // AbstractSncConfigActivity_MembersInjector helper below, each time through its own get()
        // call.
        RootActivityMembersInjector.injectSncConfigRequest(webViewActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(webViewActivity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(webViewActivity, ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        // This content-resolver accessor also fills the intentFactory field at the end of this
        // method.
        RootActivityMembersInjector.injectIntentFactory(webViewActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(webViewActivity, ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(webViewActivity, ApplicationComponentImpl.getLocalBroadcastProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(webViewActivity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        webViewActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(webViewActivity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(webViewActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        webViewActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(webViewActivity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // Passed as the accessor returns it, without get(), unlike most members here.
        BaseActivityMembersInjector.injectMBundleProvider(webViewActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        webViewActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        webViewActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        webViewActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(applicationComponentImpl).get();
        webViewActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(webViewActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        webViewActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationComponentImpl).get();
        webViewActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // Created fresh on every inject call, so no two activities share this holder.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(webViewActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(webViewActivity, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(webViewActivity, ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(webViewActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // Produced by a component method during this call rather than read through a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(webViewActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        webViewActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // Stored as a provider, so resolution is left to whoever later calls get() on it.
        webViewActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        webViewActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        webViewActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        webViewActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        // Built by a component method rather than taken from a provider's get().
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(webViewActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        // Handed over as a provider without get(), like the bundle and feature-manager providers
        // above.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(webViewActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(webViewActivity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        // Starts the AbstractSncConfigActivity_MembersInjector group: config request, dispatcher
        // provider and localization.
        AbstractSncConfigActivity_MembersInjector.injectSncConfigRequest(webViewActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        // A new DispatcherProvider is constructed per injection rather than supplied by the
        // component.
        AbstractSncConfigActivity_MembersInjector.injectContextPool(webViewActivity, new DispatcherProvider());
        AbstractSncConfigActivity_MembersInjector.injectLocalization(webViewActivity, ApplicationComponentImpl.getLocalizationProvider(applicationComponentImpl).get());
        // The remaining members are the web view's own fields: the localized URL helper, a second
        // config manager, the intent factory, the typeface span and the font names.
        webViewActivity.localizedUrlHelper = ApplicationComponentImpl.getLocalizedUrlProvider(applicationComponentImpl).get();
        webViewActivity.appApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        webViewActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        webViewActivity.customTypefaceSpan = ApplicationComponentImpl.getFolderItemsUxProvider(applicationComponentImpl).get();
        webViewActivity.fontNames = ApplicationComponentImpl.getFontNamesProvider(applicationComponentImpl).get();
    }
}
