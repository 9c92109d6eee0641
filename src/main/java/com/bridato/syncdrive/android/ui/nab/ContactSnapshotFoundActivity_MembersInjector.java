/*
 * Copies dependencies into a ContactSnapshotFoundActivity after the activity has been constructed,
 * as a Dagger MembersInjector. The constructor, or create, takes 47 javax.inject Providers and
 * only stores them. Later, injectMembers resolves each provider and writes the result into the
 * activity. Members are set in groups: some by direct field writes, some through static helpers of
 * RootActivityMembersInjector and BaseActivityMembersInjector, and finally four members declared
 * on the activity itself through this class's static methods. Three members receive the Provider
 * itself instead of a value, so the activity can ask for those objects later. The injector holds
 * no resolved instances, so each injection draws whatever its providers return at that moment.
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
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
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
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSnapshotFoundActivity_MembersInjector implements MembersInjector {
    /**
     * Each field holds the provider for one injected member. None of these providers is called
     * until injectMembers runs, so creating the injector does not create any dependency.
     */
    private final Provider<Logger2> logProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    /**
     * analyticsProvider and analyticsServiceProvider have the same type, AnalyticsService, but
     * feed two different fields, analytics and analyticsService. Whether they yield the same
     * object depends on the bindings behind the two providers.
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
     * This provider is handed on to the activity as a provider, not as a Bundle. A Bundle exists
     * only once the activity calls get() on it.
     */
    private final Provider<Bundle> mBundleProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<BundleWrapper> mBundleFactoryProvider;
    private final Provider<TermsOfServiceManager> tosMangerProvider;
    private final Provider<MusicNativeIntegration> intentActivityManagerProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    private final Provider<StorageMeterFeature> storageInfoUpdateControllerProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;
    private final Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;
    private final Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;
    private final Provider<NotificationAnalytics> notificationAnalyticsProvider;
    private final Provider<BatterySaverAnalytics> batteryAnalyticsProvider;
    private final Provider<NabUiUtils> nabUiUtilsProvider;
    /**
     * This provider is handed to the activity unresolved, like mBundleProvider and
     * storageMeterFragmentProvider. FeatureConfig is therefore looked up each time the activity
     * calls get(), not once at injection.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;
    /**
     * This provider is also passed through unresolved, so the activity can obtain a
     * StorageMeterFragment on demand, possibly more than once.
     */
    private final Provider<StorageMeterFragment> storageMeterFragmentProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<ToastMaker> mToastFactoryProvider;
    private final Provider<StoredBytesMatcher> mPackageSignatureHelperProvider;
    /**
     * This is a second NotificationManager provider. notificationManagerProvider fills the field
     * reached through the RelaunchableActivity cast, and this one fills the activity's own
     * notificationManager field. Because they are separate providers, the two fields may end up
     * holding different instances.
     */
    private final Provider<NotificationManager> notificationManagerProvider2;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

    /**
     * This is the untyped entry point required by the raw MembersInjector interface. It casts and
     * delegates, so passing any object that is not a ContactSnapshotFoundActivity throws
     * ClassCastException.
     */
    public void injectMembers(Object activity) {
        injectMembers((ContactSnapshotFoundActivity) activity);
    }

    /**
     * Writes all 47 members in one pass, calling get() on each provider as it goes. If a provider
     * throws, the pass stops midway: fields written earlier stay set and later ones keep their
     * prior values. This must run before the activity reads any of these members, because nothing
     * else in this class sets them. Order matters where two writes reach fields with the same
     * name: the RelaunchableActivity notificationManager is set early and the activity's own one
     * near the end.
     */
    public void injectMembers(ContactSnapshotFoundActivity instance) {
        // Direct writes like this one compile only for fields accessible from this package. The
        // other members are passed to static helpers on RootActivityMembersInjector,
        // BaseActivityMembersInjector or this class.
        instance.log = this.logProvider.get();
        instance.mApiConfigManager = this.mApiConfigManagerProvider.get();
        // The superclass field is hidden by the activity's own notificationManager field
        ((RelaunchableActivity) instance).notificationManager = this.notificationManagerProvider.get();
        instance.mActivityRuntimeState = this.mActivityRuntimeStateProvider.get();
        instance.analytics = this.analyticsProvider.get();
        instance.campaignService = this.campaignServiceProvider.get();
        instance.analyticsSessionManager = this.analyticsSessionManagerProvider.get();
        instance.mNabUtil = this.mNabUtilProvider.get();
        instance.errorDisplayerFactory = this.errorDisplayerFactoryProvider.get();
        // These members go through RootActivityMembersInjector. Each helper receives the activity
        // and a value that has already been resolved here.
        RootActivityMembersInjector.injectAccountPropertiesManager(instance, this.accountPropertiesManagerProvider.get());
        RootActivityMembersInjector.injectSncConfigRequest(instance, this.sncConfigRequestProvider.get());
        RootActivityMembersInjector.injectContext(instance, this.contextProvider.get());
        RootActivityMembersInjector.injectLogOutHelper(instance, this.logOutHelperProvider.get());
        RootActivityMembersInjector.injectIntentFactory(instance, this.intentFactoryProvider.get());
        RootActivityMembersInjector.injectPackageNameHelper(instance, this.packageNameHelperProvider.get());
        RootActivityMembersInjector.injectLocalBroadcastManager(instance, this.localBroadcastManagerProvider.get());
        // From this point, BaseActivityMembersInjector helpers take most of the remaining
        // inherited members. They are interleaved with direct writes such as mOfflineModeManager
        // and mBaseActivityUtils.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, this.mGroupDescriptionItemManagerProvider.get());
        instance.mOfflineModeManager = this.mOfflineModeManagerProvider.get();
        BaseActivityMembersInjector.injectReachability(instance, this.reachabilityProvider.get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, this.mNetworkSwitchingDialogsProvider.get());
        instance.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        BaseActivityMembersInjector.injectMWarningFactory(instance, this.mWarningFactoryProvider.get());
        // The provider itself is passed, not this.mBundleProvider.get(), so no Bundle is produced
        // during injection.
        BaseActivityMembersInjector.injectMBundleProvider(instance, this.mBundleProvider);
        instance.dialogFactory = this.dialogFactoryProvider.get();
        instance.mBundleFactory = this.mBundleFactoryProvider.get();
        instance.tosManger = this.tosMangerProvider.get();
        instance.intentActivityManager = this.intentActivityManagerProvider.get();
        BaseActivityMembersInjector.injectDataClassUtils(instance, this.dataClassUtilsProvider.get());
        instance.storageInfoUpdateController = this.storageInfoUpdateControllerProvider.get();
        // This value comes from analyticsServiceProvider, not from the analyticsProvider used for
        // the analytics field above, even though both are AnalyticsService.
        instance.analyticsService = this.analyticsServiceProvider.get();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, this.onAppModeChangedObservableProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, this.howToBackUpSettingProfileProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, this.howToBackUpSettingHelperProvider.get());
        BaseActivityMembersInjector.injectNotificationAnalytics(instance, this.notificationAnalyticsProvider.get());
        BaseActivityMembersInjector.injectBatteryAnalytics(instance, this.batteryAnalyticsProvider.get());
        instance.nabUiUtils = this.nabUiUtilsProvider.get();
        // The field receives the Provider, so each later get() on it inside the activity consults
        // the binding again instead of reusing one FeatureConfig.
        instance.featureManagerProvider = this.featureManagerProvider;
        instance.permissionManager = this.permissionManagerProvider.get();
        instance.activityLauncher = this.activityLauncherProvider.get();
        instance.preferenceManager = this.preferenceManagerProvider.get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, this.offlineBannerViewModelFactoryProvider.get());
        // The provider is passed unresolved, as with mBundleProvider, so no StorageMeterFragment
        // is created during injection.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, this.storageMeterFragmentProvider);
        BaseActivityMembersInjector.injectBuild(instance, this.buildProvider.get());
        // The last four members belong to ContactSnapshotFoundActivity and are set through this
        // class's own static inject methods, after every inherited member is already in place.
        injectMToastFactory(instance, this.mToastFactoryProvider.get());
        injectMPackageSignatureHelper(instance, this.mPackageSignatureHelperProvider.get());
        // This writes the activity's own notificationManager field, the one that the earlier
        // RelaunchableActivity cast stepped around. Its value comes from
        // notificationManagerProvider2, not notificationManagerProvider.
        injectNotificationManager(instance, this.notificationManagerProvider2.get());
        injectSettingsDatabaseWrapper(instance, this.settingsDatabaseWrapperProvider.get());
    }

    /**
     * The constructor only stores the providers. Arguments are matched by position, and several
     * parameters share a type (two AnalyticsService and two NotificationManager providers).
     * Swapping such a pair would still compile but would wire the wrong object into a field.
     */
    public ContactSnapshotFoundActivity_MembersInjector(Provider<Logger2> logProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<CloudAppNabUtil> mNabUtilProvider, Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<Context> contextProvider, Provider<LogoutHelper> logOutHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, Provider<OfflineModeManager> mOfflineModeManagerProvider, Provider<ReachabilityMonitor> reachabilityProvider, Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider, Provider<TermsOfServiceManager> tosMangerProvider, Provider<MusicNativeIntegration> intentActivityManagerProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<StorageMeterFeature> storageInfoUpdateControllerProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, Provider<NotificationAnalytics> notificationAnalyticsProvider, Provider<BatterySaverAnalytics> batteryAnalyticsProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, Provider<StorageMeterFragment> storageMeterFragmentProvider, Provider<SdkVersion> buildProvider, Provider<ToastMaker> mToastFactoryProvider, Provider<StoredBytesMatcher> mPackageSignatureHelperProvider, Provider<NotificationManager> notificationManagerProvider2, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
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
        this.mPackageSignatureHelperProvider = mPackageSignatureHelperProvider;
        this.notificationManagerProvider2 = notificationManagerProvider2;
        this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
    }

    /**
     * Static factory used in place of the constructor. It forwards all 47 providers in the same
     * order and returns the injector typed as MembersInjector<ContactSnapshotFoundActivity>.
     */
    public static MembersInjector<ContactSnapshotFoundActivity> create(Provider<Logger2> logProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<CloudAppNabUtil> mNabUtilProvider, Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<Context> contextProvider, Provider<LogoutHelper> logOutHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, Provider<OfflineModeManager> mOfflineModeManagerProvider, Provider<ReachabilityMonitor> reachabilityProvider, Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider, Provider<TermsOfServiceManager> tosMangerProvider, Provider<MusicNativeIntegration> intentActivityManagerProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<StorageMeterFeature> storageInfoUpdateControllerProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, Provider<NotificationAnalytics> notificationAnalyticsProvider, Provider<BatterySaverAnalytics> batteryAnalyticsProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, Provider<StorageMeterFragment> storageMeterFragmentProvider, Provider<SdkVersion> buildProvider, Provider<ToastMaker> mToastFactoryProvider, Provider<StoredBytesMatcher> mPackageSignatureHelperProvider, Provider<NotificationManager> notificationManagerProvider2, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        // A new injector is built on every call. Separate injectors share nothing except the
        // providers passed in.
        ContactSnapshotFoundActivity_MembersInjector contactSnapshotFoundActivity_MembersInjector = new ContactSnapshotFoundActivity_MembersInjector(logProvider, mApiConfigManagerProvider, notificationManagerProvider, mActivityRuntimeStateProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, mNabUtilProvider, errorDisplayerFactoryProvider, accountPropertiesManagerProvider, sncConfigRequestProvider, contextProvider, logOutHelperProvider, intentFactoryProvider, packageNameHelperProvider, localBroadcastManagerProvider, mGroupDescriptionItemManagerProvider, mOfflineModeManagerProvider, reachabilityProvider, mNetworkSwitchingDialogsProvider, mBaseActivityUtilsProvider, mWarningFactoryProvider, mBundleProvider, dialogFactoryProvider, mBundleFactoryProvider, tosMangerProvider, intentActivityManagerProvider, dataClassUtilsProvider, storageInfoUpdateControllerProvider, analyticsServiceProvider, onAppModeChangedObservableProvider, howToBackUpSettingProfileProvider, howToBackUpSettingHelperProvider, notificationAnalyticsProvider, batteryAnalyticsProvider, nabUiUtilsProvider, featureManagerProvider, permissionManagerProvider, activityLauncherProvider, preferenceManagerProvider, offlineBannerViewModelFactoryProvider, storageMeterFragmentProvider, buildProvider, mToastFactoryProvider, mPackageSignatureHelperProvider, notificationManagerProvider2, settingsDatabaseWrapperProvider);
        return contactSnapshotFoundActivity_MembersInjector;
    }

    /**
     * These static setters can be called on their own to set one member without running the full
     * injection. Each one assigns its argument as given, null included, with no check.
     */
    public static void injectMPackageSignatureHelper(ContactSnapshotFoundActivity instance, StoredBytesMatcher mPackageSignatureHelper) {
        instance.mPackageSignatureHelper = mPackageSignatureHelper;
    }

    /**
     * Used by injectMembers for mToastFactory with a value already resolved from
     * mToastFactoryProvider.
     */
    public static void injectMToastFactory(ContactSnapshotFoundActivity instance, ToastMaker mToastFactory) {
        instance.mToastFactory = mToastFactory;
    }

    /**
     * Assigns the notificationManager field declared on ContactSnapshotFoundActivity. The
     * RelaunchableActivity field of the same name is not touched here.
     */
    public static void injectNotificationManager(ContactSnapshotFoundActivity instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    /**
     * This is the last member injectMembers writes, so once it is set, every member of the
     * activity has been assigned.
     */
    public static void injectSettingsDatabaseWrapper(ContactSnapshotFoundActivity instance, SettingsDatabaseWrapper settingsDatabaseWrapper) {
        instance.settingsDatabaseWrapper = settingsDatabaseWrapper;
    }
}
