/*
 * Fills the injectable fields of a NabSettingsActivity from sixty-two javax.inject Providers,
 * following Dagger's MembersInjector contract. The constructor, or the static create method, takes
 * every Provider in one fixed positional order and stores each in a final field. injectMembers
 * then walks the list in that order and either assigns a field directly or hands the value to a
 * static helper on RootActivityMembersInjector, BaseActivityMembersInjector or
 * LauncherActivityMembersInjector. The activity's own three fields are set last, through the
 * static methods declared here. Several Providers share a type, so only their position in the
 * argument lists tells them apart.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.AppInfo;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.networkmanager.reachability.Reachability;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Log;
import com.minonia.android.util.PackageNameHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.os.BundleFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastFactory;

import dagger.MembersInjector;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * The injector's only state is the final Provider references, which injectMembers reads and never
 * changes. One injector can therefore fill any number of activity instances, and each call is
 * independent of earlier ones. Whether those instances share the injected objects depends on how
 * each Provider's binding is scoped, not on this class.
 */
public final class NabSettingsActivity_MembersInjector implements MembersInjector<NabSettingsActivity> {
    /**
     * Every field below is final and is set exactly once by the constructor, in declaration order.
     * The field order, the constructor's parameter order and create's argument order must stay
     * aligned, because several Providers have the same type and a swap would still compile.
     */
    private final Provider<Log> logProvider;
    /**
     * Two Providers have type AppConfig, this one and apiConfigManagerProvider. This one is
     * assigned directly to instance.mApiConfigManager. The other goes through
     * LauncherActivityMembersInjector.setApiConfigManager.
     */
    private final Provider<AppConfig> mApiConfigManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    /**
     * Two Providers have type AnalyticsService. This one fills instance.analytics and
     * analyticsServiceProvider fills instance.analyticsService, so the pair is told apart only by
     * position.
     */
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<CampaignService> campaignServiceProvider;
    private final Provider<AnalyticsSessionManager> analyticsSessionManagerProvider;
    private final Provider<CloudAppNabUtil> mNabUtilProvider;
    private final Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<SncConfigRequest> sncConfigRequestProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LogoutHelper> logOutHelperProvider;
    /**
     * This first IntentFactory Provider is passed to
     * RootActivityMembersInjector.injectIntentFactory, early in injectMembers.
     */
    private final Provider<IntentFactory> intentFactoryProvider;
    /**
     * Several fields carry a name that does not match their type. Here the Provider yields an
     * AppInfo, and reachabilityProvider, mBundleFactoryProvider and mToastFactoryProvider likewise
     * yield ReachabilityMonitor, BundleWrapper and ToastMaker. The declared type decides what is
     * bound.
     */
    private final Provider<AppInfo> packageNameHelperProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider;
    private final Provider<OfflineModeManager> mOfflineModeManagerProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<WarningDialogFactory> mWarningFactoryProvider;
    /**
     * Unlike most Providers, this one is not resolved during injection. The Provider object itself
     * is handed to BaseActivityMembersInjector.injectMBundleProvider, so the receiver decides
     * when, and how often, a Bundle is obtained.
     */
    private final Provider<Bundle> mBundleProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<BundleWrapper> mBundleFactoryProvider;
    private final Provider<TermsOfServiceManager> tosMangerProvider;
    private final Provider<IntentActivityManager> intentActivityManagerProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    /**
     * The Provider yields a StorageMeterFeature and is assigned to
     * instance.storageInfoUpdateController. That field must accept a StorageMeterFeature for the
     * assignment to compile.
     */
    private final Provider<StorageMeterFeature> storageInfoUpdateControllerProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;
    private final Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;
    private final Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;
    private final Provider<NotificationAnalytics> notificationAnalyticsProvider;
    private final Provider<BatterySaverAnalytics> batteryAnalyticsProvider;
    private final Provider<NabUiUtils> nabUiUtilsProvider;
    /**
     * This Provider is stored on the activity as the Provider itself, in
     * instance.featureManagerProvider, rather than as a FeatureConfig value. Any FeatureConfig
     * lookup happens wherever the activity later calls get.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;
    /**
     * This is also passed on unresolved, through
     * BaseActivityMembersInjector.injectStorageMeterFragmentProvider, so no StorageMeterFragment
     * is created while injecting.
     */
    private final Provider<StorageMeterFragment> storageMeterFragmentProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<ToastMaker> mToastFactoryProvider;
    private final Provider<PreferencesEndPoint> mPreferencesEndPointProvider;
    private final Provider<VaultSyncManager> mVaultSyncManagerProvider;
    private final Provider<StorageUpgradeIntentProvider> intentsBuilderProvider;
    private final Provider<NoDimensionImageScanner> noDimensionImageScannerProvider;
    private final Provider<ThreadFactory> threadFactoryProvider;
    private final Provider<PrivateFolderNavigator> privateFolderManagerApiProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<DescriptionIntentFactory> intentBuilderProvider;
    private final Provider<IntentFactory> intentFactoryProvider2;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<TypefaceLoader> mFontUtilProvider;
    private final Provider<TabTitleInflater> mTabViewUtilsProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<MemoriesPwaListener> shareResultReporterProvider;
    private final Provider<DataStorage2> dataStorageProvider;
    /**
     * The quota Provider is typed FeatureGate, but deleteAccountAppFeatureProvider is typed only
     * AppFeature. That is why the delete-account value needs the cast in
     * injectDeleteAccountAppFeature.
     */
    private final Provider<FeatureGate> quotaManagementAppFeatureProvider;
    private final Provider<AppFeature> deleteAccountAppFeatureProvider;
    private final Provider<DataClassesDataImpl.Factory> dataclassesDataImplFactoryProvider;

