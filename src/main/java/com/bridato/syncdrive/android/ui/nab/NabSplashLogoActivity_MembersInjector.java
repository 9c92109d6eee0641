/*
 * Fills the dependency fields of an already constructed NabSplashLogoActivity from a fixed set of
 * javax.inject Providers, following Dagger's MembersInjector contract. The create factory or the
 * constructor stores all 78 providers and resolves nothing at that time. Each injectMembers call
 * then resolves them in a fixed order and writes the results into the activity: first the fields
 * set through NabBaseActivity_MembersInjector, then those set through
 * NabBaseSplashActivity_MembersInjector, then the fields declared for this activity through the
 * static inject methods here. Three providers are handed over unresolved, so the activity can
 * obtain those instances later rather than at injection time.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask;
import com.bridato.syncdrive.android.ui.nab.util.NabHelper;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.securityprovider.SecurityProviderChecker;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.ui.util.PrimaryUserChecker;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.applogs.ClientLogHolder;
import com.minonia.android.auth.AuthStartUpController;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.snc.SncConfigTask.SncConfigTaskFactory;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.applaunch.AppLaunchNotificationHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.SncErrorReporter;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.MembersInjector;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * Holds no state beyond the final provider fields, so one instance can inject any number of
 * activities, and each injectMembers call asks every provider afresh. Whether two activities then
 * share an object depends only on the scope of the binding behind that provider.
 */
