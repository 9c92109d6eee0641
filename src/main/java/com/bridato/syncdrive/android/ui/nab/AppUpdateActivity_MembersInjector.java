/*
 * Fills the dependency fields of an AppUpdateActivity from 48 javax.inject Providers, implementing
 * Dagger's MembersInjector. create or the constructor stores the providers, and injectMembers then
 * reads them in a fixed order. The log write through the RelaunchableActivity cast and the fields
 * set through the RootActivityMembersInjector and BaseActivityMembersInjector helpers come first.
 * The fields handled by this class's own static inject methods come last. Most fields receive the
 * object returned by get(); three receive the Provider itself so the activity can look values up
 * later.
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
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateActivity_MembersInjector implements MembersInjector<AppUpdateActivity> {
    /**
     * One Provider per dependency; all are final and set only by the constructor, and
     * injectMembers reads them on every call, so each activity field reflects what its provider
     * returns at injection time.
     */
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    /**
     * Two AnalyticsService providers feed two separate fields: this one fills analytics, and
     * analyticsServiceProvider fills analyticsService, so the two fields need not hold the same
     * instance.
     */
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    private final Provider<AppInfo> packageNameHelperProvider;
    private final Provider<AppUpdateHandler> appUpdateHandlerProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<TermsOfServiceManager> tosMangerProvider;
    private final Provider<WarningDialogFactory> mWarningFactoryProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    private final Provider<StorageMeterFeature> storageInfoUpdateControllerProvider;
    /**
     * Handed to the activity as a Provider rather than an instance, so the activity obtains a
     * StorageMeterFragment only when it calls get() itself.
     */
    private final Provider<StorageMeterFragment> storageMeterFragmentProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<BundleWrapper> mBundleFactoryProvider;
    /**
     * Handed over as a Provider, not a Bundle, so no Bundle is fetched during injection and the
     * activity asks for one when it needs it.
     */
    private final Provider<Bundle> mBundleProvider;
    private final Provider<CloudAppNabUtil> mNabUtilProvider;
    private final Provider<DeepLinkHandler> campaignServiceProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;
    private final Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider;
    private final Provider<NabUiUtils> nabUiUtilsProvider;
    private final Provider<OfflineModeManager> mOfflineModeManagerProvider;
    private final Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;
    private final Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider;
    private final Provider<NotificationAnalytics> notificationAnalyticsProvider;
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;
    private final Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;
    private final Provider<BatterySaverAnalytics> batteryAnalyticsProvider;
    private final Provider<SncConfigRequest> sncConfigRequestProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    /**
     * Stored on the activity as the Provider itself in its featureManagerProvider field, so a
     * FeatureConfig is obtained each time the activity calls get() on it.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    /**
     * Two Logger2 providers: logProvider fills the log field reached through a
     * RelaunchableActivity cast, and logProvider2 is passed to injectLog near the end of
     * injectMembers.
     */
    private final Provider<Logger2> logProvider;
    private final Provider<Logger2> logProvider2;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<LogoutHelper> logOutHelperProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<UxMarker> fontNamesProvider;
    private final Provider<TypefaceLoader> mFontUtilProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<MusicNativeIntegration> intentActivityManagerProvider;
    
    /**
     * Writes all 48 dependencies into the given activity in a fixed order, calling get() once per
     * provider per call, except for the three providers passed on as they are. A null activity
     * fails with NullPointerException at the first write, after logProvider.get() has already run.
     * An exception from any get() stops injection with the earlier fields already set. Calling it
     * again replaces each field with a newly fetched value.
     */
    public void injectMembers(final AppUpdateActivity appUpdateActivity) {
        ((RelaunchableActivity)appUpdateActivity).log = this.logProvider.get();
        appUpdateActivity.mApiConfigManager = this.mApiConfigManagerProvider.get();
        appUpdateActivity.notificationManager = this.notificationManagerProvider.get();
        appUpdateActivity.mActivityRuntimeState = this.mActivityRuntimeStateProvider.get();
        appUpdateActivity.analytics = this.analyticsProvider.get();
        appUpdateActivity.campaignService = this.campaignServiceProvider.get();
        appUpdateActivity.analyticsSessionManager = this.analyticsSessionManagerProvider.get();
        appUpdateActivity.mNabUtil = this.mNabUtilProvider.get();
        appUpdateActivity.errorDisplayerFactory = this.errorDisplayerFactoryProvider.get();
        // Fields not assigned directly are routed through static helpers of
        // RootActivityMembersInjector and BaseActivityMembersInjector, which take the activity and
        // the value already fetched here.
        RootActivityMembersInjector.injectAccountPropertiesManager(appUpdateActivity, this.accountPropertiesManagerProvider.get());
        RootActivityMembersInjector.injectSncConfigRequest(appUpdateActivity, this.sncConfigRequestProvider.get());
        RootActivityMembersInjector.injectContext(appUpdateActivity, this.contextProvider.get());
        RootActivityMembersInjector.injectLogOutHelper(appUpdateActivity, this.logOutHelperProvider.get());
        RootActivityMembersInjector.injectIntentFactory(appUpdateActivity, this.intentFactoryProvider.get());
        RootActivityMembersInjector.injectPackageNameHelper(appUpdateActivity, this.packageNameHelperProvider.get());
        RootActivityMembersInjector.injectLocalBroadcastManager(appUpdateActivity, this.localBroadcastManagerProvider.get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(appUpdateActivity, this.mGroupDescriptionItemManagerProvider.get());
        // Assigned directly rather than through a helper, so this field must be visible from this
        // package; the same holds for every plain assignment in this method.
        appUpdateActivity.mOfflineModeManager = this.mOfflineModeManagerProvider.get();
        BaseActivityMembersInjector.injectReachability(appUpdateActivity, this.reachabilityProvider.get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(appUpdateActivity, this.mNetworkSwitchingDialogsProvider.get());
        appUpdateActivity.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        BaseActivityMembersInjector.injectMWarningFactory(appUpdateActivity, this.mWarningFactoryProvider.get());
        // Passes the provider itself, not mBundleProvider.get(), so no Bundle is created during
        // injection.
        BaseActivityMembersInjector.injectMBundleProvider(appUpdateActivity, this.mBundleProvider);
        appUpdateActivity.dialogFactory = this.dialogFactoryProvider.get();
        appUpdateActivity.mBundleFactory = this.mBundleFactoryProvider.get();
        appUpdateActivity.tosManger = this.tosMangerProvider.get();
        appUpdateActivity.intentActivityManager = this.intentActivityManagerProvider.get();
        BaseActivityMembersInjector.injectDataClassUtils(appUpdateActivity, this.dataClassUtilsProvider.get());
        appUpdateActivity.storageInfoUpdateController = this.storageInfoUpdateControllerProvider.get();
        appUpdateActivity.analyticsService = this.analyticsServiceProvider.get();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(appUpdateActivity, this.onAppModeChangedObservableProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(appUpdateActivity, this.howToBackUpSettingProfileProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(appUpdateActivity, this.howToBackUpSettingHelperProvider.get());
        BaseActivityMembersInjector.injectNotificationAnalytics(appUpdateActivity, this.notificationAnalyticsProvider.get());
        BaseActivityMembersInjector.injectBatteryAnalytics(appUpdateActivity, this.batteryAnalyticsProvider.get());
        appUpdateActivity.nabUiUtils = this.nabUiUtilsProvider.get();
        // Stores the provider; the activity must call get() on it to obtain a FeatureConfig.
        appUpdateActivity.featureManagerProvider = this.featureManagerProvider;
        appUpdateActivity.permissionManager = this.permissionManagerProvider.get();
        appUpdateActivity.activityLauncher = this.activityLauncherProvider.get();
        appUpdateActivity.preferenceManager = this.preferenceManagerProvider.get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(appUpdateActivity, this.offlineBannerViewModelFactoryProvider.get());
        // Same pattern: the activity receives the StorageMeterFragment provider, not a fragment.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(appUpdateActivity, this.storageMeterFragmentProvider);
        BaseActivityMembersInjector.injectBuild(appUpdateActivity, this.buildProvider.get());
        // AppUpdateActivity's own fields are set last through this class's static helpers, after
        // every field above.
        injectMFontUtil(appUpdateActivity, this.mFontUtilProvider.get());
        injectAppUpdateHandler(appUpdateActivity, this.appUpdateHandlerProvider.get());
        // Runs after the earlier RelaunchableActivity log write, so logProvider2's Logger2 is the
        // later of the two log assignments.
        injectLog(appUpdateActivity, this.logProvider2.get());
        injectPlaceholderHelper(appUpdateActivity, this.placeholderHelperProvider.get());
        injectFontNames(appUpdateActivity, this.fontNamesProvider.get());
    }
    
    /**
     * Stores each provider unchanged and fetches nothing, so provider bindings are resolved only
     * when injectMembers runs. Null arguments are not checked here and only surface as
     * NullPointerException when injectMembers calls get() on them.
     */
    public AppUpdateActivity_MembersInjector(final Provider<Logger2> logProvider, final Provider<AppConfig> mApiConfigManagerProvider, final Provider<NotificationManager> notificationManagerProvider, final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, final Provider<AnalyticsService> analyticsProvider, final Provider<DeepLinkHandler> campaignServiceProvider, final Provider<LegacyActivityHook> analyticsSessionManagerProvider, final Provider<CloudAppNabUtil> mNabUtilProvider, final Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, final Provider<AccountPropertiesManager> accountPropertiesManagerProvider, final Provider<SncConfigRequest> sncConfigRequestProvider, final Provider<Context> contextProvider, final Provider<LogoutHelper> logOutHelperProvider, final Provider<IntentFactory> intentFactoryProvider, final Provider<AppInfo> packageNameHelperProvider, final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, final Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, final Provider<OfflineModeManager> mOfflineModeManagerProvider, final Provider<ReachabilityMonitor> reachabilityProvider, final Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, final Provider<WarningDialogFactory> mWarningFactoryProvider, final Provider<Bundle> mBundleProvider, final Provider<DialogFactory> dialogFactoryProvider, final Provider<BundleWrapper> mBundleFactoryProvider, final Provider<TermsOfServiceManager> tosMangerProvider, final Provider<MusicNativeIntegration> intentActivityManagerProvider, final Provider<DataClassUtils> dataClassUtilsProvider, final Provider<StorageMeterFeature> storageInfoUpdateControllerProvider, final Provider<AnalyticsService> analyticsServiceProvider, final Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, final Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, final Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, final Provider<NotificationAnalytics> notificationAnalyticsProvider, final Provider<BatterySaverAnalytics> batteryAnalyticsProvider, final Provider<NabUiUtils> nabUiUtilsProvider, final Provider<FeatureConfig> featureManagerProvider, final Provider<PermissionRequestManager> permissionManagerProvider, final Provider<ActivityLauncher> activityLauncherProvider, final Provider<PreferenceManager> preferenceManagerProvider, final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, final Provider<StorageMeterFragment> storageMeterFragmentProvider, final Provider<SdkVersion> buildProvider, final Provider<TypefaceLoader> mFontUtilProvider, final Provider<AppUpdateHandler> appUpdateHandlerProvider, final Provider<Logger2> logProvider2, final Provider<ResourceFormatter> placeholderHelperProvider, final Provider<UxMarker> fontNamesProvider) {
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
        this.mFontUtilProvider = mFontUtilProvider;
        this.appUpdateHandlerProvider = appUpdateHandlerProvider;
        this.logProvider2 = logProvider2;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.fontNamesProvider = fontNamesProvider;
    }
    
    /**
     * Forwards its 48 providers by position to the constructor, so argument order is the contract:
     * provider becomes logProvider, provider2 becomes mApiConfigManagerProvider, provider46
     * becomes logProvider2 and provider48 becomes fontNamesProvider. Swapping two providers of the
     * same type, such as provider5 and provider30 (both AnalyticsService), would compile but fill
     * analytics and analyticsService the other way round.
     */
    public static MembersInjector<AppUpdateActivity> create(final Provider<Logger2> provider, final Provider<AppConfig> provider2, final Provider<NotificationManager> provider3, final Provider<ActivityRuntimeState> provider4, final Provider<AnalyticsService> provider5, final Provider<DeepLinkHandler> provider6, final Provider<LegacyActivityHook> provider7, final Provider<CloudAppNabUtil> provider8, final Provider<ErrorDisplayer.Factory> provider9, final Provider<AccountPropertiesManager> provider10, final Provider<SncConfigRequest> provider11, final Provider<Context> provider12, final Provider<LogoutHelper> provider13, final Provider<IntentFactory> provider14, final Provider<AppInfo> provider15, final Provider<LocalBroadcastWrapper> provider16, final Provider<GroupDescriptionItemManager> provider17, final Provider<OfflineModeManager> provider18, final Provider<ReachabilityMonitor> provider19, final Provider<NetworkSwitchingDialogs> provider20, final Provider<ActivityLayoutAndDialogHelper> provider21, final Provider<WarningDialogFactory> provider22, final Provider<Bundle> provider23, final Provider<DialogFactory> provider24, final Provider<BundleWrapper> provider25, final Provider<TermsOfServiceManager> provider26, final Provider<MusicNativeIntegration> provider27, final Provider<DataClassUtils> provider28, final Provider<StorageMeterFeature> provider29, final Provider<AnalyticsService> provider30, final Provider<AuthResponseListenerHolder> provider31, final Provider<HowToBackUpSettingObserver> provider32, final Provider<HowToBackUpSettingHelper> provider33, final Provider<NotificationAnalytics> provider34, final Provider<BatterySaverAnalytics> provider35, final Provider<NabUiUtils> provider36, final Provider<FeatureConfig> provider37, final Provider<PermissionRequestManager> provider38, final Provider<ActivityLauncher> provider39, final Provider<PreferenceManager> provider40, final Provider<ViewModelProvider.Factory> provider41, final Provider<StorageMeterFragment> provider42, final Provider<SdkVersion> provider43, final Provider<TypefaceLoader> provider44, final Provider<AppUpdateHandler> provider45, final Provider<Logger2> provider46, final Provider<ResourceFormatter> provider47, final Provider<UxMarker> provider48) {
        return new AppUpdateActivity_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36, provider37, provider38, provider39, provider40, provider41, provider42, provider43, provider44, provider45, provider46, provider47, provider48);
    }
    
    /**
     * Public static setters take an already built value, so other code can set a single
     * AppUpdateActivity field without a full injector, the same way injectMembers uses the
     * RootActivityMembersInjector and BaseActivityMembersInjector helpers.
     */
    public static void injectAppUpdateHandler(final AppUpdateActivity appUpdateActivity, final AppUpdateHandler appUpdateHandler) {
        appUpdateActivity.appUpdateHandler = appUpdateHandler;
    }
    
    /**
     * Stores the value as given with no null check; passing null clears the field.
     */
    public static void injectFontNames(final AppUpdateActivity appUpdateActivity, final UxMarker fontNames) {
        appUpdateActivity.fontNames = fontNames;
    }
    
    /**
     * Writes log through the AppUpdateActivity type; unlike the first log write in injectMembers,
     * there is no cast here.
     */
    public static void injectLog(final AppUpdateActivity appUpdateActivity, final Logger2 log) {
        appUpdateActivity.log = log;
    }
    
    public static void injectMFontUtil(final AppUpdateActivity appUpdateActivity, final TypefaceLoader mFontUtil) {
        appUpdateActivity.mFontUtil = mFontUtil;
    }
    
    public static void injectPlaceholderHelper(final AppUpdateActivity appUpdateActivity, final ResourceFormatter placeholderHelper) {
        appUpdateActivity.placeholderHelper = placeholderHelper;
    }
}