    /**
     * This method is public and static, so it can set the field on any NabSettingsActivity without
     * an injector instance. injectMembers uses it for the activity's own fields after all
     * inherited-helper steps have run. It assigns whatever it is given, null included, without
     * checks.
     */
    public static void injectQuotaManagementAppFeature(NabSettingsActivity activity,
                                                       FeatureGate quotaManagementAppFeature) {
        activity.quotaManagementAppFeature = quotaManagementAppFeature;
    }

    /**
     * This is the same pattern for deleteAccountAppFeature. It relies only on position to tell
     * this AppFeature from the quota one. The binding hands over an AppFeature; the activity opens
     * it as a FeatureGate, so it is cast to one.
     */
    public static void injectDeleteAccountAppFeature(NabSettingsActivity activity,
                                                     AppFeature deleteAccountAppFeature) { activity.deleteAccountAppFeature = (FeatureGate) deleteAccountAppFeature; }

    /**
     * This is the last assignment injectMembers makes, so every other field is already populated
     * when dataclassesDataImplFactory is set.
     */
    public static void injectDataclassesDataImplFactory(NabSettingsActivity activity,
                                                        DataClassesDataImpl.Factory dataclassesDataImplFactory) {
        activity.dataclassesDataImplFactory = dataclassesDataImplFactory;
    }

