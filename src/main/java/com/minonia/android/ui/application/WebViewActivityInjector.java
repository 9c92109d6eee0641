package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.AbstractSncConfigActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.webview.WebViewActivity;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.Localization;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfService2;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

/**
 * Fills every injectable field of a WebViewActivity, layer by layer: root, base, then the SNC
 * config activity, then the web view's own fields.
 */
final class WebViewActivityInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl appComponent;

    WebViewActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.appComponent = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // Throws ClassCastException for any other type, so this injector must be bound only to
        // WebViewActivity.
        WebViewActivity webViewActivity = (WebViewActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.appComponent;
        // Root activity fields. These are assigned directly or through the static helpers below.
        webViewActivity.log = (Logger2) ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        webViewActivity.mApiConfigManager = (AppConfig) ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        webViewActivity.notificationManager = (NotificationManager) ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        webViewActivity.mActivityRuntimeState = (ActivityRuntimeState) ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        webViewActivity.analytics = (AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        webViewActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        webViewActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getLegacyActivityHookProvider(applicationComponentImpl).get();
        webViewActivity.mNabUtil = (CloudAppNabUtil) ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        webViewActivity.errorDisplayerFactory = (ErrorDisplayer.Factory) ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(webViewActivity, (AccountPropertiesManager) ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(webViewActivity, (SncConfigRequest) ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(webViewActivity, (Context) ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(webViewActivity, (LogoutHelper) ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectIntentFactory(webViewActivity, (IntentFactory) ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(webViewActivity, (AppInfo) ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(webViewActivity, (LocalBroadcastWrapper) ApplicationComponentImpl.getLocalBroadcastProvider(applicationComponentImpl).get());
        // Base activity layer starts here.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(webViewActivity, (GroupDescriptionItemManager) ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        webViewActivity.mOfflineModeManager = (OfflineModeManager) ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(webViewActivity, (ReachabilityMonitor) ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(webViewActivity, (NetworkSwitchingDialogs) ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        webViewActivity.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(webViewActivity, (WarningDialogFactory) ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // Stores the provider itself, not a value, so bundles are obtained on demand.
        BaseActivityMembersInjector.injectMBundleProvider(webViewActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        webViewActivity.dialogFactory = (DialogFactory) ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        webViewActivity.mBundleFactory = (BundleWrapper) ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        webViewActivity.tosManger = (TermsOfService2) ApplicationComponentImpl.getTermsOfServiceProvider(applicationComponentImpl).get();
        webViewActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(webViewActivity, (DataClassUtils) ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        webViewActivity.storageInfoUpdateController = (StorageMeterFeature) ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationComponentImpl).get();
        // Uses the same provider as the analytics field above. Whether they hold one instance
        // depends on that provider's scoping.
        webViewActivity.analyticsService = (AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // A fresh holder is created for each activity, so observers are not shared across
        // instances.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(webViewActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(webViewActivity, (HowToBackUpSettingObserver) ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(webViewActivity, (HowToBackUpSettingHelper) ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(webViewActivity, (NotificationAnalytics) ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // Created per injection rather than resolved from a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(webViewActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        webViewActivity.nabUiUtils = (NabUiUtils) ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // Left unresolved until the activity asks for the feature manager.
        webViewActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        webViewActivity.permissionManager = (PermissionRequestManager) ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        webViewActivity.activityLauncher = (ActivityLauncher) ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        webViewActivity.preferenceManager = (PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(webViewActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(webViewActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(webViewActivity, (SdkVersion) ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        // SNC config activity layer. It sets its own SncConfigRequest field from the same provider
        // the root layer used.
        AbstractSncConfigActivity_MembersInjector.injectSncConfigRequest(webViewActivity, (SncConfigRequest) ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        // A new dispatcher provider is created for each activity instance.
        AbstractSncConfigActivity_MembersInjector.injectContextPool(webViewActivity, new DispatcherProvider());
        AbstractSncConfigActivity_MembersInjector.injectLocalization(webViewActivity, (Localization) ApplicationComponentImpl.getLocalizationProvider(applicationComponentImpl).get());
        // The web view's own fields follow.
        webViewActivity.localizedUrlHelper = (LocalizationUrlProvider) ApplicationComponentImpl.getLocalizedUrlProvider(applicationComponentImpl).get();
        // The same configuration binding as mApiConfigManager, held again in this subclass field.
        webViewActivity.appApiConfigManager = (AppConfig) ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // The same provider as the root layer's intent factory.
        webViewActivity.intentFactory = (IntentFactory) ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        webViewActivity.customTypefaceSpan = (RobotoTypefaceSpan) ApplicationComponentImpl.getFolderItemsUxProvider(applicationComponentImpl).get();
        webViewActivity.fontNames = (UxMarker) ApplicationComponentImpl.getFontNamesProvider(applicationComponentImpl).get();
    }
}
