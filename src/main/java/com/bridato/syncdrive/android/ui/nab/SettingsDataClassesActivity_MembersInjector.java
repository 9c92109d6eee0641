/*
 * Fills the injectable members of a SettingsDataClassesActivity from a fixed set of javax.inject
 * providers, acting as a Dagger MembersInjector. The providers come in through create or the
 * constructor, are kept in final fields, and are not touched until injectMembers runs on an
 * activity instance. injectMembers then walks them in a set order. For most it calls get and hands
 * the value to the instance, either by direct field assignment or through static helpers on
 * RootActivityMembersInjector, BaseActivityMembersInjector and this class. Three providers are
 * handed over unresolved, so the activity can ask for values later. The injector keeps no
 * per-activity state, so one injector can fill any number of activity instances.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.applaunch.AppLaunchNotificationHelper;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each field below holds one Provider, matched by position to a constructor parameter. Field names
 * mirror the activity member they feed, not the provided type: AppInfo feeds packageNameHelper,
 * MusicNativeIntegration feeds intentActivityManager and AuthResponseListenerHolder feeds
 * onAppModeChangedObservable. Read the type, not the name, when tracing what a member holds.
 */
public final class SettingsDataClassesActivity_MembersInjector implements MembersInjector<SettingsDataClassesActivity> {
  private final Provider<Logger2> logProvider;

  private final Provider<AppConfig> mApiConfigManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;

  /**
   * First of two Provider<AnalyticsService> fields. This one fills instance.analytics, while
   * analyticsServiceProvider fills instance.analyticsService. The two activity fields hold the
   * same object only if the binding behind both providers hands out one shared instance.
   */
  private final Provider<AnalyticsService> analyticsProvider;

  private final Provider<DeepLinkHandler> campaignServiceProvider;

  private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;

  private final Provider<CloudAppNabUtil> mNabUtilProvider;

  private final Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;

  private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;

  private final Provider<SncConfigRequest> sncConfigRequestProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LogoutHelper> logOutHelperProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<AppInfo> packageNameHelperProvider;

  private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;

  private final Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider;

  private final Provider<OfflineModeManager> mOfflineModeManagerProvider;

  private final Provider<ReachabilityMonitor> reachabilityProvider;

  private final Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider;

  private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;

  private final Provider<WarningDialogFactory> mWarningFactoryProvider;

  /**
   * Unlike most fields, this provider is passed to the activity itself rather than resolved, so no
   * Bundle is obtained while injecting.
   */
  private final Provider<Bundle> mBundleProvider;

  private final Provider<DialogFactory> dialogFactoryProvider;

  private final Provider<BundleWrapper> mBundleFactoryProvider;

  private final Provider<TermsOfServiceManager> tosMangerProvider;

  private final Provider<MusicNativeIntegration> intentActivityManagerProvider;

  private final Provider<DataClassUtils> dataClassUtilsProvider;

  private final Provider<StorageMeterFeature> storageInfoUpdateControllerProvider;

  /**
   * Second Provider<AnalyticsService>, the same type as analyticsProvider. Only its position in
   * the constructor tells the two apart, so they feed different activity members.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;

  private final Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;

  private final Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;

  private final Provider<NotificationAnalytics> notificationAnalyticsProvider;

  private final Provider<BatterySaverAnalytics> batteryAnalyticsProvider;

  private final Provider<NabUiUtils> nabUiUtilsProvider;

  /**
   * Assigned to the activity as a provider, not as a FeatureConfig value. The activity therefore
   * reads the configuration on demand instead of receiving a snapshot taken at injection time.
   */
  private final Provider<FeatureConfig> featureManagerProvider;

  private final Provider<PermissionRequestManager> permissionManagerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;

  /**
   * Handed over unresolved like mBundleProvider and featureManagerProvider, so creating the
   * injector or injecting the activity never builds a StorageMeterFragment.
   */
  private final Provider<StorageMeterFragment> storageMeterFragmentProvider;