    /**
     * The constructor only stores references. It calls no Provider and checks nothing for null, so
     * a null Provider goes unnoticed until injectMembers calls get on it and a
     * NullPointerException is thrown. For the three Providers handed over unresolved, the null is
     * passed on to the activity instead.
     */
    public NabSettingsActivity_MembersInjector(Provider<Log> logProvider,
                                               Provider<AppConfig> mApiConfigManagerProvider,
                                               Provider<NotificationManager> notificationManagerProvider,
                                               Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
                                               Provider<AnalyticsService> analyticsProvider,
                                               Provider<CampaignService> campaignServiceProvider,
                                               Provider<AnalyticsSessionManager> analyticsSessionManagerProvider,
                                               Provider<CloudAppNabUtil> mNabUtilProvider,
                                               Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider,
                                               Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
                                               Provider<SncConfigRequest> sncConfigRequestProvider,
                                               Provider<Context> contextProvider,
                                               Provider<LogoutHelper> logOutHelperProvider,
                                               Provider<IntentFactory> intentFactoryProvider,
                                               Provider<AppInfo> packageNameHelperProvider,
                                               Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
                                               Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider,
                                               Provider<OfflineModeManager> mOfflineModeManagerProvider,
                                               Provider<ReachabilityMonitor> reachabilityProvider,
                                               Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider,
                                               Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
                                               Provider<WarningDialogFactory> mWarningFactoryProvider,
                                               Provider<Bundle> mBundleProvider,
                                               Provider<DialogFactory> dialogFactoryProvider,
                                               Provider<BundleWrapper> mBundleFactoryProvider,
                                               Provider<TermsOfServiceManager> tosMangerProvider,
                                               Provider<IntentActivityManager> intentActivityManagerProvider,
                                               Provider<DataClassUtils> dataClassUtilsProvider,
                                               Provider<StorageMeterFeature> storageInfoUpdateControllerProvider,
                                               Provider<AnalyticsService> analyticsServiceProvider,
                                               Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider,
                                               Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider,
                                               Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider,
                                               Provider<NotificationAnalytics> notificationAnalyticsProvider,
                                               Provider<BatterySaverAnalytics> batteryAnalyticsProvider,
                                               Provider<NabUiUtils> nabUiUtilsProvider,
                                               Provider<FeatureConfig> featureManagerProvider,
                                               Provider<PermissionRequestManager> permissionManagerProvider,
                                               Provider<ActivityLauncher> activityLauncherProvider,
                                               Provider<PreferenceManager> preferenceManagerProvider,
                                               Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider,
                                               Provider<StorageMeterFragment> storageMeterFragmentProvider,
                                               Provider<SdkVersion> buildProvider,
                                               Provider<ToastMaker> mToastFactoryProvider,
                                               Provider<PreferencesEndPoint> mPreferencesEndPointProvider,
                                               Provider<VaultSyncManager> mVaultSyncManagerProvider,
                                               Provider<StorageUpgradeIntentProvider> intentsBuilderProvider,
                                               Provider<NoDimensionImageScanner> noDimensionImageScannerProvider,
                                               Provider<ThreadFactory> threadFactoryProvider,
                                               Provider<PrivateFolderNavigator> privateFolderManagerApiProvider,
                                               Provider<AppConfig> apiConfigManagerProvider,
                                               Provider<DescriptionIntentFactory> intentBuilderProvider,
                                               Provider<IntentFactory> intentFactoryProvider2,
                                               Provider<ResourceFormatter> placeholderHelperProvider,
                                               Provider<TypefaceLoader> mFontUtilProvider,
                                               Provider<TabTitleInflater> mTabViewUtilsProvider,
                                               Provider<AuthTokenStorage> authenticationStorageProvider,
                                               Provider<MemoriesPwaListener> shareResultReporterProvider,
                                               Provider<DataStorage2> dataStorageProvider,
                                               Provider<FeatureGate> quotaManagementAppFeatureProvider,
                                               Provider<AppFeature> deleteAccountAppFeatureProvider,
                                               Provider<DataClassesDataImpl.Factory> dataclassesDataImplFactoryProvider) {
        // These are plain field copies in parameter order. Because the class keeps no other state,
        // construction is cheap and has no side effects on the Providers.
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
        this.mToastFactoryProvider = mToastFactoryProvider;
        this.mPreferencesEndPointProvider = mPreferencesEndPointProvider;
        this.mVaultSyncManagerProvider = mVaultSyncManagerProvider;
        this.intentsBuilderProvider = intentsBuilderProvider;
        this.noDimensionImageScannerProvider = noDimensionImageScannerProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.privateFolderManagerApiProvider = privateFolderManagerApiProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.intentBuilderProvider = intentBuilderProvider;
        this.intentFactoryProvider2 = intentFactoryProvider2;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.mFontUtilProvider = mFontUtilProvider;
        this.mTabViewUtilsProvider = mTabViewUtilsProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.shareResultReporterProvider = shareResultReporterProvider;
        this.dataStorageProvider = dataStorageProvider;
        this.quotaManagementAppFeatureProvider = quotaManagementAppFeatureProvider;
        this.deleteAccountAppFeatureProvider = deleteAccountAppFeatureProvider;
        this.dataclassesDataImplFactoryProvider = dataclassesDataImplFactoryProvider;
    }

