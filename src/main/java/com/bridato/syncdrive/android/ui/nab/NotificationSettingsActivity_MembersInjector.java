/*
 * Fills the dependency fields of NotificationSettingsActivity from a fixed set of Dagger
 * providers, covering the fields the activity inherits from BaseActivity and RootActivity as well
 * as its own. The constructor (or create) captures all 49 providers once. Each call to
 * injectMembers then walks through them in sequence. Most providers are resolved with get() and
 * the result is assigned; the feature config and Bundle providers are handed over unresolved so
 * the activity can pull values later. Inherited fields are written either directly or through the
 * base classes' static inject helpers, and the activity's own notification analytics field goes
 * through injectNotificationAnalytics. The injector keeps no state beyond its final providers, so
 * one instance can inject many activity instances.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.android.util.AppInfo;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsNavigationMenu;
import com.bridato.syncdrive.android.ui.cast.CastInteractionManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayerFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AppUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.applogs.LoggingHelper;
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration;
import com.minonia.android.features.familyshare.ui.FamilyShareCopyResultHandler;
import com.bridato.syncdrive.android.model.nab.utils.LogoutUtil;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger;
import com.minonia.android.util.PackageNameHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2;

import dagger.MembersInjector;

/**
 * Implements Dagger's MembersInjector contract. The Android framework constructs the activity, not
 * Dagger, so its fields are filled afterwards by passing the existing instance to injectMembers.
 * All providers below are final and set once in the constructor; injectMembers only reads them.
 */