  private final Provider<SdkVersion> buildProvider;

  /**
   * Feeds a member declared on SettingsDataClassesActivity itself. It is set through this class's
   * own static helper rather than a superclass injector, and the same holds for the three
   * providers after it.
   */
  private final Provider<DataClassesDataImpl.Factory> dataclassesDataImplFactoryProvider;

  private final Provider<VzNabUtil> vzNabUtilProvider;

  private final Provider<AppLaunchNotificationHelper> appLaunchNotificationHelperProvider;

  /**
   * Last provider in the positional order shared by the constructor, create and injectMembers.
   */
  private final Provider<AnalyticsBackupHealthNotification> analyticsBackupHealthNotificationProvider;

  /**
   * Takes all 47 providers positionally, in the same order as create. The two AnalyticsService
   * parameters, fifth and thirtieth, share a type, so swapping them would still compile but route
   * each service into the other activity field. No provider is called here, so building the
   * injector creates none of the dependencies.
   */
  public SettingsDataClassesActivity_MembersInjector(Provider<Logger2> logProvider,
      Provider<AppConfig> mApiConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<DeepLinkHandler> campaignServiceProvider,
      Provider<LegacyActivityHook> analyticsSessionManagerProvider,
      Provider<CloudAppNabUtil> mNabUtilProvider,
      Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider,
      Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
      Provider<SncConfigRequest> sncConfigRequestProvider, Provider<Context> contextProvider,
      Provider<LogoutHelper> logOutHelperProvider, Provider<IntentFactory> intentFactoryProvider,
      Provider<AppInfo> packageNameHelperProvider,
      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
      Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider,
      Provider<OfflineModeManager> mOfflineModeManagerProvider,
      Provider<ReachabilityMonitor> reachabilityProvider,
      Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider,
      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
      Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider,
      Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider,
      Provider<TermsOfServiceManager> tosMangerProvider,
      Provider<MusicNativeIntegration> intentActivityManagerProvider,
      Provider<DataClassUtils> dataClassUtilsProvider,
      Provider<StorageMeterFeature> storageInfoUpdateControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider,
      Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider,
      Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider,
      Provider<NotificationAnalytics> notificationAnalyticsProvider,
      Provider<BatterySaverAnalytics> batteryAnalyticsProvider,
      Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider,
      Provider<PermissionRequestManager> permissionManagerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider,
      Provider<StorageMeterFragment> storageMeterFragmentProvider,
      Provider<SdkVersion> buildProvider,
      Provider<DataClassesDataImpl.Factory> dataclassesDataImplFactoryProvider,
      Provider<VzNabUtil> vzNabUtilProvider,
      Provider<AppLaunchNotificationHelper> appLaunchNotificationHelperProvider,
      Provider<AnalyticsBackupHealthNotification> analyticsBackupHealthNotificationProvider) {
    // Only copies references and checks nothing. A null provider is stored as is: it fails later
    // when injectMembers calls get on it, or, for the three providers passed unresolved, it
    // reaches the activity as null.
    this.logProvider = logProvider;
    this.mApiConfigManagerProvider = mApiConfigManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.mActivityRuntimeStateProvider = mActivityRuntimeStateProvider;
    this.analyticsProvider = analyticsProvider;
    this.campaignServiceProvider = campaignServiceProvider;
    this.analyticsSessionManagerProvider = analyticsSessionManagerProvider;
    this.mNabUtilProvider = mNabUtilProvider;
    this.errorDisplayerFactoryProvider = errorDisplayerFactoryProvider;
    this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
    this.sncConfigRequestProvider = sncConfigRequestProvider;
    this.contextProvider = contextProvider;
    this.logOutHelperProvider = logOutHelperProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.packageNameHelperProvider = packageNameHelperProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.mGroupDescriptionItemManagerProvider = mGroupDescriptionItemManagerProvider;
    this.mOfflineModeManagerProvider = mOfflineModeManagerProvider;
    this.reachabilityProvider = reachabilityProvider;
    this.mNetworkSwitchingDialogsProvider = mNetworkSwitchingDialogsProvider;
    this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
    this.mWarningFactoryProvider = mWarningFactoryProvider;
    this.mBundleProvider = mBundleProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.mBundleFactoryProvider = mBundleFactoryProvider;
    this.tosMangerProvider = tosMangerProvider;
    this.intentActivityManagerProvider = intentActivityManagerProvider;
    this.dataClassUtilsProvider = dataClassUtilsProvider;
    this.storageInfoUpdateControllerProvider = storageInfoUpdateControllerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.onAppModeChangedObservableProvider = onAppModeChangedObservableProvider;
    this.howToBackUpSettingProfileProvider = howToBackUpSettingProfileProvider;
    this.howToBackUpSettingHelperProvider = howToBackUpSettingHelperProvider;
    this.notificationAnalyticsProvider = notificationAnalyticsProvider;
    this.batteryAnalyticsProvider = batteryAnalyticsProvider;
    this.nabUiUtilsProvider = nabUiUtilsProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.offlineBannerViewModelFactoryProvider = offlineBannerViewModelFactoryProvider;
    this.storageMeterFragmentProvider = storageMeterFragmentProvider;
    this.buildProvider = buildProvider;
    this.dataclassesDataImplFactoryProvider = dataclassesDataImplFactoryProvider;
    this.vzNabUtilProvider = vzNabUtilProvider;
    this.appLaunchNotificationHelperProvider = appLaunchNotificationHelperProvider;
    this.analyticsBackupHealthNotificationProvider = analyticsBackupHealthNotificationProvider;
  }

