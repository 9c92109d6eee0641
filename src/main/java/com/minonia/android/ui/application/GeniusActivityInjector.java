package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.genius.GeniusActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;

/**
 * Members injector for GeniusActivity: fills every field the activity and its superclasses declare
 * for injection, pulling each value from the shared AppComponent.
 */
final class GeniusActivityInjector implements dagger.android.AndroidInjector<GeniusActivity> {

    private final ApplicationComponentImpl component;

    /**
     * The component is held, not copied from; each inject call asks its providers afresh, so
     * scoping decides whether instances are shared.
     */
    GeniusActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(GeniusActivity instance) {
        // Assignments run in superclass-first order: root-activity fields, then base-activity
        // fields, then GeniusActivity's own two fields last.
        instance.log = (com.minonia.android.util.Logger2) ApplicationComponentImpl.getLogProvider(component).get();
        instance.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl.getConfigurationBinding(component).get();
        instance.notificationManager = (NotificationManager) ApplicationComponentImpl.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = (com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState) ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        instance.analytics = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        instance.mNabUtil = (CloudAppNabUtil) ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        instance.errorDisplayerFactory = (ErrorDisplayer.Factory) ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Private or setter-guarded members go through the generated members-injector helpers;
        // public or package fields are assigned directly.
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
        // The provider itself is passed rather than its value, so the activity can obtain a bundle
        // each time it needs one.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(instance, ApplicationComponentImpl.getBundleProvider(component));
        instance.dialogFactory = (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        instance.mBundleFactory = (com.minonia.mockable.android.os.BundleWrapper) ApplicationComponentImpl.getOsWrapperFactory(component).get();
        instance.tosManger = (com.minonia.android.tos.TermsOfService2) ApplicationComponentImpl.getTosManagerProvider(component).get();
        instance.intentActivityManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration) ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(instance, (DataClassUtils) ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        instance.storageInfoUpdateController = (com.minonia.android.features.storage.StorageMeterFeature) ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // The same analytics provider feeds both analytics and analyticsService; whether they get
        // one object depends on that provider's scope.
        instance.analyticsService = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new holder is built per injection, so each activity instance gets its own observable
        // instead of a shared one.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, (com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver) ApplicationComponentImpl.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, (com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper) ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(instance, (com.minonia.android.notification.NotificationAnalytics) ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // createBatteryFeature builds a value directly from the component instead of going through
        // a provider get call.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(instance, ApplicationComponentImpl.createBatteryFeature(component));
        instance.nabUiUtils = (NabUiUtils) ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stored as a provider so the feature manager is resolved lazily when the activity first
        // asks for it.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        instance.permissionManager = (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        instance.activityLauncher = (ActivityLauncher) ApplicationComponentImpl.getOrientationProvider(component).get();
        instance.preferenceManager = (com.bridato.syncdrive.android.model.util.PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, ApplicationComponentImpl.createUxCapabilities(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(instance, (com.minonia.mockable.android.os.SdkVersion) ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Fields specific to GeniusActivity are injected after all inherited ones.
        instance.geniusConfigurable = (com.minonia.android.genius.PwaFeatureProvider) ApplicationComponentImpl.getGeniusProvider(component).get();
        instance.vaultSyncManager = (com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager) ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
    }
}