public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
    private final javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider;
    private final javax.inject.Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final javax.inject.Provider<AnalyticsNavigationMenu> analyticsNavigationMenuProvider;
    /**
     * Two fields share the AnalyticsService type. Only their position in the constructor tells
     * them apart, so swapping those two parameters would still compile and would quietly change
     * which binding fills which activity field.
     */
    private final javax.inject.Provider<AnalyticsService> analyticsProvider;
    private final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;
    private final javax.inject.Provider<AnalyticsSessionManager> analyticsSessionManagerProvider;
    /**
     * Typed AuthResponseListenerHolder despite its name; its value reaches BaseActivity's
     * onAppModeChangedObservable through injectOnAppModeChangedObservable.
     */
    private final javax.inject.Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;
    private final javax.inject.Provider<AppUtils> utilsProvider;
    private final javax.inject.Provider<AuthTokenStorage> mAuthenticationStorageProvider;
    private final javax.inject.Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider;
    private final javax.inject.Provider<Bundle> mBundleProvider;
    private final javax.inject.Provider<BundleWrapper> mBundleFactoryProvider;
    private final javax.inject.Provider<CampaignService> campaignServiceProvider;
    private final javax.inject.Provider<CastInteractionManager> castInteractionManagerProvider;
    private final javax.inject.Provider<CloudAppNabUtil> mNabUtilProvider;
    private final javax.inject.Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider;
    private final javax.inject.Provider<DataClassUtils> dataClassUtilsProvider;
    private final javax.inject.Provider<DialogFactory> dialogFactoryProvider;
    private final javax.inject.Provider<WarningDialogFactory> mWarningFactoryProvider;
    private final javax.inject.Provider<ErrorDisplayerFactory> errorDisplayerFactoryProvider;
    private final javax.inject.Provider<FamilyShareCopyResultHandler> familyShareCopyResultHandlerProvider;
    /**
     * Unlike most providers here, this one is not resolved by injectMembers; the Provider object
     * itself is stored on the activity, so the FeatureConfig is obtained only when the activity
     * calls get().
     */
    private final javax.inject.Provider<FeatureConfig> featureManagerProvider;
    private final javax.inject.Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider;
    private final javax.inject.Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;
    private final javax.inject.Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;
    private final javax.inject.Provider<IntentActivityManager> intentActivityManagerProvider;
    private final javax.inject.Provider<IntentFactory> mIntentFactoryProvider;
    private final javax.inject.Provider<JsonStore> jsonStoreProvider;
    private final javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final javax.inject.Provider<LogoutUtil> logoutUtilProvider;
    private final javax.inject.Provider<Logger> logProvider;
    private final javax.inject.Provider<LoggingHelper> loggingHelperProvider;
    private final javax.inject.Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider;
    private final javax.inject.Provider<NotificationAnalytics> notificationAnalyticsProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    private final javax.inject.Provider<NabUiUtils> nabUiUtilsProvider;
    private final javax.inject.Provider<OfflineModeManager> mOfflineModeManagerProvider;
    private final javax.inject.Provider<AppInfo> mPackageNameHelperProvider;
    private final javax.inject.Provider<PackageSignatureProvider> packageSignatureHelperProvider;
    private final javax.inject.Provider<PackageNameHelper> packageNameHelperProvider;
    private final javax.inject.Provider<PermissionRequestManager> mPermissionManagerProvider;
    private final javax.inject.Provider<PreferenceManager> preferenceManagerProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    private final javax.inject.Provider<AppConfig> mApiConfigManagerProvider;
    private final javax.inject.Provider<SncConfigRequest> sncConfigRequestProvider;
    /**
     * Typed StorageMeterFeature, and its value goes straight into
     * instance.storageInfoUpdateController, so that field's declared type must keep accepting a
     * StorageMeterFeature if either side changes.
     */
    private final javax.inject.Provider<StorageMeterFeature> storageInfoUpdateControllerProvider;
    /**
     * Resolved into instance.tosManger; the provider and field names are paired by hand, so
     * renaming one means updating the assignment in injectMembers.
     */
    private final javax.inject.Provider<TermsOfServiceManager> tosMangerProvider;

    /**
     * Only stores each provider; nothing is resolved here, so constructing the injector creates no
     * dependency objects. The parameter order is the contract shared with create and with every
     * caller. Because some types repeat, positions, not types, decide which field each provider
     * lands in.
     */
    public NotificationSettingsActivity_MembersInjector(javax.inject.Provider<AppConfig> pApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> pFeatureManagerProvider, javax.inject.Provider<NotificationManager> pNotificationManagerProvider, javax.inject.Provider<ActivityRuntimeState> pActivityRuntimeStateProvider, javax.inject.Provider<AppInfo> pPackageNameHelperProvider, javax.inject.Provider<AnalyticsService> pAnalyticsProvider, javax.inject.Provider<CampaignService> pCampaignServiceProvider, javax.inject.Provider<AnalyticsSessionManager> pAnalyticsSessionManagerProvider, javax.inject.Provider<PermissionRequestManager> pPermissionManagerProvider, javax.inject.Provider<ActivityLauncher> pActivityLauncherProvider, javax.inject.Provider<AppUtils> pUtilsProvider, javax.inject.Provider<CloudAppNabUtil> pNabUtilProvider, javax.inject.Provider<NabUiUtils> pNabUiUtilsProvider, javax.inject.Provider<IntentFactory> pIntentFactoryProvider, javax.inject.Provider<Logger> pLogProvider, javax.inject.Provider<PreferenceManager> pPreferenceManagerProvider, javax.inject.Provider<ErrorDisplayerFactory> pErrorDisplayerFactoryProvider, javax.inject.Provider<AccountPropertiesManager> pAccountPropertiesManagerProvider, javax.inject.Provider<LocalBroadcastWrapper> pLocalBroadcastManagerProvider, javax.inject.Provider<SncConfigRequest> pSncConfigRequestProvider, javax.inject.Provider<PackageNameHelper> pPackageNameHelperProvider2, javax.inject.Provider<GroupDescriptionItemManager> pGroupDescriptionItemManagerProvider, javax.inject.Provider<OfflineModeManager> pOfflineModeManagerProvider, javax.inject.Provider<ReachabilityMonitor> pReachabilityProvider, javax.inject.Provider<NetworkSwitchingDialogs> pNetworkSwitchingDialogsProvider, javax.inject.Provider<ActivityLayoutAndDialogHelper> pBaseActivityUtilsProvider, javax.inject.Provider<WarningDialogFactory> pWarningFactoryProvider, javax.inject.Provider<AuthTokenStorage> pAuthenticationStorageProvider, javax.inject.Provider<RobotoTypefaceSpan> pCustomTypefaceSpanProvider, javax.inject.Provider<Bundle> pBundleProvider, javax.inject.Provider<DialogFactory> pDialogFactoryProvider, javax.inject.Provider<BundleWrapper> pBundleFactoryProvider, javax.inject.Provider<TermsOfServiceManager> pTosMangerProvider, javax.inject.Provider<CastInteractionManager> pCastInteractionManagerProvider, javax.inject.Provider<PackageSignatureProvider> pPackageSignatureHelperProvider, javax.inject.Provider<LogoutUtil> pLogoutUtilProvider, javax.inject.Provider<JsonStore> pJsonStoreProvider, javax.inject.Provider<IntentActivityManager> pIntentActivityManagerProvider, javax.inject.Provider<DataClassUtils> pDataClassUtilsProvider, javax.inject.Provider<AnalyticsNavigationMenu> pAnalyticsNavigationMenuProvider, javax.inject.Provider<StorageMeterFeature> pStorageInfoUpdateControllerProvider, javax.inject.Provider<LoggingHelper> pLoggingHelperProvider, javax.inject.Provider<BetaLabFeatureConfiguration> pBetaLabFeatureConfigurationProvider, javax.inject.Provider<AnalyticsService> pAnalyticsServiceProvider, javax.inject.Provider<AuthResponseListenerHolder> pOnAppModeChangedObservableProvider, javax.inject.Provider<FamilyShareCopyResultHandler> pFamilyShareCopyResultHandlerProvider, javax.inject.Provider<HowToBackUpSettingObserver> pHowToBackUpSettingProfileProvider, javax.inject.Provider<HowToBackUpSettingHelper> pHowToBackUpSettingHelperProvider, javax.inject.Provider<NotificationAnalytics> pNotificationAnalyticsProvider) {
        // Assignments follow parameter order, not field declaration order, and are matched by
        // name. Adding a dependency therefore takes a new field, a new parameter here and in
        // create, a forwarded argument, and a line in injectMembers.
        this.mApiConfigManagerProvider = pApiConfigManagerProvider;
        this.featureManagerProvider = pFeatureManagerProvider;
        this.notificationManagerProvider = pNotificationManagerProvider;
        this.mActivityRuntimeStateProvider = pActivityRuntimeStateProvider;
        // This AppInfo provider feeds RootActivity's packageNameHelper field.
        // pPackageNameHelperProvider2 below, a PackageNameHelper, has no field on the current
        // bases. The two are kept apart.
        this.mPackageNameHelperProvider = pPackageNameHelperProvider;
        // The first AnalyticsService provider is stored as analyticsProvider and goes to
        // instance.analytics. The second one, near the end, is stored as analyticsServiceProvider
        // and goes to BaseActivity's analyticsService.
        this.analyticsProvider = pAnalyticsProvider;
        this.campaignServiceProvider = pCampaignServiceProvider;
        this.analyticsSessionManagerProvider = pAnalyticsSessionManagerProvider;
        this.mPermissionManagerProvider = pPermissionManagerProvider;
        this.mActivityLauncherProvider = pActivityLauncherProvider;
        this.utilsProvider = pUtilsProvider;
        this.mNabUtilProvider = pNabUtilProvider;
        this.nabUiUtilsProvider = pNabUiUtilsProvider;
        this.mIntentFactoryProvider = pIntentFactoryProvider;
        this.logProvider = pLogProvider;
        this.preferenceManagerProvider = pPreferenceManagerProvider;
        this.errorDisplayerFactoryProvider = pErrorDisplayerFactoryProvider;
        this.accountPropertiesManagerProvider = pAccountPropertiesManagerProvider;
        this.localBroadcastManagerProvider = pLocalBroadcastManagerProvider;
        this.sncConfigRequestProvider = pSncConfigRequestProvider;
        // The 21st parameter carries the PackageNameHelper type and differs from the AppInfo
        // parameter in fifth position; the 2 suffix only keeps the two parameter names distinct.
        this.packageNameHelperProvider = pPackageNameHelperProvider2;
        this.mGroupDescriptionItemManagerProvider = pGroupDescriptionItemManagerProvider;
        this.mOfflineModeManagerProvider = pOfflineModeManagerProvider;
        this.reachabilityProvider = pReachabilityProvider;
        this.mNetworkSwitchingDialogsProvider = pNetworkSwitchingDialogsProvider;
        this.mBaseActivityUtilsProvider = pBaseActivityUtilsProvider;
        this.mWarningFactoryProvider = pWarningFactoryProvider;
        this.mAuthenticationStorageProvider = pAuthenticationStorageProvider;
        this.mCustomTypefaceSpanProvider = pCustomTypefaceSpanProvider;
        this.mBundleProvider = pBundleProvider;
        this.dialogFactoryProvider = pDialogFactoryProvider;
        this.mBundleFactoryProvider = pBundleFactoryProvider;
        this.tosMangerProvider = pTosMangerProvider;
        this.castInteractionManagerProvider = pCastInteractionManagerProvider;
        this.packageSignatureHelperProvider = pPackageSignatureHelperProvider;
        this.logoutUtilProvider = pLogoutUtilProvider;
        this.jsonStoreProvider = pJsonStoreProvider;
        this.intentActivityManagerProvider = pIntentActivityManagerProvider;
        this.dataClassUtilsProvider = pDataClassUtilsProvider;
        this.analyticsNavigationMenuProvider = pAnalyticsNavigationMenuProvider;
        this.storageInfoUpdateControllerProvider = pStorageInfoUpdateControllerProvider;
        this.loggingHelperProvider = pLoggingHelperProvider;
        this.betaLabFeatureConfigurationProvider = pBetaLabFeatureConfigurationProvider;
        // This is the 44th parameter, with the same type as pAnalyticsProvider in sixth position,
        // which is why a caller passing them in the wrong order gets no compile error.
        this.analyticsServiceProvider = pAnalyticsServiceProvider;
        this.onAppModeChangedObservableProvider = pOnAppModeChangedObservableProvider;
        this.familyShareCopyResultHandlerProvider = pFamilyShareCopyResultHandlerProvider;
        this.howToBackUpSettingProfileProvider = pHowToBackUpSettingProfileProvider;
        this.howToBackUpSettingHelperProvider = pHowToBackUpSettingHelperProvider;
        this.notificationAnalyticsProvider = pNotificationAnalyticsProvider;
    }

    /**
     * Static factory that takes the same 49 providers in the same order and returns them wrapped
     * as a MembersInjector. It adds no checks. For any provider that injectMembers resolves, a
     * null one only surfaces as a NullPointerException at that get() call, after the fields before
     * it are already set.
     */
    public static MembersInjector<NotificationSettingsActivity> create(javax.inject.Provider<AppConfig> pApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> pFeatureManagerProvider, javax.inject.Provider<NotificationManager> pNotificationManagerProvider, javax.inject.Provider<ActivityRuntimeState> pActivityRuntimeStateProvider, javax.inject.Provider<AppInfo> pPackageNameHelperProvider, javax.inject.Provider<AnalyticsService> pAnalyticsProvider, javax.inject.Provider<CampaignService> pCampaignServiceProvider, javax.inject.Provider<AnalyticsSessionManager> pAnalyticsSessionManagerProvider, javax.inject.Provider<PermissionRequestManager> pPermissionManagerProvider, javax.inject.Provider<ActivityLauncher> pActivityLauncherProvider, javax.inject.Provider<AppUtils> pUtilsProvider, javax.inject.Provider<CloudAppNabUtil> pNabUtilProvider, javax.inject.Provider<NabUiUtils> pNabUiUtilsProvider, javax.inject.Provider<IntentFactory> pIntentFactoryProvider, javax.inject.Provider<Logger> pLogProvider, javax.inject.Provider<PreferenceManager> pPreferenceManagerProvider, javax.inject.Provider<ErrorDisplayerFactory> pErrorDisplayerFactoryProvider, javax.inject.Provider<AccountPropertiesManager> pAccountPropertiesManagerProvider, javax.inject.Provider<LocalBroadcastWrapper> pLocalBroadcastManagerProvider, javax.inject.Provider<SncConfigRequest> pSncConfigRequestProvider, javax.inject.Provider<PackageNameHelper> pPackageNameHelperProvider2, javax.inject.Provider<GroupDescriptionItemManager> pGroupDescriptionItemManagerProvider, javax.inject.Provider<OfflineModeManager> pOfflineModeManagerProvider, javax.inject.Provider<ReachabilityMonitor> pReachabilityProvider, javax.inject.Provider<NetworkSwitchingDialogs> pNetworkSwitchingDialogsProvider, javax.inject.Provider<ActivityLayoutAndDialogHelper> pBaseActivityUtilsProvider, javax.inject.Provider<WarningDialogFactory> pWarningFactoryProvider, javax.inject.Provider<AuthTokenStorage> pAuthenticationStorageProvider, javax.inject.Provider<RobotoTypefaceSpan> pCustomTypefaceSpanProvider, javax.inject.Provider<Bundle> pBundleProvider, javax.inject.Provider<DialogFactory> pDialogFactoryProvider, javax.inject.Provider<BundleWrapper> pBundleFactoryProvider, javax.inject.Provider<TermsOfServiceManager> pTosMangerProvider, javax.inject.Provider<CastInteractionManager> pCastInteractionManagerProvider, javax.inject.Provider<PackageSignatureProvider> pPackageSignatureHelperProvider, javax.inject.Provider<LogoutUtil> pLogoutUtilProvider, javax.inject.Provider<JsonStore> pJsonStoreProvider, javax.inject.Provider<IntentActivityManager> pIntentActivityManagerProvider, javax.inject.Provider<DataClassUtils> pDataClassUtilsProvider, javax.inject.Provider<AnalyticsNavigationMenu> pAnalyticsNavigationMenuProvider, javax.inject.Provider<StorageMeterFeature> pStorageInfoUpdateControllerProvider, javax.inject.Provider<LoggingHelper> pLoggingHelperProvider, javax.inject.Provider<BetaLabFeatureConfiguration> pBetaLabFeatureConfigurationProvider, javax.inject.Provider<AnalyticsService> pAnalyticsServiceProvider, javax.inject.Provider<AuthResponseListenerHolder> pOnAppModeChangedObservableProvider, javax.inject.Provider<FamilyShareCopyResultHandler> pFamilyShareCopyResultHandlerProvider, javax.inject.Provider<HowToBackUpSettingObserver> pHowToBackUpSettingProfileProvider, javax.inject.Provider<HowToBackUpSettingHelper> pHowToBackUpSettingHelperProvider, javax.inject.Provider<NotificationAnalytics> pNotificationAnalyticsProvider) {
        // Arguments are forwarded positionally, one for one; any change to the constructor's
        // parameter list has to be mirrored here in exactly the same order.
        return new NotificationSettingsActivity_MembersInjector(pApiConfigManagerProvider, pFeatureManagerProvider, pNotificationManagerProvider, pActivityRuntimeStateProvider, pPackageNameHelperProvider, pAnalyticsProvider, pCampaignServiceProvider, pAnalyticsSessionManagerProvider, pPermissionManagerProvider, pActivityLauncherProvider, pUtilsProvider, pNabUtilProvider, pNabUiUtilsProvider, pIntentFactoryProvider, pLogProvider, pPreferenceManagerProvider, pErrorDisplayerFactoryProvider, pAccountPropertiesManagerProvider, pLocalBroadcastManagerProvider, pSncConfigRequestProvider, pPackageNameHelperProvider2, pGroupDescriptionItemManagerProvider, pOfflineModeManagerProvider, pReachabilityProvider, pNetworkSwitchingDialogsProvider, pBaseActivityUtilsProvider, pWarningFactoryProvider, pAuthenticationStorageProvider, pCustomTypefaceSpanProvider, pBundleProvider, pDialogFactoryProvider, pBundleFactoryProvider, pTosMangerProvider, pCastInteractionManagerProvider, pPackageSignatureHelperProvider, pLogoutUtilProvider, pJsonStoreProvider, pIntentActivityManagerProvider, pDataClassUtilsProvider, pAnalyticsNavigationMenuProvider, pStorageInfoUpdateControllerProvider, pLoggingHelperProvider, pBetaLabFeatureConfigurationProvider, pAnalyticsServiceProvider, pOnAppModeChangedObservableProvider, pFamilyShareCopyResultHandlerProvider, pHowToBackUpSettingProfileProvider, pHowToBackUpSettingHelperProvider, pNotificationAnalyticsProvider);
    }

    /**
     * Public and static, so a caller with a ready NotificationAnalytics can set the field without
     * an injector instance; this is the same shape as the helpers used on
     * RootActivityMembersInjector and BaseActivityMembersInjector. It writes the field directly,
     * so the field must stay visible from this package.
     */
    public static void injectNotificationAnalytics(NotificationSettingsActivity instance, NotificationAnalytics notificationAnalytics) {
        instance.notificationAnalytics = notificationAnalytics;
    }

    /**
     * The steps run strictly in order on the given instance, and each resolved provider's get() is
     * called exactly once per call. If a get() throws, the fields assigned before it stay set and
     * the later ones keep whatever they held. Calling this twice on one activity resolves every
     * binding again and overwrites the fields. For unscoped bindings that means new objects.
     */
    public void injectMembers(NotificationSettingsActivity instance) {
        // Only the fields that the activity and its current bases (BaseActivity, RootActivity)
        // declare are filled. The app utils, second package name helper, typeface span, cast,
        // package signature, logout, JSON store, navigation menu, logging, beta lab and family
        // share providers have no field there; they are held but not read.
        instance.mApiConfigManager = this.mApiConfigManagerProvider.get();
        // Hands over the Provider itself rather than a FeatureConfig, so injection creates no
        // feature config object and the activity resolves one whenever it calls get().
        instance.featureManagerProvider = this.featureManagerProvider;
        instance.notificationManager = this.notificationManagerProvider.get();
        instance.mActivityRuntimeState = this.mActivityRuntimeStateProvider.get();
        // Fields declared on a superclass in another package are set through that class's
        // generated RootActivityMembersInjector or BaseActivityMembersInjector static helpers. Direct assignment would not compile if the
        // field is not visible from this package.
        RootActivityMembersInjector.injectPackageNameHelper(instance, this.mPackageNameHelperProvider.get());
        instance.analytics = this.analyticsProvider.get();
        instance.campaignService = this.campaignServiceProvider.get();
        instance.analyticsSessionManager = this.analyticsSessionManagerProvider.get();
        // Field and provider names often differ here, as mPermissionManagerProvider to
        // permissionManager, mActivityLauncherProvider to activityLauncher, and
        // mAuthenticationStorageProvider to authenticationStorage. Find a dependency's target by
        // its assignment line, not by its name.
        instance.permissionManager = this.mPermissionManagerProvider.get();
        instance.activityLauncher = this.mActivityLauncherProvider.get();
        instance.mNabUtil = this.mNabUtilProvider.get();
        instance.nabUiUtils = this.nabUiUtilsProvider.get();
        // IntentFactory, AccountPropertiesManager, LocalBroadcastWrapper and SncConfigRequest all
        // reach RootActivity through its static helpers, mixed in with direct assignments. No step
        // reads a value set by an earlier step, since each value comes from its own provider.
        RootActivityMembersInjector.injectIntentFactory(instance, this.mIntentFactoryProvider.get());
        instance.log = this.logProvider.get();
        instance.preferenceManager = this.preferenceManagerProvider.get();
        instance.errorDisplayerFactory = this.errorDisplayerFactoryProvider.get();
        RootActivityMembersInjector.injectAccountPropertiesManager(instance, this.accountPropertiesManagerProvider.get());
        // The value is a LocalBroadcastWrapper, so the helper's parameter type has to accept that
        // type for this line to compile.
        RootActivityMembersInjector.injectLocalBroadcastManager(instance, this.localBroadcastManagerProvider.get());
        RootActivityMembersInjector.injectSncConfigRequest(instance, this.sncConfigRequestProvider.get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, this.mGroupDescriptionItemManagerProvider.get());
        instance.mOfflineModeManager = this.mOfflineModeManagerProvider.get();
        BaseActivityMembersInjector.injectReachability(instance, this.reachabilityProvider.get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, this.mNetworkSwitchingDialogsProvider.get());
        instance.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        // The WarningDialogFactory binding is held as mWarningFactoryProvider and fills
        // BaseActivity's mWarningFactory.
        BaseActivityMembersInjector.injectMWarningFactory(instance, this.mWarningFactoryProvider.get());
        instance.authenticationStorage = this.mAuthenticationStorageProvider.get();
        // Like the feature config, the Bundle binding is passed unresolved. Each later get() on
        // the activity side resolves it at that moment, so an unscoped binding yields a fresh
        // Bundle per call instead of one Bundle created at injection time and shared.
        BaseActivityMembersInjector.injectMBundleProvider(instance, this.mBundleProvider);
        instance.dialogFactory = this.dialogFactoryProvider.get();
        instance.mBundleFactory = this.mBundleFactoryProvider.get();
        instance.tosManger = this.tosMangerProvider.get();
        instance.intentActivityManager = this.intentActivityManagerProvider.get();
        BaseActivityMembersInjector.injectDataClassUtils(instance, this.dataClassUtilsProvider.get());
        instance.storageInfoUpdateController = this.storageInfoUpdateControllerProvider.get();
        // The second AnalyticsService binding goes to BaseActivity's analyticsService, separate from
        // instance.analytics set above. Both may resolve to the same object, depending on how the
        // binding is scoped.
        instance.analyticsService = this.analyticsServiceProvider.get();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, this.onAppModeChangedObservableProvider.get());
        // The HowToBackUpSettingObserver binding fills the field named howToBackUpSettingProfile.
        // The next line resolves the helper from its own separate binding, so the two objects are
        // not tied together by this injector.
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, this.howToBackUpSettingProfileProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, this.howToBackUpSettingHelperProvider.get());
        // The activity's own field is written last, through the static helper. By the time it is
        // set, every inherited field above has already received its value.
        injectNotificationAnalytics(instance, this.notificationAnalyticsProvider.get());
    }
}