  /**
   * Static entry point that forwards the same 47 providers to the constructor in identical order.
   * It returns the result typed as the MembersInjector interface, so callers depend only on
   * injectMembers. It does no caching, so every call yields a new injector holding the given
   * providers.
   */
  public static MembersInjector<SettingsDataClassesActivity> create(
      Provider<Logger2> logProvider, Provider<AppConfig> mApiConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<DeepLinkHandler> campaignServiceProvider,
      Provider<LegacyActivityHook> analyticsSessionManagerProvider,
      Provider<CloudAppNabUtil> mNabUtilProvider,
      Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider,
      Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
      Provider<SncConfigRequest> sncConfigRequestProvider, Provider<Context> contextProvider,
      Provider<LogoutHelper> logOutHelperProvider, Provider<IntentFactory> intentFactoryProvider,
      Provider<AppInfo> packageNameHelperProvider,
      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
      Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider,
      Provider<OfflineModeManager> mOfflineModeManagerProvider,
      Provider<ReachabilityMonitor> reachabilityProvider,
      Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider,
      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
      Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider,
      Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider,
      Provider<TermsOfServiceManager> tosMangerProvider,
      Provider<MusicNativeIntegration> intentActivityManagerProvider,
      Provider<DataClassUtils> dataClassUtilsProvider,
      Provider<StorageMeterFeature> storageInfoUpdateControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider,
      Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider,
      Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider,
      Provider<NotificationAnalytics> notificationAnalyticsProvider,
      Provider<BatterySaverAnalytics> batteryAnalyticsProvider,
      Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider,
      Provider<PermissionRequestManager> permissionManagerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider,
      Provider<StorageMeterFragment> storageMeterFragmentProvider,
      Provider<SdkVersion> buildProvider,
      Provider<DataClassesDataImpl.Factory> dataclassesDataImplFactoryProvider,
      Provider<VzNabUtil> vzNabUtilProvider,
      Provider<AppLaunchNotificationHelper> appLaunchNotificationHelperProvider,
      Provider<AnalyticsBackupHealthNotification> analyticsBackupHealthNotificationProvider) {
    // Argument order here must match the constructor's parameter list exactly, because position is
    // the only link between them and several neighbours differ only in type. Adding a dependency
    // means inserting it at the same position in the fields, the constructor, this call and
    // injectMembers.
    return new SettingsDataClassesActivity_MembersInjector(logProvider, mApiConfigManagerProvider, notificationManagerProvider, mActivityRuntimeStateProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, mNabUtilProvider, errorDisplayerFactoryProvider, accountPropertiesManagerProvider, sncConfigRequestProvider, contextProvider, logOutHelperProvider, intentFactoryProvider, packageNameHelperProvider, localBroadcastManagerProvider, mGroupDescriptionItemManagerProvider, mOfflineModeManagerProvider, reachabilityProvider, mNetworkSwitchingDialogsProvider, mBaseActivityUtilsProvider, mWarningFactoryProvider, mBundleProvider, dialogFactoryProvider, mBundleFactoryProvider, tosMangerProvider, intentActivityManagerProvider, dataClassUtilsProvider, storageInfoUpdateControllerProvider, analyticsServiceProvider, onAppModeChangedObservableProvider, howToBackUpSettingProfileProvider, howToBackUpSettingHelperProvider, notificationAnalyticsProvider, batteryAnalyticsProvider, nabUiUtilsProvider, featureManagerProvider, permissionManagerProvider, activityLauncherProvider, preferenceManagerProvider, offlineBannerViewModelFactoryProvider, storageMeterFragmentProvider, buildProvider, dataclassesDataImplFactoryProvider, vzNabUtilProvider, appLaunchNotificationHelperProvider, analyticsBackupHealthNotificationProvider);
  }