    /**
     * create is a static factory with exactly the constructor's signature. It exists so callers
     * can obtain the injector typed as MembersInjector<NabSettingsActivity> rather than as this
     * concrete class.
     */
    public static MembersInjector<NabSettingsActivity>
    create(Provider<Log> logProvider,
           Provider<AppConfig> mApiConfigManagerProvider,
           Provider<NotificationManager> notificationManagerProvider,
           Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
           Provider<AnalyticsService> analyticsProvider,
           Provider<CampaignService> campaignServiceProvider,
           Provider<AnalyticsSessionManager> analyticsSessionManagerProvider,
           Provider<CloudAppNabUtil> mNabUtilProvider,
           Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider,
           Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
           Provider<SncConfigRequest> sncConfigRequestProvider,
           Provider<Context> contextProvider,
           Provider<LogoutHelper> logOutHelperProvider,
           Provider<IntentFactory> intentFactoryProvider,
           Provider<AppInfo> packageNameHelperProvider,
           Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
           Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider,
           Provider<OfflineModeManager> mOfflineModeManagerProvider,
           Provider<ReachabilityMonitor> reachabilityProvider,
           Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider,
           Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
           Provider<WarningDialogFactory> mWarningFactoryProvider,
           Provider<Bundle> mBundleProvider,
           Provider<DialogFactory> dialogFactoryProvider,
           Provider<BundleWrapper> mBundleFactoryProvider,
           Provider<TermsOfServiceManager> tosMangerProvider,
           Provider<IntentActivityManager> intentActivityManagerProvider,
           Provider<DataClassUtils> dataClassUtilsProvider,
           Provider<StorageMeterFeature> storageInfoUpdateControllerProvider,
           Provider<AnalyticsService> analyticsServiceProvider,
           Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider,
           Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider,
           Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider,
           Provider<NotificationAnalytics> notificationAnalyticsProvider,
           Provider<BatterySaverAnalytics> batteryAnalyticsProvider,
           Provider<NabUiUtils> nabUiUtilsProvider,
           Provider<FeatureConfig> featureManagerProvider,
           Provider<PermissionRequestManager> permissionManagerProvider,
           Provider<ActivityLauncher> activityLauncherProvider,
           Provider<PreferenceManager> preferenceManagerProvider,
           Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider,
           Provider<StorageMeterFragment> storageMeterFragmentProvider,
           Provider<SdkVersion> buildProvider,
           Provider<ToastMaker> mToastFactoryProvider,
           Provider<PreferencesEndPoint> mPreferencesEndPointProvider,
           Provider<VaultSyncManager> mVaultSyncManagerProvider,
           Provider<StorageUpgradeIntentProvider> intentsBuilderProvider,
           Provider<NoDimensionImageScanner> noDimensionImageScannerProvider,
           Provider<ThreadFactory> threadFactoryProvider,
           Provider<PrivateFolderNavigator> privateFolderManagerApiProvider,
           Provider<AppConfig> apiConfigManagerProvider,
           Provider<DescriptionIntentFactory> intentBuilderProvider,
           Provider<IntentFactory> intentFactoryProvider2,
           Provider<ResourceFormatter> placeholderHelperProvider,
           Provider<TypefaceLoader> mFontUtilProvider,
           Provider<TabTitleInflater> mTabViewUtilsProvider,
           Provider<AuthTokenStorage> authenticationStorageProvider,
           Provider<MemoriesPwaListener> shareResultReporterProvider,
           Provider<DataStorage2> dataStorageProvider,
           Provider<FeatureGate> quotaManagementAppFeatureProvider,
           Provider<AppFeature> deleteAccountAppFeatureProvider,
           Provider<DataClassesDataImpl.Factory> dataclassesDataImplFactoryProvider) {
        // Arguments are forwarded one-for-one in the same order. Because AppConfig,
        // AnalyticsService and IntentFactory each appear twice, reordering any of those pairs
        // would compile and silently cross the bindings.
        return new NabSettingsActivity_MembersInjector(logProvider, mApiConfigManagerProvider, notificationManagerProvider,
                mActivityRuntimeStateProvider, analyticsProvider,
                campaignServiceProvider, analyticsSessionManagerProvider,
                mNabUtilProvider, errorDisplayerFactoryProvider,
                accountPropertiesManagerProvider, sncConfigRequestProvider,
                contextProvider, logOutHelperProvider,
                intentFactoryProvider, packageNameHelperProvider,
                localBroadcastManagerProvider, mGroupDescriptionItemManagerProvider,
                mOfflineModeManagerProvider, reachabilityProvider,
                mNetworkSwitchingDialogsProvider, mBaseActivityUtilsProvider,
                mWarningFactoryProvider, mBundleProvider,
                dialogFactoryProvider, mBundleFactoryProvider,
                tosMangerProvider, intentActivityManagerProvider, dataClassUtilsProvider,
                storageInfoUpdateControllerProvider, analyticsServiceProvider, onAppModeChangedObservableProvider,
                howToBackUpSettingProfileProvider, howToBackUpSettingHelperProvider, notificationAnalyticsProvider,
                batteryAnalyticsProvider, nabUiUtilsProvider, featureManagerProvider, permissionManagerProvider, activityLauncherProvider,
                preferenceManagerProvider, offlineBannerViewModelFactoryProvider, storageMeterFragmentProvider, buildProvider, mToastFactoryProvider,
                mPreferencesEndPointProvider, mVaultSyncManagerProvider, intentsBuilderProvider, noDimensionImageScannerProvider, threadFactoryProvider,
                privateFolderManagerApiProvider, apiConfigManagerProvider, intentBuilderProvider,
                intentFactoryProvider2, placeholderHelperProvider, mFontUtilProvider, mTabViewUtilsProvider,
                authenticationStorageProvider, shareResultReporterProvider, dataStorageProvider, quotaManagementAppFeatureProvider,
                deleteAccountAppFeatureProvider, dataclassesDataImplFactoryProvider);
    }

