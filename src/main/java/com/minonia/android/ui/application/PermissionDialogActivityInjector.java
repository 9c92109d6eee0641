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

    private final ApplicationComponentImpl component;

    PermissionDialogActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(PermissionDialogActivity instance) {
        ((RelaunchableActivity) instance).log = (com.minonia.android.util.Logger2) ApplicationComponentImpl.getLogProvider(component).get();
        instance.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl.getConfigurationBinding(component).get();
        instance.notificationManager = (NotificationManager) ApplicationComponentImpl.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = (com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState) ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        instance.analytics = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        instance.mNabUtil = (CloudAppNabUtil) ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        instance.errorDisplayerFactory = (ErrorDisplayer.Factory) ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(instance, (AccountPropertiesManager) ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(instance, (SncConfigRequest) ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(instance, (Context) ApplicationComponentImpl.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(instance, (com.minonia.android.features.logout.LogoutHelper) ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(instance, (com.minonia.mockable.android.content.IntentFactory) ApplicationComponentImpl.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(instance, (com.minonia.android.util.AppInfo) ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(instance, (com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper) ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, (com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager) ApplicationComponentImpl.getDescriptionProvider(component).get());
        instance.mOfflineModeManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager) ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(instance, (com.minonia.android.networkmanager.reachability.ReachabilityMonitor) ApplicationComponentImpl.getReachabilityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, (NetworkSwitchingDialogs) ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        instance.mBaseActivityUtils = (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) ApplicationComponentImpl.getActivityProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(instance, (com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory) ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(instance, ApplicationComponentImpl.getBundleProvider(component));
        ((BaseActivity) instance).dialogFactory = (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        instance.mBundleFactory = (com.minonia.mockable.android.os.BundleWrapper) ApplicationComponentImpl.getOsWrapperFactory(component).get();
        instance.tosManger = (com.minonia.android.tos.TermsOfService2) ApplicationComponentImpl.getTosManagerProvider(component).get();
        instance.intentActivityManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration) ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(instance, (DataClassUtils) ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        instance.storageInfoUpdateController = (com.minonia.android.features.storage.StorageMeterFeature) ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        instance.analyticsService = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A fresh holder is created for every injection, so no two activity instances share it.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, (com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver) ApplicationComponentImpl.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, (com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper) ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(instance, (com.minonia.android.notification.NotificationAnalytics) ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(instance, ApplicationComponentImpl.createBatteryFeature(component));
        instance.nabUiUtils = (NabUiUtils) ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        ((BaseActivity) instance).permissionManager = (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        instance.activityLauncher = (ActivityLauncher) ApplicationComponentImpl.getOrientationProvider(component).get();
        instance.preferenceManager = (com.bridato.syncdrive.android.model.util.PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, ApplicationComponentImpl.createUxCapabilities(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(instance, (com.minonia.mockable.android.os.SdkVersion) ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Subclass members come last so the class's own log, permission manager and dialog factory
        // are set after the inherited fields of the same name.
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectLog(instance, (com.minonia.android.util.Logger2) ApplicationComponentImpl.getLogProvider(component).get());
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectPlaceholderHelper(instance, (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectPermissionManager(instance, (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) ApplicationComponentImpl.getPermissionManagerProvider(component).get());
        // Same provider as the inherited dialog factory; whether both fields hold one object
        // depends on its scope.
        com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivityMembersInjector.injectDialogFactory(instance, (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) ApplicationComponentImpl.getUxDialogFactoryProvider(component).get());
    }
}