  /**
   * Each call invokes get again on every resolved provider. Whether a second injection of the same
   * activity receives the same objects therefore depends on how each binding is scoped. If a
   * provider throws, injection stops at that line and the members after it stay unset.
   */
  @Override
  public void injectMembers(SettingsDataClassesActivity instance) {
    // Members written directly here must be visible from this package. The others are set through
    // the static helpers of RootActivityMembersInjector and BaseActivityMembersInjector. If
    // instance is null, logProvider.get still runs before the assignment throws
    // NullPointerException.
    instance.log = logProvider.get();
    instance.mApiConfigManager = mApiConfigManagerProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
    instance.mActivityRuntimeState = mActivityRuntimeStateProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.campaignService = campaignServiceProvider.get();
    instance.analyticsSessionManager = analyticsSessionManagerProvider.get();
    instance.mNabUtil = mNabUtilProvider.get();
    instance.errorDisplayerFactory = errorDisplayerFactoryProvider.get();
    // Seven consecutive members set through RootActivityMembersInjector helpers. Each helper
    // receives an already resolved value, never a provider, so these dependencies are fixed once
    // injection finishes.
    RootActivityMembersInjector.injectAccountPropertiesManager(instance, accountPropertiesManagerProvider.get());
    RootActivityMembersInjector.injectSncConfigRequest(instance, sncConfigRequestProvider.get());
    RootActivityMembersInjector.injectContext(instance, contextProvider.get());
    RootActivityMembersInjector.injectLogOutHelper(instance, logOutHelperProvider.get());
    RootActivityMembersInjector.injectIntentFactory(instance, intentFactoryProvider.get());
    RootActivityMembersInjector.injectPackageNameHelper(instance, packageNameHelperProvider.get());
    RootActivityMembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    // From here on, direct assignments and BaseActivityMembersInjector helpers interleave. No step
    // reads another member, and each value comes from its own provider. Reordering these lines
    // changes only the order of the get calls, which matters only if a provider has side effects.
    BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, mGroupDescriptionItemManagerProvider.get());
    instance.mOfflineModeManager = mOfflineModeManagerProvider.get();
    BaseActivityMembersInjector.injectReachability(instance, reachabilityProvider.get());
    BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, mNetworkSwitchingDialogsProvider.get());
    instance.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
    BaseActivityMembersInjector.injectMWarningFactory(instance, mWarningFactoryProvider.get());
    // Passes mBundleProvider itself instead of calling get. No Bundle exists after injection, and
    // each later get on it in the activity is answered by the binding at that moment.
    BaseActivityMembersInjector.injectMBundleProvider(instance, mBundleProvider);
    instance.dialogFactory = dialogFactoryProvider.get();
    instance.mBundleFactory = mBundleFactoryProvider.get();
    instance.tosManger = tosMangerProvider.get();
    instance.intentActivityManager = intentActivityManagerProvider.get();
    BaseActivityMembersInjector.injectDataClassUtils(instance, dataClassUtilsProvider.get());
    instance.storageInfoUpdateController = storageInfoUpdateControllerProvider.get();
    // Fetched independently of the value stored in analytics at the start of this method. A change
    // to one binding does not reach the other field unless both providers resolve to the same
    // binding.
    instance.analyticsService = analyticsServiceProvider.get();
    BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, onAppModeChangedObservableProvider.get());
    BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, howToBackUpSettingProfileProvider.get());
    BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, howToBackUpSettingHelperProvider.get());
    BaseActivityMembersInjector.injectNotificationAnalytics(instance, notificationAnalyticsProvider.get());
    BaseActivityMembersInjector.injectBatteryAnalytics(instance, batteryAnalyticsProvider.get());
    instance.nabUiUtils = nabUiUtilsProvider.get();
    // Stores the provider, not a FeatureConfig, so the activity resolves the configuration each
    // time it asks. Unless the binding is scoped, that can mean a different instance per request.
    instance.featureManagerProvider = featureManagerProvider;
    instance.permissionManager = permissionManagerProvider.get();
    instance.activityLauncher = activityLauncherProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, offlineBannerViewModelFactoryProvider.get());
    // Also passed unresolved, so no StorageMeterFragment is built during injection. The activity
    // decides when and how often to request one.
    BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, storageMeterFragmentProvider);
    BaseActivityMembersInjector.injectBuild(instance, buildProvider.get());
    // The last four members belong to SettingsDataClassesActivity itself. They are set through
    // this class's static helpers below, which are the same helpers available to any caller that
    // wants to set a single member.
    injectDataclassesDataImplFactory(instance, dataclassesDataImplFactoryProvider.get());
    injectVzNabUtil(instance, vzNabUtilProvider.get());
    injectAppLaunchNotificationHelper(instance, appLaunchNotificationHelperProvider.get());
    injectAnalyticsBackupHealthNotification(instance, analyticsBackupHealthNotificationProvider.get());
  }

  /**
   * Public and static, so it can set this one member without an injector instance. It assigns
   * whatever it is given, null included, and overwrites any earlier value.
   */
  public static void injectDataclassesDataImplFactory(SettingsDataClassesActivity instance,
      DataClassesDataImpl.Factory dataclassesDataImplFactory) {
    instance.dataclassesDataImplFactory = dataclassesDataImplFactory;
  }

  /**
   * Sets vzNabUtil alone. Like the other helpers here it does no checking, and a repeated call
   * simply replaces the previous reference.
   */
  public static void injectVzNabUtil(SettingsDataClassesActivity instance, VzNabUtil vzNabUtil) {
    instance.vzNabUtil = vzNabUtil;
  }

  /**
   * Stores the given helper on the activity. injectMembers calls this after all superclass members
   * are set, but the assignment depends on none of them.
   */
  public static void injectAppLaunchNotificationHelper(SettingsDataClassesActivity instance,
      AppLaunchNotificationHelper appLaunchNotificationHelper) {
    instance.appLaunchNotificationHelper = appLaunchNotificationHelper;
  }

  /**
   * Final step of injectMembers. Once it returns without an exception, every member this injector
   * knows about has been assigned.
   */
  public static void injectAnalyticsBackupHealthNotification(SettingsDataClassesActivity instance,
      AnalyticsBackupHealthNotification analyticsBackupHealthNotification) {
    instance.analyticsBackupHealthNotification = analyticsBackupHealthNotification;
  }
}