public final class NabSplashLogoActivity_MembersInjector implements MembersInjector<NabSplashLogoActivity> {
    /**
     * Fields here through printShopIconUtilsProvider (49 in all) feed the
     * NabBaseActivity_MembersInjector calls at the top of injectMembers, in the same order.
     */
    private final Provider<Logger2> mLogProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    /**
     * Unlike most of its neighbours, this provider is never resolved here; injectMembers passes
     * the Provider itself, so the activity decides when, and how often, to obtain a FeatureConfig.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<VzNabUtil> mNabUtilProvider;
    private final Provider<NabUiUtils> mNabUiUtilsProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    /**
     * A second Provider<ActivityLauncher>, activityLauncherProvider, serves the splash-level
     * field; each has its own get() call, so they point at one object only if the binding is
     * scoped that way.
     */
    private final Provider<ActivityLauncher> mActivityLauncherProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final Provider<DialogFactory> mDialogFactoryProvider;
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<DeepLinkHandler> campaignServiceProvider;
    private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final Provider<AnalyticsProvider> analyticsConfigurationsProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    /**
     * Shares its type with preferencesEndPointProvider further down; the two feed different inject
     * calls (injectMPreferencesEndPoint and injectPreferencesEndPoint), so keeping them apart
     * matters even though the compiler cannot tell them apart.
     */
    private final Provider<PreferencesApi> mPreferencesEndPointProvider;
    private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider;
    /**
     * The same type appears again as mNabSyncServiceHandlerFactoryProvider2, which feeds the
     * splash-level field; this one feeds the NabBaseActivity-level field.
     */
    private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;
    private final Provider<FileUtils> utilsProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    /**
     * Paired by type with mSyncConfigurationPrefHelperProvider; this one is resolved for
     * injectSyncConfigurationPrefHelper, the other for injectMSyncConfigurationPrefHelper.
     */
    private final Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider;
    private final Provider<AtpHelper> atpHelperProvider;
    private final Provider<MessageWrapper> looperUtilsProvider;
    private final Provider<IntentFactory> mIntentFactoryProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<HybridHuxSupport> huxManagerProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    /**
     * Supplies a plain String for injectEnvironment; the value is taken as given, with no check or
     * parsing in this class.
     */
    private final Provider<String> environmentProvider;
    /**
     * Two Provider<FeatureGate> fields sit side by side; only their position in the constructor
     * tells them apart, so this one must stay the source for injectOffersAppFeature and the next
     * one for injectCollectEmailNicknameAppFeature.
     */
    private final Provider<FeatureGate> offersAppFeatureProvider;
    private final Provider<FeatureGate> collectEmailNicknameAppFeatureProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;
    private final Provider<CloudAccountHelper> androidAccountHelperProvider;
    /**
     * First of three Provider<ResourceFormatter> fields; it feeds the NabBaseActivity-level
     * placeholderHelper, while placeholderHelperProvider2 and placeholderHelperProvider3 feed the
     * splash-level and this class's own injectPlaceholderHelper.
     */
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<FormatUtils> converterProvider;
    private final Provider<NotifierListener> notifierHandlerProvider;
    private final Provider<UserPreferencesService> userPreferencesServiceProvider;
    private final Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    private final Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    /**
     * Has the same type as mPermissionManagerProvider; this one goes to injectPermissionManager,
     * the other to injectMPermissionManager.
     */
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    /**
     * Matched by type with sncConfigTaskFactoryProvider2; this one goes to the
     * NabBaseActivity-level injectSncConfigTaskFactory, and the second to this class's own static
     * method of the same name.
     */
    private final Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<PreferencesApi> preferencesEndPointProvider;
    private final Provider<AtpAuthSession> authenticationManagerProvider;
    private final Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;
    private final Provider<PackageStatusListener> printShopIconUtilsProvider;
    /**
     * Fields from here through activityLauncherProvider (15 in all) feed the
     * NabBaseSplashActivity_MembersInjector calls, again in matching order.
     */
    private final Provider<AuthStartUpController> startUpControllerProvider;
    /**
     * Kept as a Provider and passed on unresolved, so the activity can request a LocalContentsTask
     * each time it needs one instead of receiving a single instance at injection.
     */
    private final Provider<LocalContentsTask> localContentsTaskProvider;
    private final Provider<LogoutTask.LogoutTaskFactory> mLogOutTaskFactoryProvider;
    private final Provider<LocalMediaManager> mLocalMediaManagerProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    /**
     * Second provider of this type, holding the splash-level binding; a mix-up with
     * mNabSyncServiceHandlerFactoryProvider would still compile.
     */
    private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider2;
    private final Provider<SyncSettingsManager> mSyncConfigurationPrefHelperProvider;
    private final Provider<PermissionRequestManager> mPermissionManagerProvider;
    /**
     * Resolved once per injectMembers call; the ThreadFactory handed to the activity is whatever
     * the binding returns at that moment.
     */
    private final Provider<ThreadFactory> mThreadFactoryProvider;
    private final Provider<NabHelper> nabHelperProvider;
    /**
     * Second ResourceFormatter source, used only by
     * NabBaseSplashActivity_MembersInjector.injectPlaceholderHelper.
     */
    private final Provider<ResourceFormatter> placeholderHelperProvider2;
    private final Provider<ClientLogHolder> loggingHelperProvider;
    private final Provider<SncConfigRequest> sncConfigRequestProvider;
    private final Provider<SncErrorReporter> sncErrorEventHandlerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    /**
     * Fields from here to the end (14 in all) belong to this activity's own fields and are written
     * by the static inject methods below.
     */
    private final Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider;
    private final Provider<TextStyleUtils> mSpanTokensHelperProvider;
    private final Provider<LooperWrapper> mHandlerFactoryProvider;
    private final Provider<LogoutHelper> logOutHelperProvider;
    /**
     * Third ResourceFormatter source, feeding this class's own injectPlaceholderHelper, which runs
     * after the two earlier placeholderHelper writes.
     */
    private final Provider<ResourceFormatter> placeholderHelperProvider3;
    private final Provider<ConfigurationProperties> debugPropertiesProvider;
    private final Provider<SecurityProviderChecker> securityProviderCheckerProvider;
    private final Provider<SubscriptionManager2> subscriptionManagerProvider;
    private final Provider<FeatureFlagsBase> featureFlagProvider;
    /**
     * Feeds this class's own injectSncConfigTaskFactory, which injectMembers calls after the
     * NabBaseActivity-level one fed by sncConfigTaskFactoryProvider.
     */
    private final Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider2;
    private final Provider<NativeIntegration> intentActivityManagerProvider;
    /**
     * Stored and later passed on as a Provider, never resolved here, matching
     * injectHapticFeedbackProvider's Provider parameter.
     */
    private final Provider<AccessibilityHaptics> hapticFeedbackProvider;
    private final Provider<AppLaunchNotificationHelper> appLaunchNotificationHelperProvider;
    private final Provider<PrimaryUserChecker> userManagerCompatProvider;

