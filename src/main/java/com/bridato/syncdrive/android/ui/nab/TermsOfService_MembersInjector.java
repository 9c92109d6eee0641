/*
 * Fills the injectable fields of an existing TermsOfService instance from 49 javax.inject
 * providers held by one injector object. The static create method and the constructor take the
 * providers in one fixed order and store each one in its own final field, and nothing is resolved
 * at that point. injectMembers then walks the providers in a fixed sequence. It calls get on all
 * but three of them and writes each result either straight into a field of the activity or through
 * static helpers on RootActivityMembersInjector, BaseActivityMembersInjector,
 * AbstractSncConfigActivity_MembersInjector and this class. The injector keeps no state besides
 * these final provider references, and injectMembers never changes them.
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
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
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
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.Localization;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This injects an existing TermsOfService activity, which cannot take constructor arguments. It
 * holds one Provider per injectable member, and each is resolved when injectMembers runs, not when
 * this injector is built. The AnalyticsService, SncConfigRequest, TermsOfServiceManager and
 * IntentFactory types each appear twice. These are separate providers bound to separate fields,
 * not duplicates that can be merged.
 */
public final class TermsOfService_MembersInjector implements MembersInjector<TermsOfService> {
    /**
     * The 49 fields match the constructor and create parameters one to one and in the same order,
     * and injectMembers reads each one once per call; a field added here needs a matching
     * parameter in both methods and a line in injectMembers, or this class never writes the
     * activity member it is meant to feed.
     */
    private final Provider<Logger2> logProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<DeepLinkHandler> campaignServiceProvider;
    private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final Provider<CloudAppNabUtil> mNabUtilProvider;
    private final Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    /**
     * Feeds RootActivityMembersInjector.injectSncConfigRequest, while sncConfigRequestProvider2
     * further down feeds the helper of the same name on AbstractSncConfigActivity_MembersInjector.
     */
    private final Provider<SncConfigRequest> sncConfigRequestProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LogoutHelper> logOutHelperProvider;
    /**
     * Goes to RootActivityMembersInjector.injectIntentFactory, whereas intentFactoryProvider2 goes
     * to this class's own injectIntentFactory, which writes the intentFactory field of
     * TermsOfService directly.
     */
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
     * Kept as a Provider and handed on unresolved, so no Bundle is produced during injection; when
     * and how often get is called is left to the receiving side.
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
     * Handed to the activity itself rather than resolved, so the FeatureConfig binding is not
     * consulted while injecting.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;
    /**
     * Also passed on unresolved, so injection itself creates no StorageMeterFragment; what a later
     * get returns depends on the binding behind this provider.
     */
    private final Provider<StorageMeterFragment> storageMeterFragmentProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<SncConfigRequest> sncConfigRequestProvider2;
    /**
     * Supplies a DispatcherProvider, which injectMembers resolves and passes to
     * AbstractSncConfigActivity_MembersInjector.injectContextPool.
     */
    private final Provider<DispatcherProvider> contextPoolProvider;
    private final Provider<Localization> localizationProvider;
    private final Provider<TermsOfServiceManager> mTermsOfServicesManagerProvider;
    private final Provider<LocalizationUrlProvider> localizedUrlHelperProvider;
    private final Provider<IntentFactory> intentFactoryProvider2;

