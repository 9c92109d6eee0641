package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;

/**
 * Members injector for PermissionDialogActivity, covering root, base and activity-level members in
 * that order.
 */
final class PermissionDialogActivityInjector implements dagger.android.AndroidInjector<PermissionDialogActivity> {

    private final AppComponent component;

    PermissionDialogActivityInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public void inject(PermissionDialogActivity instance) {
        ((RelaunchableActivity) instance).log = (com.minonia.android.util.Logger2) AppComponent.getLogProvider(component).get();
        instance.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) AppComponent.getConfigurationBinding(component).get();
        instance.notificationManager = (NotificationManager) AppComponent.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = (com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState) AppComponent.getActivityRuntimeStateProvider(component).get();
        instance.analytics = (com.minonia.android.analytics.api.AnalyticsService) AppComponent.getAnalyticsServiceProvider(component).get();
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) AppComponent.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) AppComponent.getAnalyticsSessionManagerProvider(component).get();
        instance.mNabUtil = (CloudAppNabUtil) AppComponent.getCloudAppNabUtilProvider(component).get();
        instance.errorDisplayerFactory = (ErrorDisplayer.Factory) AppComponent.getErrorDisplayerFactoryProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(instance, (AccountPropertiesManager) AppComponent.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(instance, (SncConfigRequest) AppComponent.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(instance, (Context) AppComponent.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(instance, (com.minonia.android.features.logout.LogoutHelper) AppComponent.getLogoutHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(instance, (com.minonia.mockable.android.content.IntentFactory) AppComponent.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(instance, (com.minonia.android.util.AppInfo) AppComponent.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(instance, (com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper) AppComponent.getLocalBroadcastManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectGroupDescriptionItemManager(instance, (com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager) AppComponent.getDescriptionProvider(component).get());
        instance.mOfflineModeManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager) AppComponent.getOfflineModeManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(instance, (com.minonia.android.networkmanager.reachability.ReachabilityMonitor) AppComponent.getReachabilityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNetworkSwitchingDialogs(instance, (NetworkSwitchingDialogs) AppComponent.getNetworkSwitchingDialogsProvider(component).get());
        instance.mBaseActivityUtils = (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectWarningFactory(instance, (com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory) AppComponent.getDialogFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBundleProvider(instance, AppComponent.getBundleProvider(component));
        ((BaseActivity) instance).dialogFactory = (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) AppComponent.getUxDialogFactoryProvider(component).get();
        instance.mBundleFactory = (com.minonia.mockable.android.os.BundleWrapper) AppComponent.getOsWrapperFactory(component).get();
        instance.tosManger = (com.minonia.android.tos.TermsOfService2) AppComponent.getTosManagerProvider(component).get();
        instance.intentActivityManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration) AppComponent.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(instance, (DataClassUtils) AppComponent.dataClassUtilsProviderOf(component).get());
        instance.storageInfoUpdateController = (com.minonia.android.features.storage.StorageMeterFeature) AppComponent.getStorageInfoUpdateControllerProvider(component).get();
        instance.analyticsService = (com.minonia.android.analytics.api.AnalyticsService) AppComponent.getAnalyticsServiceProvider(component).get();
        // A fresh holder is created for every injection, so no two activity instances share it.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, (com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver) AppComponent.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, (com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper) AppComponent.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(instance, (com.minonia.android.notification.NotificationAnalytics) AppComponent.getNotificationAnalyticsProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(instance, AppComponent.createBatteryFeature(component));
        instance.nabUiUtils = (NabUiUtils) AppComponent.getNabUiUtilsProvider(component).get();
        instance.featureManagerProvider = AppComponent.getFeatureManagerProvider(component);
        ((BaseActivity) instance).permissionManager = (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) AppComponent.getPermissionManagerProvider(component).get();
        instance.activityLauncher = (ActivityLauncher) AppComponent.getOrientationProvider(component).get();
        instance.preferenceManager = (com.bridato.syncdrive.android.model.util.PreferenceManager) AppComponent.getPreferenceManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, AppComponent.createUxCapabilities(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, AppComponent.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(instance, (com.minonia.mockable.android.os.SdkVersion) AppComponent.getBuildWrapperFactory(component).get());
        // Subclass members come last so the class's own log, permission manager and dialog factory
        // are set after the inherited fields of the same name.
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectLog(instance, (com.minonia.android.util.Logger2) AppComponent.getLogProvider(component).get());
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectPlaceholderHelper(instance, (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) AppComponent.getPlaceholderHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectPermissionManager(instance, (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) AppComponent.getPermissionManagerProvider(component).get());
        // Same provider as the inherited dialog factory; whether both fields hold one object
        // depends on its scope.
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectDialogFactory(instance, (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) AppComponent.getUxDialogFactoryProvider(component).get());
    }
}