    /**
     * Only stores references; no provider is asked for a value here, so failures inside bindings
     * surface at injectMembers time, not at construction. Parameters are positional and many share
     * a type, so a call site must keep exactly this order.
     */
    public NabSplashLogoActivity_MembersInjector(Provider<Logger2> mLogProvider, Provider<TextWrapper> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<MessageWrapper> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<String> environmentProvider, Provider<FeatureGate> offersAppFeatureProvider, Provider<FeatureGate> collectEmailNicknameAppFeatureProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<FormatUtils> converterProvider, Provider<NotifierListener> notifierHandlerProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider, Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<AtpAuthSession> authenticationManagerProvider, Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, Provider<PackageStatusListener> printShopIconUtilsProvider, Provider<AuthStartUpController> startUpControllerProvider, Provider<LocalContentsTask> localContentsTaskProvider, Provider<LogoutTask.LogoutTaskFactory> mLogOutTaskFactoryProvider, Provider<LocalMediaManager> mLocalMediaManagerProvider, Provider<ReachabilityMonitor> reachabilityProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider2, Provider<SyncSettingsManager> mSyncConfigurationPrefHelperProvider, Provider<PermissionRequestManager> mPermissionManagerProvider, Provider<ThreadFactory> mThreadFactoryProvider, Provider<NabHelper> nabHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider2, Provider<ClientLogHolder> loggingHelperProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<SncErrorReporter> sncErrorEventHandlerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider, Provider<TextStyleUtils> mSpanTokensHelperProvider, Provider<LooperWrapper> mHandlerFactoryProvider, Provider<LogoutHelper> logOutHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider3, Provider<ConfigurationProperties> debugPropertiesProvider, Provider<SecurityProviderChecker> securityProviderCheckerProvider, Provider<SubscriptionManager2> subscriptionManagerProvider, Provider<FeatureFlagsBase> featureFlagProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider2, Provider<NativeIntegration> intentActivityManagerProvider, Provider<AccessibilityHaptics> hapticFeedbackProvider, Provider<AppLaunchNotificationHelper> appLaunchNotificationHelperProvider, Provider<PrimaryUserChecker> userManagerCompatProvider) {
        // Each assignment copies one Provider reference into the final field of the same name; no
        // null check is done, so a null provider shows up only when injectMembers calls get() on
        // it or passes it on.
        this.mLogProvider = mLogProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.mNabUtilProvider = mNabUtilProvider;
        this.mNabUiUtilsProvider = mNabUiUtilsProvider;
        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mActivityLauncherProvider = mActivityLauncherProvider;
        this.mActivityRuntimeStateProvider = mActivityRuntimeStateProvider;
        this.mDialogFactoryProvider = mDialogFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.campaignServiceProvider = campaignServiceProvider;
        this.analyticsSessionManagerProvider = analyticsSessionManagerProvider;
        this.analyticsConfigurationsProvider = analyticsConfigurationsProvider;
        this.jsonStoreProvider = jsonStoreProvider;
        this.mPreferencesEndPointProvider = mPreferencesEndPointProvider;
        this.termsOfServicesManagerProvider = termsOfServicesManagerProvider;
        this.mErrorDisplayerFactoryProvider = mErrorDisplayerFactoryProvider;
        this.mNabSyncServiceHandlerFactoryProvider = mNabSyncServiceHandlerFactoryProvider;
        this.utilsProvider = utilsProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
        this.atpHelperProvider = atpHelperProvider;
        this.looperUtilsProvider = looperUtilsProvider;
        this.mIntentFactoryProvider = mIntentFactoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.huxManagerProvider = huxManagerProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.environmentProvider = environmentProvider;
        this.offersAppFeatureProvider = offersAppFeatureProvider;
        this.collectEmailNicknameAppFeatureProvider = collectEmailNicknameAppFeatureProvider;
        this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
        this.androidSystemInfoProvider = androidSystemInfoProvider;
        this.androidAccountHelperProvider = androidAccountHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.converterProvider = converterProvider;
        this.notifierHandlerProvider = notifierHandlerProvider;
        this.userPreferencesServiceProvider = userPreferencesServiceProvider;
        this.dataClassesDataImplFactoryProvider = dataClassesDataImplFactoryProvider;
        this.selectDataClassesAdapterFactoryProvider = selectDataClassesAdapterFactoryProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.sncConfigTaskFactoryProvider = sncConfigTaskFactoryProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.provisioningServiceNotifierProvider = provisioningServiceNotifierProvider;
        this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
        this.printShopIconUtilsProvider = printShopIconUtilsProvider;
        this.startUpControllerProvider = startUpControllerProvider;
        this.localContentsTaskProvider = localContentsTaskProvider;
        this.mLogOutTaskFactoryProvider = mLogOutTaskFactoryProvider;
        this.mLocalMediaManagerProvider = mLocalMediaManagerProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.mNabSyncServiceHandlerFactoryProvider2 = mNabSyncServiceHandlerFactoryProvider2;
        this.mSyncConfigurationPrefHelperProvider = mSyncConfigurationPrefHelperProvider;
        this.mPermissionManagerProvider = mPermissionManagerProvider;
        this.mThreadFactoryProvider = mThreadFactoryProvider;
        this.nabHelperProvider = nabHelperProvider;
        this.placeholderHelperProvider2 = placeholderHelperProvider2;
        this.loggingHelperProvider = loggingHelperProvider;
        this.sncConfigRequestProvider = sncConfigRequestProvider;
        this.sncErrorEventHandlerProvider = sncErrorEventHandlerProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.mCustomTypefaceSpanProvider = mCustomTypefaceSpanProvider;
        this.mSpanTokensHelperProvider = mSpanTokensHelperProvider;
        this.mHandlerFactoryProvider = mHandlerFactoryProvider;
        this.logOutHelperProvider = logOutHelperProvider;
        this.placeholderHelperProvider3 = placeholderHelperProvider3;
        this.debugPropertiesProvider = debugPropertiesProvider;
        this.securityProviderCheckerProvider = securityProviderCheckerProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.sncConfigTaskFactoryProvider2 = sncConfigTaskFactoryProvider2;
        this.intentActivityManagerProvider = intentActivityManagerProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.appLaunchNotificationHelperProvider = appLaunchNotificationHelperProvider;
        this.userManagerCompatProvider = userManagerCompatProvider;
    }