    /**
     * Resolves providers strictly in statement order, so if a get call throws, every member after
     * it stays unassigned while the earlier ones are already written, and nothing is rolled back.
     * A null activity fails with NullPointerException at the first field write. Whether repeated
     * injections receive the same instance or fresh ones depends on each provider's binding, not
     * on this method.
     */
    @Override
    public void injectMembers(TermsOfService termsOfService) {
        // Direct writes like this one need the target field to be accessible from this package, so
        // making any of these TermsOfService fields private stops this class from compiling.
        termsOfService.log = this.logProvider.get();
        termsOfService.mApiConfigManager = this.mApiConfigManagerProvider.get();
        termsOfService.notificationManager = this.notificationManagerProvider.get();
        termsOfService.mActivityRuntimeState = this.mActivityRuntimeStateProvider.get();
        termsOfService.analytics = this.analyticsProvider.get();
        termsOfService.campaignService = this.campaignServiceProvider.get();
        termsOfService.analyticsSessionManager = this.analyticsSessionManagerProvider.get();
        termsOfService.mNabUtil = this.mNabUtilProvider.get();
        termsOfService.errorDisplayerFactory = this.errorDisplayerFactoryProvider.get();
        // From here on, the activity is also passed to static helpers on other injector classes;
        // each helper takes the activity and an already resolved value, so the get call still
        // happens here, at this point in the sequence.
        RootActivityMembersInjector.injectAccountPropertiesManager(termsOfService, this.accountPropertiesManagerProvider.get());
        RootActivityMembersInjector.injectSncConfigRequest(termsOfService, this.sncConfigRequestProvider.get());
        RootActivityMembersInjector.injectContext(termsOfService, this.contextProvider.get());
        RootActivityMembersInjector.injectLogOutHelper(termsOfService, this.logOutHelperProvider.get());
        RootActivityMembersInjector.injectIntentFactory(termsOfService, this.intentFactoryProvider.get());
        RootActivityMembersInjector.injectPackageNameHelper(termsOfService, this.packageNameHelperProvider.get());
        RootActivityMembersInjector.injectLocalBroadcastManager(termsOfService, this.localBroadcastManagerProvider.get());
        // Base helper calls are mixed in with direct field writes, so the order of get calls
        // follows the statements below one by one, not a grouping by helper class.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(termsOfService, this.mGroupDescriptionItemManagerProvider.get());
        termsOfService.mOfflineModeManager = this.mOfflineModeManagerProvider.get();
        BaseActivityMembersInjector.injectReachability(termsOfService, this.reachabilityProvider.get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(termsOfService, this.mNetworkSwitchingDialogsProvider.get());
        termsOfService.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        BaseActivityMembersInjector.injectMWarningFactory(termsOfService, this.mWarningFactoryProvider.get());
        BaseActivityMembersInjector.injectMBundleProvider(termsOfService, this.mBundleProvider);
        termsOfService.dialogFactory = this.dialogFactoryProvider.get();
        termsOfService.mBundleFactory = this.mBundleFactoryProvider.get();
        termsOfService.tosManger = this.tosMangerProvider.get();
        termsOfService.intentActivityManager = this.intentActivityManagerProvider.get();
        BaseActivityMembersInjector.injectDataClassUtils(termsOfService, this.dataClassUtilsProvider.get());
        termsOfService.storageInfoUpdateController = this.storageInfoUpdateControllerProvider.get();
        termsOfService.analyticsService = this.analyticsServiceProvider.get();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(termsOfService, this.onAppModeChangedObservableProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(termsOfService, this.howToBackUpSettingProfileProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(termsOfService, this.howToBackUpSettingHelperProvider.get());
        BaseActivityMembersInjector.injectNotificationAnalytics(termsOfService, this.notificationAnalyticsProvider.get());
        BaseActivityMembersInjector.injectBatteryAnalytics(termsOfService, this.batteryAnalyticsProvider.get());
        termsOfService.nabUiUtils = this.nabUiUtilsProvider.get();
        // Assigns the Provider object itself, so the activity field must have a type that accepts
        // a Provider of FeatureConfig rather than a FeatureConfig.
        termsOfService.featureManagerProvider = this.featureManagerProvider;
        termsOfService.permissionManager = this.permissionManagerProvider.get();
        termsOfService.activityLauncher = this.activityLauncherProvider.get();
        termsOfService.preferenceManager = this.preferenceManagerProvider.get();
        // Resolved here, so one ViewModelProvider.Factory value is stored per injection, unlike
        // the fragment provider handed on unresolved right after it.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(termsOfService, this.offlineBannerViewModelFactoryProvider.get());
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(termsOfService, this.storageMeterFragmentProvider);
        BaseActivityMembersInjector.injectBuild(termsOfService, this.buildProvider.get());
        // AbstractSncConfigActivity_MembersInjector is used without an import, so it lives in this
        // package; its three calls use providers separate from the Root and Base ones above,
        // including the second SncConfigRequest provider.
        AbstractSncConfigActivity_MembersInjector.injectSncConfigRequest(termsOfService, this.sncConfigRequestProvider2.get());
        AbstractSncConfigActivity_MembersInjector.injectContextPool(termsOfService, this.contextPoolProvider.get());
        AbstractSncConfigActivity_MembersInjector.injectLocalization(termsOfService, this.localizationProvider.get());
        // TermsOfServiceManager also reaches the activity earlier as tosManger, from its own provider.
        // This field comes from a separate provider, so the two references agree only if the
        // binding makes them agree.
        injectMTermsOfServicesManager(termsOfService, this.mTermsOfServicesManagerProvider.get());
        // Routes the LocalizationUrlProvider value into the field localizedUrlHelper through the
        // static helper below, rather than by a direct write.
        injectLocalizedUrlHelper(termsOfService, this.localizedUrlHelperProvider.get());
        // This is the last write of the method, so once injectMembers returns, the intentFactory
        // field holds the value from intentFactoryProvider2, even if the earlier Root helper call
        // wrote to the same field.
        injectIntentFactory(termsOfService, this.intentFactoryProvider2.get());
    }

    /**
     * Stores references only. No provider is checked for null or called here, so a null argument
     * for a provider that injectMembers resolves is accepted now and fails there with
     * NullPointerException. Several parameters share a type, so swapping two AnalyticsService,
     * SncConfigRequest, TermsOfServiceManager or IntentFactory arguments still compiles but puts
     * each value into the other field.
     */
    public TermsOfService_MembersInjector(Provider<Logger2> logProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<CloudAppNabUtil> mNabUtilProvider, Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<Context> contextProvider, Provider<LogoutHelper> logOutHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, Provider<OfflineModeManager> mOfflineModeManagerProvider, Provider<ReachabilityMonitor> reachabilityProvider, Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider, Provider<TermsOfServiceManager> tosMangerProvider, Provider<MusicNativeIntegration> intentActivityManagerProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<StorageMeterFeature> storageInfoUpdateControllerProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, Provider<NotificationAnalytics> notificationAnalyticsProvider, Provider<BatterySaverAnalytics> batteryAnalyticsProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, Provider<StorageMeterFragment> storageMeterFragmentProvider, Provider<SdkVersion> buildProvider, Provider<SncConfigRequest> sncConfigRequestProvider2, Provider<DispatcherProvider> contextPoolProvider, Provider<Localization> localizationProvider, Provider<TermsOfServiceManager> mTermsOfServicesManagerProvider, Provider<LocalizationUrlProvider> localizedUrlHelperProvider, Provider<IntentFactory> intentFactoryProvider2) {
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
        this.sncConfigRequestProvider2 = sncConfigRequestProvider2;
        this.contextPoolProvider = contextPoolProvider;
        this.localizationProvider = localizationProvider;
        this.mTermsOfServicesManagerProvider = mTermsOfServicesManagerProvider;
        this.localizedUrlHelperProvider = localizedUrlHelperProvider;
        this.intentFactoryProvider2 = intentFactoryProvider2;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface and forwards
     * all 49 providers in the same order. For example, argument five, analyticsProvider, ends up
     * in the analytics field, while argument thirty, analyticsServiceProvider, ends up in
     * analyticsService; both are AnalyticsService providers, so only their position tells them
     * apart.
     */
    public static MembersInjector<TermsOfService> create(Provider<Logger2> logProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<CloudAppNabUtil> mNabUtilProvider, Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<Context> contextProvider, Provider<LogoutHelper> logOutHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, Provider<OfflineModeManager> mOfflineModeManagerProvider, Provider<ReachabilityMonitor> reachabilityProvider, Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider, Provider<TermsOfServiceManager> tosMangerProvider, Provider<MusicNativeIntegration> intentActivityManagerProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<StorageMeterFeature> storageInfoUpdateControllerProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, Provider<NotificationAnalytics> notificationAnalyticsProvider, Provider<BatterySaverAnalytics> batteryAnalyticsProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, Provider<StorageMeterFragment> storageMeterFragmentProvider, Provider<SdkVersion> buildProvider, Provider<SncConfigRequest> sncConfigRequestProvider2, Provider<DispatcherProvider> contextPoolProvider, Provider<Localization> localizationProvider, Provider<TermsOfServiceManager> mTermsOfServicesManagerProvider, Provider<LocalizationUrlProvider> localizedUrlHelperProvider, Provider<IntentFactory> intentFactoryProvider2) {
        return new TermsOfService_MembersInjector(logProvider, mApiConfigManagerProvider, notificationManagerProvider, mActivityRuntimeStateProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, mNabUtilProvider, errorDisplayerFactoryProvider, accountPropertiesManagerProvider, sncConfigRequestProvider, contextProvider, logOutHelperProvider, intentFactoryProvider, packageNameHelperProvider, localBroadcastManagerProvider, mGroupDescriptionItemManagerProvider, mOfflineModeManagerProvider, reachabilityProvider, mNetworkSwitchingDialogsProvider, mBaseActivityUtilsProvider, mWarningFactoryProvider, mBundleProvider, dialogFactoryProvider, mBundleFactoryProvider, tosMangerProvider, intentActivityManagerProvider, dataClassUtilsProvider, storageInfoUpdateControllerProvider, analyticsServiceProvider, onAppModeChangedObservableProvider, howToBackUpSettingProfileProvider, howToBackUpSettingHelperProvider, notificationAnalyticsProvider, batteryAnalyticsProvider, nabUiUtilsProvider, featureManagerProvider, permissionManagerProvider, activityLauncherProvider, preferenceManagerProvider, offlineBannerViewModelFactoryProvider, storageMeterFragmentProvider, buildProvider, sncConfigRequestProvider2, contextPoolProvider, localizationProvider, mTermsOfServicesManagerProvider, localizedUrlHelperProvider, intentFactoryProvider2);
    }

    /**
     * A plain field write with no null check and no other side effect; because it is static, it
     * needs no injector instance, only a TermsOfService and the value to store.
     */
    public static void injectIntentFactory(TermsOfService termsOfService, IntentFactory intentFactory) {
        termsOfService.intentFactory = intentFactory;
    }

    /**
     * The parameter is a LocalizationUrlProvider, but the field it fills is named
     * localizedUrlHelper; injectMembers calls this second to last, with the value from
     * localizedUrlHelperProvider.
     */
    public static void injectLocalizedUrlHelper(TermsOfService termsOfService, LocalizationUrlProvider localizationUrlProvider) {
        termsOfService.localizedUrlHelper = localizationUrlProvider;
    }

    /**
     * termsOfService2 is the TermsOfServiceManager value, not a second activity; it is stored in
     * mTermsOfServicesManager, a field distinct from tosManger.
     */
    public static void injectMTermsOfServicesManager(TermsOfService termsOfService, TermsOfServiceManager termsOfService2) {
        termsOfService.mTermsOfServicesManager = termsOfService2;
    }
}