    /**
     * Each call resolves fifty-nine Providers by calling get exactly once each, and hands three
     * Providers over unresolved: the Bundle, FeatureConfig and StorageMeterFragment ones. Nothing
     * is returned; the work is all side effects on instance. If any get throws, injection stops at
     * that point and later fields keep their prior values, usually null.
     */
    public void injectMembers(NabSettingsActivity instance) {
        // The first nine fields are assigned directly, so they must be accessible from this
        // package. These values are set before any helper-based step runs.
        instance.log = this.logProvider.get();
        instance.mApiConfigManager = this.mApiConfigManagerProvider.get();
        instance.notificationManager = this.notificationManagerProvider.get();
        instance.mActivityRuntimeState = this.mActivityRuntimeStateProvider.get();
        instance.analytics = this.analyticsProvider.get();
        instance.campaignService = this.campaignServiceProvider.get();
        instance.analyticsSessionManager = this.analyticsSessionManagerProvider.get();
        instance.mNabUtil = this.mNabUtilProvider.get();
        instance.errorDisplayerFactory = this.errorDisplayerFactoryProvider.get();
        // The RootActivityMembersInjector helpers run before the BaseActivityMembersInjector and
        // LauncherActivityMembersInjector groups. Any field that a later step also writes ends up
        // with the later value.
        RootActivityMembersInjector.injectAccountPropertiesManager(instance, this.accountPropertiesManagerProvider.get());
        RootActivityMembersInjector.injectSncConfigRequest(instance, this.sncConfigRequestProvider.get());
        RootActivityMembersInjector.injectContext(instance, this.contextProvider.get());
        RootActivityMembersInjector.injectLogOutHelper(instance, this.logOutHelperProvider.get());
        // If the field set here is the same intentFactory that is assigned directly near the end
        // of this method, that later assignment overwrites this value with the one from
        // intentFactoryProvider2.
        RootActivityMembersInjector.injectIntentFactory(instance, this.intentFactoryProvider.get());
        RootActivityMembersInjector.injectPackageNameHelper(instance, this.packageNameHelperProvider.get());
        RootActivityMembersInjector.injectLocalBroadcastManager(instance, this.localBroadcastManagerProvider.get());
        // The BaseActivityMembersInjector group mixes helper calls with direct assignments, such
        // as mOfflineModeManager and mBaseActivityUtils. The direct ones are fields this package
        // can reach without a helper.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, this.mGroupDescriptionItemManagerProvider.get());
        // mOfflineModeManager is written in place, between two BaseActivityMembersInjector calls.
        // Its position only matters if a helper also touches it.
        instance.mOfflineModeManager = this.mOfflineModeManagerProvider.get();
        BaseActivityMembersInjector.injectReachability(instance, this.reachabilityProvider.get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, this.mNetworkSwitchingDialogsProvider.get());
        instance.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        BaseActivityMembersInjector.injectMWarningFactory(instance, this.mWarningFactoryProvider.get());
        // Passing this.mBundleProvider without get means no Bundle exists yet when injection
        // finishes. Each later get on the Provider follows that binding's own scoping.
        BaseActivityMembersInjector.injectMBundleProvider(instance, this.mBundleProvider);
        instance.dialogFactory = this.dialogFactoryProvider.get();
        instance.mBundleFactory = this.mBundleFactoryProvider.get();
        instance.tosManger = this.tosMangerProvider.get();
        instance.intentActivityManager = this.intentActivityManagerProvider.get();
        BaseActivityMembersInjector.injectDataClassUtils(instance, this.dataClassUtilsProvider.get());
        // This gives the StorageMeterFeature from the oddly named Provider; see the field comment
        // for the type and name mismatch.
        instance.storageInfoUpdateController = this.storageInfoUpdateControllerProvider.get();
        instance.analyticsService = this.analyticsServiceProvider.get();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, this.onAppModeChangedObservableProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, this.howToBackUpSettingProfileProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, this.howToBackUpSettingHelperProvider.get());
        BaseActivityMembersInjector.injectNotificationAnalytics(instance, this.notificationAnalyticsProvider.get());
        BaseActivityMembersInjector.injectBatteryAnalytics(instance, this.batteryAnalyticsProvider.get());
        instance.nabUiUtils = this.nabUiUtilsProvider.get();
        // The Provider reference is copied, not resolved, so a FeatureConfig failure cannot
        // surface during injection. It can only appear when the activity first uses the Provider.
        instance.featureManagerProvider = this.featureManagerProvider;
        instance.permissionManager = this.permissionManagerProvider.get();
        instance.activityLauncher = this.activityLauncherProvider.get();
        instance.preferenceManager = this.preferenceManagerProvider.get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, this.offlineBannerViewModelFactoryProvider.get());
        // The Provider goes through the helper as is, so the activity can request
        // StorageMeterFragment instances on demand.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, this.storageMeterFragmentProvider);
        BaseActivityMembersInjector.injectBuild(instance, this.buildProvider.get());
        // The LauncherActivityMembersInjector group uses set-prefixed helpers and again
        // interleaves direct assignments, mPreferencesEndPoint, mVaultSyncManager, intentFactory
        // and authenticationStorage.
        LauncherActivityMembersInjector.setToastFactory(instance, this.mToastFactoryProvider.get());
        instance.mPreferencesEndPoint = this.mPreferencesEndPointProvider.get();
        instance.mVaultSyncManager = this.mVaultSyncManagerProvider.get();
        LauncherActivityMembersInjector.setIntentsBuilder(instance, this.intentsBuilderProvider.get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(instance, this.noDimensionImageScannerProvider.get());
        LauncherActivityMembersInjector.setThreadFactory(instance, this.threadFactoryProvider.get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(instance, this.privateFolderManagerApiProvider.get());
        // This is the second AppConfig value, taken from apiConfigManagerProvider, distinct from
        // the mApiConfigManager assigned in the first group.
        LauncherActivityMembersInjector.setApiConfigManager(instance, this.apiConfigManagerProvider.get());
        LauncherActivityMembersInjector.setIntentBuilder(instance, this.intentBuilderProvider.get());
        // The second IntentFactory provider goes straight to the field intentFactory. The first
        // one goes through RootActivityMembersInjector.injectIntentFactory. The two may name different
        // fields in the class hierarchy, and they are told apart only by position, so
        // intentFactoryProvider and intentFactoryProvider2 must not be swapped.
        instance.intentFactory = this.intentFactoryProvider2.get();
        LauncherActivityMembersInjector.setPlaceholderHelper(instance, this.placeholderHelperProvider.get());
        LauncherActivityMembersInjector.setFontUtil(instance, this.mFontUtilProvider.get());
        LauncherActivityMembersInjector.setTabViewUtils(instance, this.mTabViewUtilsProvider.get());
        // authenticationStorage is assigned directly, between two LauncherActivityMembersInjector
        // calls.
        instance.authenticationStorage = this.authenticationStorageProvider.get();
        LauncherActivityMembersInjector.setShareResultReporter(instance, this.shareResultReporterProvider.get());
        LauncherActivityMembersInjector.setDataStorage(instance, this.dataStorageProvider.get());
        // The activity's own three fields are set last, after every inherited-helper step. Code
        // that reads them can therefore rely on all earlier fields having been filled.
        injectQuotaManagementAppFeature(instance, this.quotaManagementAppFeatureProvider.get());
        // The cast inside injectDeleteAccountAppFeature runs here. If the bound AppFeature is not
        // a FeatureGate, a ClassCastException stops injection, and dataclassesDataImplFactory is
        // then left unset.
        injectDeleteAccountAppFeature(instance, this.deleteAccountAppFeatureProvider.get());
        // This final step sets dataclassesDataImplFactory. Once it returns, every provider-backed
        // field of the activity has been assigned.
        injectDataclassesDataImplFactory(instance, this.dataclassesDataImplFactoryProvider.get());
    }
}