    /**
     * Static factory that returns a new injector for the given providers; every call yields a
     * separate instance, with nothing cached between calls.
     */
    public static MembersInjector<NabSplashLogoActivity> create(Provider<Logger2> mLogProvider, Provider<TextWrapper> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<MessageWrapper> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<String> environmentProvider, Provider<FeatureGate> offersAppFeatureProvider, Provider<FeatureGate> collectEmailNicknameAppFeatureProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<FormatUtils> converterProvider, Provider<NotifierListener> notifierHandlerProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider, Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<AtpAuthSession> authenticationManagerProvider, Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, Provider<PackageStatusListener> printShopIconUtilsProvider, Provider<AuthStartUpController> startUpControllerProvider, Provider<LocalContentsTask> localContentsTaskProvider, Provider<LogoutTask.LogoutTaskFactory> mLogOutTaskFactoryProvider, Provider<LocalMediaManager> mLocalMediaManagerProvider, Provider<ReachabilityMonitor> reachabilityProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider2, Provider<SyncSettingsManager> mSyncConfigurationPrefHelperProvider, Provider<PermissionRequestManager> mPermissionManagerProvider, Provider<ThreadFactory> mThreadFactoryProvider, Provider<NabHelper> nabHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider2, Provider<ClientLogHolder> loggingHelperProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<SncErrorReporter> sncErrorEventHandlerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider, Provider<TextStyleUtils> mSpanTokensHelperProvider, Provider<LooperWrapper> mHandlerFactoryProvider, Provider<LogoutHelper> logOutHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider3, Provider<ConfigurationProperties> debugPropertiesProvider, Provider<SecurityProviderChecker> securityProviderCheckerProvider, Provider<SubscriptionManager2> subscriptionManagerProvider, Provider<FeatureFlagsBase> featureFlagProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider2, Provider<NativeIntegration> intentActivityManagerProvider, Provider<AccessibilityHaptics> hapticFeedbackProvider, Provider<AppLaunchNotificationHelper> appLaunchNotificationHelperProvider, Provider<PrimaryUserChecker> userManagerCompatProvider) {
        // Arguments are forwarded in the constructor's exact order. For example, swapping the
        // three ResourceFormatter providers here would still compile but would give the
        // splash-level placeholderHelper the value meant for this class's own field.
        NabSplashLogoActivity_MembersInjector nabSplashLogoActivity_MembersInjector = new NabSplashLogoActivity_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider, featureManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider, mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider, jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider, mErrorDisplayerFactoryProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider, authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider, looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, huxManagerProvider, localBroadcastManagerProvider, environmentProvider, offersAppFeatureProvider, collectEmailNicknameAppFeatureProvider, accountPropertiesManagerProvider, androidSystemInfoProvider, androidAccountHelperProvider, placeholderHelperProvider, converterProvider, notifierHandlerProvider, userPreferencesServiceProvider, dataClassesDataImplFactoryProvider, selectDataClassesAdapterFactoryProvider, dataClassUtilsProvider, permissionManagerProvider, sncConfigTaskFactoryProvider, preferenceManagerProvider, preferencesEndPointProvider, authenticationManagerProvider, provisioningServiceNotifierProvider, settingsDatabaseWrapperProvider, printShopIconUtilsProvider, startUpControllerProvider, localContentsTaskProvider, mLogOutTaskFactoryProvider, mLocalMediaManagerProvider, reachabilityProvider, mNabSyncServiceHandlerFactoryProvider2, mSyncConfigurationPrefHelperProvider, mPermissionManagerProvider, mThreadFactoryProvider, nabHelperProvider, placeholderHelperProvider2, loggingHelperProvider, sncConfigRequestProvider, sncErrorEventHandlerProvider, activityLauncherProvider, mCustomTypefaceSpanProvider, mSpanTokensHelperProvider, mHandlerFactoryProvider, logOutHelperProvider, placeholderHelperProvider3, debugPropertiesProvider, securityProviderCheckerProvider, subscriptionManagerProvider, featureFlagProvider, sncConfigTaskFactoryProvider2, intentActivityManagerProvider, hapticFeedbackProvider, appLaunchNotificationHelperProvider, userManagerCompatProvider);
        // The result is returned typed as the MembersInjector interface, so callers depend only on
        // injectMembers.
        return nabSplashLogoActivity_MembersInjector;
    }

    /**
     * Like each static inject method below, this is a single field write with no check. Being
     * public and static, it can be called by code outside this injector that already holds the
     * value, the same way injectMembers calls the static methods of
     * NabBaseActivity_MembersInjector.
     */
    public static void injectAppLaunchNotificationHelper(NabSplashLogoActivity nabSplashLogoActivity, AppLaunchNotificationHelper appLaunchNotificationHelper) {
        nabSplashLogoActivity.appLaunchNotificationHelper = appLaunchNotificationHelper;
    }

    /**
     * Writes whatever ConfigurationProperties it is given, including null, straight into
     * debugProperties.
     */
    public static void injectDebugProperties(NabSplashLogoActivity nabSplashLogoActivity, ConfigurationProperties configurationProperties) {
        nabSplashLogoActivity.debugProperties = configurationProperties;
    }

    /**
     * Single assignment of the featureFlag field; later calls overwrite earlier ones.
     */
    public static void injectFeatureFlag(NabSplashLogoActivity nabSplashLogoActivity, FeatureFlagsBase featureFlagsBase) {
        nabSplashLogoActivity.featureFlag = featureFlagsBase;
    }

    /**
     * Takes a Provider rather than an instance, so the activity's hapticFeedbackProvider field
     * holds the factory itself and an AccessibilityHaptics is obtained only when the activity
     * calls get().
     */
    public static void injectHapticFeedbackProvider(NabSplashLogoActivity nabSplashLogoActivity, Provider<AccessibilityHaptics> hapticFeedbackProvider) {
        nabSplashLogoActivity.hapticFeedbackProvider = hapticFeedbackProvider;
    }

    /**
     * Assigns the NativeIntegration instance to intentActivityManager; the field name is used as
     * it stands.
     */
    public static void injectIntentActivityManager(NabSplashLogoActivity nabSplashLogoActivity, NativeIntegration nativeIntegration) {
        nabSplashLogoActivity.intentActivityManager = nativeIntegration;
    }

    /**
     * Direct write of the LogoutHelper; no other state is touched.
     */
    public static void injectLogOutHelper(NabSplashLogoActivity nabSplashLogoActivity, LogoutHelper logoutHelper) {
        nabSplashLogoActivity.logOutHelper = logoutHelper;
    }

    /**
     * Stores a RobotoTypefaceSpan in mCustomTypefaceSpan; when that span is shared depends on how
     * the binding is scoped.
     */
    public static void injectMCustomTypefaceSpan(NabSplashLogoActivity nabSplashLogoActivity, RobotoTypefaceSpan robotoTypefaceSpan) {
        nabSplashLogoActivity.mCustomTypefaceSpan = robotoTypefaceSpan;
    }

    /**
     * Stores the LooperWrapper in the field named mHandlerFactory.
     */
    public static void injectMHandlerFactory(NabSplashLogoActivity nabSplashLogoActivity, LooperWrapper looperWrapper) {
        nabSplashLogoActivity.mHandlerFactory = looperWrapper;
    }

    /**
     * Stores the TextStyleUtils instance in mSpanTokensHelper.
     */
    public static void injectMSpanTokensHelper(NabSplashLogoActivity nabSplashLogoActivity, TextStyleUtils textStyleUtils) {
        nabSplashLogoActivity.mSpanTokensHelper = textStyleUtils;
    }

    /**
     * Writes placeholderHelper as the name resolves on NabSplashLogoActivity; in injectMembers it
     * runs after the two superclass-level placeholderHelper injections, so this value is the last
     * one written under that name.
     */
    public static void injectPlaceholderHelper(NabSplashLogoActivity nabSplashLogoActivity, ResourceFormatter resourceFormatter) {
        nabSplashLogoActivity.placeholderHelper = resourceFormatter;
    }

    /**
     * Assigns the SecurityProviderChecker without calling it; any checking happens later in the
     * activity.
     */
    public static void injectSecurityProviderChecker(NabSplashLogoActivity nabSplashLogoActivity, SecurityProviderChecker securityProviderChecker) {
        nabSplashLogoActivity.securityProviderChecker = securityProviderChecker;
    }

    /**
     * Distinct from NabBaseActivity_MembersInjector.injectSncConfigTaskFactory: this one targets
     * the sncConfigTaskFactory field as seen through NabSplashLogoActivity and is fed by
     * sncConfigTaskFactoryProvider2.
     */
    public static void injectSncConfigTaskFactory(NabSplashLogoActivity nabSplashLogoActivity, SncConfigTaskFactory sncConfigTaskFactory) {
        nabSplashLogoActivity.sncConfigTaskFactory = sncConfigTaskFactory;
    }

    /**
     * Stores the SubscriptionManager2 in subscriptionManager.
     */
    public static void injectSubscriptionManager(NabSplashLogoActivity nabSplashLogoActivity, SubscriptionManager2 subscriptionManager2) {
        nabSplashLogoActivity.subscriptionManager = subscriptionManager2;
    }

    /**
     * Writes the PrimaryUserChecker argument into userManagerCompat; the parameter's name plays no
     * part in what is stored.
     */
    public static void injectUserManagerCompat(NabSplashLogoActivity nabSplashLogoActivity, PrimaryUserChecker fileUtils) {
        nabSplashLogoActivity.userManagerCompat = fileUtils;
    }

    /**
     * Resolves the providers one by one and writes each result, top to bottom. If any get()
     * throws, the fields written before it keep their values and every later field stays as it
     * was, so the activity is left partly injected. Calling it twice on one activity overwrites
     * every field with freshly resolved values.
     */
    public void injectMembers(NabSplashLogoActivity nabSplashLogoActivity) {
        // Start of the NabBaseActivity-level writes; they go through that class's static methods
        // because those fields belong to the superclass.
        NabBaseActivity_MembersInjector.injectMLog(nabSplashLogoActivity, this.mLogProvider.get());
        NabBaseActivity_MembersInjector.injectTextUtils(nabSplashLogoActivity, this.textUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(nabSplashLogoActivity, this.mApiConfigManagerProvider.get());
        // Passes the Provider itself instead of calling get(), one of three such hand-overs, along
        // with localContentsTaskProvider and hapticFeedbackProvider.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(nabSplashLogoActivity, this.featureManagerProvider);
        NabBaseActivity_MembersInjector.injectMNabUtil(nabSplashLogoActivity, this.mNabUtilProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(nabSplashLogoActivity, this.mNabUiUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(nabSplashLogoActivity, this.mBaseActivityUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(nabSplashLogoActivity, this.mActivityLauncherProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(nabSplashLogoActivity, this.mActivityRuntimeStateProvider.get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(nabSplashLogoActivity, this.mDialogFactoryProvider.get());
        // Several analytics-related objects follow in a row; each comes from its own provider and
        // is resolved independently.
        NabBaseActivity_MembersInjector.injectAnalytics(nabSplashLogoActivity, this.analyticsProvider.get());
        NabBaseActivity_MembersInjector.injectCampaignService(nabSplashLogoActivity, this.campaignServiceProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(nabSplashLogoActivity, this.analyticsSessionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(nabSplashLogoActivity, this.analyticsConfigurationsProvider.get());
        NabBaseActivity_MembersInjector.injectJsonStore(nabSplashLogoActivity, this.jsonStoreProvider.get());
        // Uses the first PreferencesApi provider; the second, for injectPreferencesEndPoint, comes
        // a few dozen lines further down.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(nabSplashLogoActivity, this.mPreferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(nabSplashLogoActivity, this.termsOfServicesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(nabSplashLogoActivity, this.mErrorDisplayerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(nabSplashLogoActivity, this.mNabSyncServiceHandlerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectUtils(nabSplashLogoActivity, this.utilsProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(nabSplashLogoActivity, this.authenticationStorageProvider.get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(nabSplashLogoActivity, this.syncConfigurationPrefHelperProvider.get());
        NabBaseActivity_MembersInjector.injectAtpHelper(nabSplashLogoActivity, this.atpHelperProvider.get());
        NabBaseActivity_MembersInjector.injectLooperUtils(nabSplashLogoActivity, this.looperUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(nabSplashLogoActivity, this.mIntentFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectNotificationManager(nabSplashLogoActivity, this.notificationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectHuxManager(nabSplashLogoActivity, this.huxManagerProvider.get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(nabSplashLogoActivity, this.localBroadcastManagerProvider.get());
        // The String from environmentProvider is stored as is; a null from the binding would be
        // written without complaint here.
        NabBaseActivity_MembersInjector.injectEnvironment(nabSplashLogoActivity, this.environmentProvider.get());
        // The two FeatureGate values are resolved from different providers, so the offers gate and
        // the nickname gate can be distinct objects of the same type.
        NabBaseActivity_MembersInjector.injectOffersAppFeature(nabSplashLogoActivity, this.offersAppFeatureProvider.get());
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(nabSplashLogoActivity, this.collectEmailNicknameAppFeatureProvider.get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(nabSplashLogoActivity, this.accountPropertiesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(nabSplashLogoActivity, this.androidSystemInfoProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(nabSplashLogoActivity, this.androidAccountHelperProvider.get());
        // First of three placeholderHelper injections, each through a different injector class and
        // from a different provider.
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(nabSplashLogoActivity, this.placeholderHelperProvider.get());
        NabBaseActivity_MembersInjector.injectConverter(nabSplashLogoActivity, this.converterProvider.get());
        NabBaseActivity_MembersInjector.injectNotifierHandler(nabSplashLogoActivity, this.notifierHandlerProvider.get());
        NabBaseActivity_MembersInjector.injectUserPreferencesService(nabSplashLogoActivity, this.userPreferencesServiceProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(nabSplashLogoActivity, this.dataClassesDataImplFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(nabSplashLogoActivity, this.selectDataClassesAdapterFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(nabSplashLogoActivity, this.dataClassUtilsProvider.get());
        // Feeds permissionManager; the splash-level mPermissionManager is resolved separately
        // further down.
        NabBaseActivity_MembersInjector.injectPermissionManager(nabSplashLogoActivity, this.permissionManagerProvider.get());
        // NabBaseActivity-level SncConfigTaskFactory, resolved from sncConfigTaskFactoryProvider,
        // not from the second provider of this type.
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(nabSplashLogoActivity, this.sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(nabSplashLogoActivity, this.preferenceManagerProvider.get());
        // Second PreferencesApi resolution, distinct from injectMPreferencesEndPoint above; the
        // two get() calls may or may not return the same object.
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(nabSplashLogoActivity, this.preferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(nabSplashLogoActivity, this.authenticationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(nabSplashLogoActivity, this.provisioningServiceNotifierProvider.get());
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(nabSplashLogoActivity, this.settingsDatabaseWrapperProvider.get());
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(nabSplashLogoActivity, this.printShopIconUtilsProvider.get());
        // Start of the NabBaseSplashActivity-level writes; they come after all
        // NabBaseActivity-level ones.
        NabBaseSplashActivity_MembersInjector.injectStartUpController(nabSplashLogoActivity, this.startUpControllerProvider.get());
        // Hands over the Provider unresolved, so creating a LocalContentsTask is deferred to the
        // activity.
        NabBaseSplashActivity_MembersInjector.injectLocalContentsTaskProvider(nabSplashLogoActivity, this.localContentsTaskProvider);
        NabBaseSplashActivity_MembersInjector.injectMLogOutTaskFactory(nabSplashLogoActivity, this.mLogOutTaskFactoryProvider.get());
        NabBaseSplashActivity_MembersInjector.injectMLocalMediaManager(nabSplashLogoActivity, this.mLocalMediaManagerProvider.get());
        NabBaseSplashActivity_MembersInjector.injectReachability(nabSplashLogoActivity, this.reachabilityProvider.get());
        // Uses the second provider of this type; the value written here is resolved independently
        // of the one given to the NabBaseActivity-level field.
        NabBaseSplashActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(nabSplashLogoActivity, this.mNabSyncServiceHandlerFactoryProvider2.get());
        NabBaseSplashActivity_MembersInjector.injectMSyncConfigurationPrefHelper(nabSplashLogoActivity, this.mSyncConfigurationPrefHelperProvider.get());
        NabBaseSplashActivity_MembersInjector.injectMPermissionManager(nabSplashLogoActivity, this.mPermissionManagerProvider.get());
        // The ThreadFactory is resolved now, not when a thread is later made.
        NabBaseSplashActivity_MembersInjector.injectMThreadFactory(nabSplashLogoActivity, this.mThreadFactoryProvider.get());
        NabBaseSplashActivity_MembersInjector.injectNabHelper(nabSplashLogoActivity, this.nabHelperProvider.get());
        // Second placeholderHelper write, sourced from placeholderHelperProvider2.
        NabBaseSplashActivity_MembersInjector.injectPlaceholderHelper(nabSplashLogoActivity, this.placeholderHelperProvider2.get());
        NabBaseSplashActivity_MembersInjector.injectLoggingHelper(nabSplashLogoActivity, this.loggingHelperProvider.get());
        NabBaseSplashActivity_MembersInjector.injectSncConfigRequest(nabSplashLogoActivity, this.sncConfigRequestProvider.get());
        NabBaseSplashActivity_MembersInjector.injectSncErrorEventHandler(nabSplashLogoActivity, this.sncErrorEventHandlerProvider.get());
        // Splash-level ActivityLauncher, resolved from activityLauncherProvider rather than
        // mActivityLauncherProvider.
        NabBaseSplashActivity_MembersInjector.injectActivityLauncher(nabSplashLogoActivity, this.activityLauncherProvider.get());
        // From here the calls use this class's own static methods and write fields declared for
        // NabSplashLogoActivity.
        injectMCustomTypefaceSpan(nabSplashLogoActivity, this.mCustomTypefaceSpanProvider.get());
        injectMSpanTokensHelper(nabSplashLogoActivity, this.mSpanTokensHelperProvider.get());
        injectMHandlerFactory(nabSplashLogoActivity, this.mHandlerFactoryProvider.get());
        injectLogOutHelper(nabSplashLogoActivity, this.logOutHelperProvider.get());
        // Third and last placeholderHelper injection; being after the two superclass-level writes,
        // it decides the value held under that name on this type.
        injectPlaceholderHelper(nabSplashLogoActivity, this.placeholderHelperProvider3.get());
        injectDebugProperties(nabSplashLogoActivity, this.debugPropertiesProvider.get());
        injectSecurityProviderChecker(nabSplashLogoActivity, this.securityProviderCheckerProvider.get());
        injectSubscriptionManager(nabSplashLogoActivity, this.subscriptionManagerProvider.get());
        injectFeatureFlag(nabSplashLogoActivity, this.featureFlagProvider.get());
        // Second SncConfigTaskFactory, written through this class's own method from
        // sncConfigTaskFactoryProvider2.
        injectSncConfigTaskFactory(nabSplashLogoActivity, this.sncConfigTaskFactoryProvider2.get());
        injectIntentActivityManager(nabSplashLogoActivity, this.intentActivityManagerProvider.get());
        // Passes this.hapticFeedbackProvider without get(); the activity receives the Provider,
        // matching the method's parameter type.
        injectHapticFeedbackProvider(nabSplashLogoActivity, this.hapticFeedbackProvider);
        injectAppLaunchNotificationHelper(nabSplashLogoActivity, this.appLaunchNotificationHelperProvider.get());
        // Last write; once it returns without an exception, every field reachable through these
        // injectors has been set for this call.
        injectUserManagerCompat(nabSplashLogoActivity, this.userManagerCompatProvider.get());
    }
}
