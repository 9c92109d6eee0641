/*
 * Fills the dependency fields of a NabBaseSplashActivity through Dagger's MembersInjector
 * contract. The constructor, or the static create method that forwards to it, stores one
 * javax.inject.Provider per dependency and resolves nothing at that point. When injectMembers
 * runs, it asks the providers for values in a fixed sequence. It first hands values to the static
 * helpers of NabBaseActivity_MembersInjector, then to the static inject methods at the bottom of
 * this class, each of which writes one field of the activity. Two dependencies are handed over as
 * providers rather than values. The injector keeps no per-activity state, so one instance can
 * inject any number of activities.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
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
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask;
import com.bridato.syncdrive.android.ui.nab.util.NabHelper;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FileUtils;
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
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.SncErrorReporter;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.MembersInjector;

import java.util.concurrent.ThreadFactory;

/**
 * Holds 64 final provider references, each set once in the constructor and only read afterwards.
 * Several dependencies share a type: ActivityLauncher, FeatureGate, ResourceFormatter,
 * PreferencesApi, PermissionRequestManager, SyncSettingsManager and NabSyncServiceHandlerFactory
 * each appear twice. For those, the field a provider lands in depends only on its argument
 * position, so the compiler cannot catch two swapped arguments.
 */
public final class NabBaseSplashActivity_MembersInjector implements MembersInjector<NabBaseSplashActivity> {
    /**
     * Declaration order here differs from constructor and create parameter order; only the
     * name-to-name pairing in the constructor body decides which provider fills which field.
     */
    private final javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    /**
     * Feeds this class's own injectActivityLauncher at the end of injectMembers.
     * mActivityLauncherProvider, declared further down with the same type, feeds the
     * NabBaseActivity_MembersInjector helper instead.
     */
    private final javax.inject.Provider<ActivityLauncher> activityLauncherProvider;
    private final javax.inject.Provider<AnalyticsProvider> analyticsConfigurationsProvider;
    private final javax.inject.Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final javax.inject.Provider<AppConfig> mApiConfigManagerProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final javax.inject.Provider<DataClassUtils> dataClassUtilsProvider;
    private final javax.inject.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    private final javax.inject.Provider<DialogFactory> mDialogFactoryProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager> mLocalMediaManagerProvider;
    private final javax.inject.Provider<com.minonia.android.applogs.ClientLogHolder> loggingHelperProvider;
    private final javax.inject.Provider<Logger2> mLogProvider;
    private final javax.inject.Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> mLogOutTaskFactoryProvider;
    private final javax.inject.Provider<com.minonia.mockable.android.content.IntentFactory> mIntentFactoryProvider;
    /**
     * Resolved for NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory. The "2"
     * field below is resolved separately for this class's helper of the same name, so whether both
     * fields hold one shared object depends on how the binding is scoped.
     */
    private final javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;
    /**
     * Resolved by its own get() call late in injectMembers and written to the splash activity's
     * mNabSyncServiceHandlerFactory field.
     */
    private final javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider2;
    private final javax.inject.Provider<NabUiUtils> mNabUiUtilsProvider;
    private final javax.inject.Provider<VzNabUtil> mNabUtilProvider;
    /**
     * Feeds injectPermissionManager on NabBaseActivity_MembersInjector. mPermissionManagerProvider
     * on the next line feeds this class's injectMPermissionManager, and each is resolved once per
     * injectMembers call.
     */
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> permissionManagerProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> mPermissionManagerProvider;
    /**
     * Feeds injectMPreferencesEndPoint on NabBaseActivity_MembersInjector.
     * preferencesEndPointProvider, of the same type, feeds injectPreferencesEndPoint there, so the
     * activity receives two PreferencesApi values from two separate get() calls.
     */
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> mPreferencesEndPointProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> preferencesEndPointProvider;
    private final javax.inject.Provider<ThreadFactory> mThreadFactoryProvider;
    /**
     * Feeds injectSyncConfigurationPrefHelper on NabBaseActivity_MembersInjector. The m-prefixed
     * provider on the next line fills the splash activity's mSyncConfigurationPrefHelper.
     */
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> syncConfigurationPrefHelperProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> mSyncConfigurationPrefHelperProvider;
    private final javax.inject.Provider<AnalyticsService> analyticsProvider;
    private final javax.inject.Provider<AtpAuthSession> authenticationManagerProvider;
    /**
     * Shares the FeatureGate type with offersAppFeatureProvider. Each goes to its own helper
     * (injectCollectEmailNicknameAppFeature versus injectOffersAppFeature), so swapping them would
     * still compile but would wire the two features the wrong way round.
     */
    private final javax.inject.Provider<FeatureGate> collectEmailNicknameAppFeatureProvider;
    private final javax.inject.Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> androidSystemInfoProvider;
    private final javax.inject.Provider<CloudAccountHelper> androidAccountHelperProvider;
    private final javax.inject.Provider<AtpHelper> atpHelperProvider;
    private final javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider;
    private final javax.inject.Provider<AuthStartUpController> startUpControllerProvider;
    private final javax.inject.Provider<DeepLinkHandler> campaignServiceProvider;
    /**
     * Bare String provider; its value is read once per injection and copied into the activity as
     * an immutable String.
     */
    private final javax.inject.Provider<String> environmentProvider;
    /**
     * Never resolved by this class. injectMembers forwards the provider object itself, so the
     * activity side decides when, and how often, a FeatureConfig is obtained.
     */
    private final javax.inject.Provider<FeatureConfig> featureManagerProvider;
    private final javax.inject.Provider<FeatureGate> offersAppFeatureProvider;
    private final javax.inject.Provider<FileUtils> utilsProvider;
    private final javax.inject.Provider<FormatUtils> converterProvider;
    private final javax.inject.Provider<HybridHuxSupport> huxManagerProvider;
    private final javax.inject.Provider<JsonStore> jsonStoreProvider;
    private final javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    /**
     * Like featureManagerProvider, this is forwarded untouched rather than resolved. The activity
     * keeps the provider and can call get() on it as many times as it needs a LocalContentsTask.
     */
    private final javax.inject.Provider<LocalContentsTask> localContentsTaskProvider;
    private final javax.inject.Provider<MessageWrapper> looperUtilsProvider;
    private final javax.inject.Provider<NotifierListener> notifierHandlerProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    private final javax.inject.Provider<PackageStatusListener> printShopIconUtilsProvider;
    private final javax.inject.Provider<PreferenceManager> preferenceManagerProvider;
    /**
     * Goes to the NabBaseActivity_MembersInjector helper. placeholderHelperProvider2 below, also a
     * ResourceFormatter provider, goes to this class's injectPlaceholderHelper.
     */
    private final javax.inject.Provider<ResourceFormatter> placeholderHelperProvider;
    private final javax.inject.Provider<NabHelper> nabHelperProvider;
    private final javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2;
    private final javax.inject.Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    private final javax.inject.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    private final javax.inject.Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;
    private final javax.inject.Provider<SncConfigRequest> sncConfigRequestProvider;
    private final javax.inject.Provider<SncConfigTask.SncConfigTaskFactory> sncConfigTaskFactoryProvider;
    private final javax.inject.Provider<SncErrorReporter> sncErrorEventHandlerProvider;
    private final javax.inject.Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final javax.inject.Provider<TextWrapper> textUtilsProvider;
    private final javax.inject.Provider<UserPreferencesService> userPreferencesServiceProvider;
    /**
     * Feeds the NabBaseActivity_MembersInjector launcher helper, unlike activityLauncherProvider
     * at the top, which fills the splash activity's own field.
     */
    private final javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider;

    /**
     * Static factory that returns a new injector and does nothing beyond the constructor call. Its
     * 64 parameters are declared in the same order as the constructor's, which is what lets it
     * forward them one by one without reordering.
     */
    public static MembersInjector<NabBaseSplashActivity> create(
            javax.inject.Provider<Logger2> mLogProvider,
            javax.inject.Provider<TextWrapper> textUtilsProvider,
            javax.inject.Provider<AppConfig> mApiConfigManagerProvider,
            javax.inject.Provider<FeatureConfig> featureManagerProvider,
            javax.inject.Provider<VzNabUtil> mNabUtilProvider,
            javax.inject.Provider<NabUiUtils> mNabUiUtilsProvider,
            javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
            javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> mActivityRuntimeStateProvider,
            javax.inject.Provider<DialogFactory> mDialogFactoryProvider,
            javax.inject.Provider<AnalyticsService> analyticsProvider,
            javax.inject.Provider<DeepLinkHandler> campaignServiceProvider,
            javax.inject.Provider<LegacyActivityHook> analyticsSessionManagerProvider,
            javax.inject.Provider<AnalyticsProvider> analyticsConfigurationsProvider,
            javax.inject.Provider<JsonStore> jsonStoreProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> mPreferencesEndPointProvider,
            javax.inject.Provider<TermsOfServiceManager> termsOfServicesManagerProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider,
            javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider,
            javax.inject.Provider<FileUtils> utilsProvider,
            javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> syncConfigurationPrefHelperProvider,
            javax.inject.Provider<AtpHelper> atpHelperProvider,
            javax.inject.Provider<MessageWrapper> looperUtilsProvider,
            javax.inject.Provider<IntentFactory> mIntentFactoryProvider,
            javax.inject.Provider<NotificationManager> notificationManagerProvider,
            javax.inject.Provider<HybridHuxSupport> huxManagerProvider,
            javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
            javax.inject.Provider<String> environmentProvider,
            javax.inject.Provider<FeatureGate> offersAppFeatureProvider,
            javax.inject.Provider<FeatureGate> collectEmailNicknameAppFeatureProvider,
            javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
            javax.inject.Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> androidSystemInfoProvider,
            javax.inject.Provider<CloudAccountHelper> androidAccountHelperProvider,
            javax.inject.Provider<ResourceFormatter> placeholderHelperProvider,
            javax.inject.Provider<FormatUtils> converterProvider,
            javax.inject.Provider<NotifierListener> notifierHandlerProvider,
            javax.inject.Provider<UserPreferencesService> userPreferencesServiceProvider,
            javax.inject.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider,
            javax.inject.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider,
            javax.inject.Provider<DataClassUtils> dataClassUtilsProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> permissionManagerProvider,
            javax.inject.Provider<SncConfigTask.SncConfigTaskFactory> sncConfigTaskFactoryProvider,
            javax.inject.Provider<PreferenceManager> preferenceManagerProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> preferencesEndPointProvider,
            javax.inject.Provider<AtpAuthSession> authenticationManagerProvider,
            javax.inject.Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider,
            javax.inject.Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider,
            javax.inject.Provider<PackageStatusListener> printShopIconUtilsProvider,
            javax.inject.Provider<AuthStartUpController> startUpControllerProvider,
            javax.inject.Provider<LocalContentsTask> localContentsTaskProvider,
            javax.inject.Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> mLogOutTaskFactoryProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager> mLocalMediaManagerProvider,
            javax.inject.Provider<ReachabilityMonitor> reachabilityProvider,
            javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider2,
            javax.inject.Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> mSyncConfigurationPrefHelperProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> mPermissionManagerProvider,
            javax.inject.Provider<ThreadFactory> mThreadFactoryProvider,
            javax.inject.Provider<NabHelper> nabHelperProvider,
            javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2,
            javax.inject.Provider<ClientLogHolder> loggingHelperProvider,
            javax.inject.Provider<SncConfigRequest> sncConfigRequestProvider,
            javax.inject.Provider<SncErrorReporter> sncErrorEventHandlerProvider,
            javax.inject.Provider<ActivityLauncher> activityLauncherProvider) {
        // The arguments follow the parameter list position for position. Neighbouring parameters
        // often share a type, so a reordering here or in the constructor would compile yet send a
        // dependency to the wrong field.
        return new NabBaseSplashActivity_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider,
                featureManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider,
                mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider,
                campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider,
                jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider,
                mErrorDisplayerFactoryProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider,
                authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider,
                looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, huxManagerProvider,
                localBroadcastManagerProvider, environmentProvider, offersAppFeatureProvider,
                collectEmailNicknameAppFeatureProvider, accountPropertiesManagerProvider, androidSystemInfoProvider,
                androidAccountHelperProvider, placeholderHelperProvider, converterProvider, notifierHandlerProvider,
                userPreferencesServiceProvider, dataClassesDataImplFactoryProvider,
                selectDataClassesAdapterFactoryProvider, dataClassUtilsProvider, permissionManagerProvider,
                sncConfigTaskFactoryProvider, preferenceManagerProvider, preferencesEndPointProvider,
                authenticationManagerProvider, provisioningServiceNotifierProvider, settingsDatabaseWrapperProvider,
                printShopIconUtilsProvider, startUpControllerProvider, localContentsTaskProvider,
                mLogOutTaskFactoryProvider, mLocalMediaManagerProvider, reachabilityProvider,
                mNabSyncServiceHandlerFactoryProvider2, mSyncConfigurationPrefHelperProvider,
                mPermissionManagerProvider, mThreadFactoryProvider, nabHelperProvider, placeholderHelperProvider2,
                loggingHelperProvider, sncConfigRequestProvider, sncErrorEventHandlerProvider,
                activityLauncherProvider);
    }

    /**
     * Resolves 62 of the providers with one get() call each and writes the results into the given
     * activity; the other two are passed along unresolved. Calls run top to bottom, so providers
     * with side effects see them in this sequence. If any get() throws, the method stops there,
     * leaving earlier fields set and later ones untouched. Calling it again on the same activity
     * overwrites every field with newly resolved values.
     */
    @Override
    public void injectMembers(NabBaseSplashActivity nabBaseSplashActivity) {
        // This first run of calls, through injectPrintShopIconUtils, goes to the static helpers of
        // NabBaseActivity_MembersInjector. Each line resolves its provider immediately before the
        // helper runs.
        NabBaseActivity_MembersInjector.injectMLog(nabBaseSplashActivity, this.mLogProvider.get());
        NabBaseActivity_MembersInjector.injectTextUtils(nabBaseSplashActivity, this.textUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(nabBaseSplashActivity, this.mApiConfigManagerProvider.get());
        // Unlike its neighbours, this hands over featureManagerProvider itself, not
        // featureManagerProvider.get(), so no FeatureConfig is created during injection. With an
        // unscoped binding, every later get() on it may return a fresh instance.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(nabBaseSplashActivity, this.featureManagerProvider);
        NabBaseActivity_MembersInjector.injectMNabUtil(nabBaseSplashActivity, this.mNabUtilProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(nabBaseSplashActivity, this.mNabUiUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(nabBaseSplashActivity, this.mBaseActivityUtilsProvider.get());
        // Uses mActivityLauncherProvider; the splash activity's own activityLauncher field is
        // filled at the end of this method from activityLauncherProvider.
        NabBaseActivity_MembersInjector.injectMActivityLauncher(nabBaseSplashActivity, this.mActivityLauncherProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(nabBaseSplashActivity, this.mActivityRuntimeStateProvider.get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(nabBaseSplashActivity, this.mDialogFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectAnalytics(nabBaseSplashActivity, this.analyticsProvider.get());
        NabBaseActivity_MembersInjector.injectCampaignService(nabBaseSplashActivity, this.campaignServiceProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(nabBaseSplashActivity, this.analyticsSessionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(nabBaseSplashActivity, this.analyticsConfigurationsProvider.get());
        NabBaseActivity_MembersInjector.injectJsonStore(nabBaseSplashActivity, this.jsonStoreProvider.get());
        // First of two PreferencesApi values. The second comes from preferencesEndPointProvider
        // further down and is requested independently.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(nabBaseSplashActivity, this.mPreferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(nabBaseSplashActivity, this.termsOfServicesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(nabBaseSplashActivity, this.mErrorDisplayerFactoryProvider.get());
        // First of two NabSyncServiceHandlerFactory requests; the second, from
        // mNabSyncServiceHandlerFactoryProvider2, happens in the splash-specific block.
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(nabBaseSplashActivity, this.mNabSyncServiceHandlerFactoryProvider
                .get());
        NabBaseActivity_MembersInjector.injectUtils(nabBaseSplashActivity, this.utilsProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(nabBaseSplashActivity, this.authenticationStorageProvider.get());
        // First of two SyncSettingsManager requests; mSyncConfigurationPrefHelperProvider supplies
        // the second in the splash-specific block.
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(nabBaseSplashActivity, this.syncConfigurationPrefHelperProvider
                .get());
        NabBaseActivity_MembersInjector.injectAtpHelper(nabBaseSplashActivity, this.atpHelperProvider.get());
        NabBaseActivity_MembersInjector.injectLooperUtils(nabBaseSplashActivity, this.looperUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(nabBaseSplashActivity, this.mIntentFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectNotificationManager(nabBaseSplashActivity, this.notificationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectHuxManager(nabBaseSplashActivity, this.huxManagerProvider.get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(nabBaseSplashActivity, this.localBroadcastManagerProvider.get());
        // The String is read once here. If the source behind environmentProvider yields a
        // different value later, this activity keeps the one it was given.
        NabBaseActivity_MembersInjector.injectEnvironment(nabBaseSplashActivity, this.environmentProvider.get());
        NabBaseActivity_MembersInjector.injectOffersAppFeature(nabBaseSplashActivity, this.offersAppFeatureProvider.get());
        // Must stay paired with collectEmailNicknameAppFeatureProvider. offersAppFeatureProvider
        // on the line above has the same FeatureGate type and is told apart only by name.
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(nabBaseSplashActivity, this.collectEmailNicknameAppFeatureProvider
                .get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(nabBaseSplashActivity, this.accountPropertiesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(nabBaseSplashActivity, this.androidSystemInfoProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(nabBaseSplashActivity, this.androidAccountHelperProvider.get());
        // Uses placeholderHelperProvider. The splash activity's own placeholderHelper is filled
        // later from placeholderHelperProvider2, a separate ResourceFormatter request.
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(nabBaseSplashActivity, this.placeholderHelperProvider.get());
        NabBaseActivity_MembersInjector.injectConverter(nabBaseSplashActivity, this.converterProvider.get());
        NabBaseActivity_MembersInjector.injectNotifierHandler(nabBaseSplashActivity, this.notifierHandlerProvider.get());
        NabBaseActivity_MembersInjector.injectUserPreferencesService(nabBaseSplashActivity, this.userPreferencesServiceProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(nabBaseSplashActivity, this.dataClassesDataImplFactoryProvider
                .get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(nabBaseSplashActivity, this.selectDataClassesAdapterFactoryProvider
                .get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(nabBaseSplashActivity, this.dataClassUtilsProvider.get());
        // First of two PermissionRequestManager requests; mPermissionManagerProvider supplies the
        // splash activity's mPermissionManager later on.
        NabBaseActivity_MembersInjector.injectPermissionManager(nabBaseSplashActivity, this.permissionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(nabBaseSplashActivity, this.sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(nabBaseSplashActivity, this.preferenceManagerProvider.get());
        // Second PreferencesApi value, distinct from the one passed to injectMPreferencesEndPoint
        // above.
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(nabBaseSplashActivity, this.preferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(nabBaseSplashActivity, this.authenticationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(nabBaseSplashActivity, this.provisioningServiceNotifierProvider
                .get());
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(nabBaseSplashActivity, this.settingsDatabaseWrapperProvider.get());
        // Last call into NabBaseActivity_MembersInjector; everything after this line uses the
        // static helpers defined in this class.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(nabBaseSplashActivity, this.printShopIconUtilsProvider.get());
        // From here on, each helper assigns one field declared on NabBaseSplashActivity. They run
        // after the NabBaseActivity_MembersInjector block, so those values are already in place by
        // the time these are written.
        NabBaseSplashActivity_MembersInjector.injectStartUpController(
                nabBaseSplashActivity, this.startUpControllerProvider.get());
        // Passes the provider object, not a resolved LocalContentsTask. No task is created during
        // injection, and the activity obtains one by calling get() on the stored provider.
        NabBaseSplashActivity_MembersInjector.injectLocalContentsTaskProvider(
                nabBaseSplashActivity, this.localContentsTaskProvider);
        NabBaseSplashActivity_MembersInjector.injectMLogOutTaskFactory(
                nabBaseSplashActivity, this.mLogOutTaskFactoryProvider.get());
        NabBaseSplashActivity_MembersInjector.injectMLocalMediaManager(
                nabBaseSplashActivity, this.mLocalMediaManagerProvider.get());
        NabBaseSplashActivity_MembersInjector.injectReachability(
                nabBaseSplashActivity, this.reachabilityProvider.get());
        // Resolves mNabSyncServiceHandlerFactoryProvider2 separately from the earlier call. With
        // an unscoped binding, the two fields can hold different factory objects.
        NabBaseSplashActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(
                nabBaseSplashActivity, this.mNabSyncServiceHandlerFactoryProvider2.get());
        // Separate SyncSettingsManager request from the one given to
        // injectSyncConfigurationPrefHelper above.
        NabBaseSplashActivity_MembersInjector.injectMSyncConfigurationPrefHelper(
                nabBaseSplashActivity, this.mSyncConfigurationPrefHelperProvider.get());
        // Separate PermissionRequestManager request from the one given to injectPermissionManager
        // above.
        NabBaseSplashActivity_MembersInjector.injectMPermissionManager(
                nabBaseSplashActivity, this.mPermissionManagerProvider.get());
        NabBaseSplashActivity_MembersInjector.injectMThreadFactory(
                nabBaseSplashActivity, this.mThreadFactoryProvider.get());
        NabBaseSplashActivity_MembersInjector.injectNabHelper(
                nabBaseSplashActivity, this.nabHelperProvider.get());
        // Uses placeholderHelperProvider2, so it does not reuse the ResourceFormatter obtained
        // earlier for the NabBaseActivity_MembersInjector helper.
        NabBaseSplashActivity_MembersInjector.injectPlaceholderHelper(
                nabBaseSplashActivity, this.placeholderHelperProvider2.get());
        NabBaseSplashActivity_MembersInjector.injectLoggingHelper(
                nabBaseSplashActivity, this.loggingHelperProvider.get());
        NabBaseSplashActivity_MembersInjector.injectSncConfigRequest(
                nabBaseSplashActivity, this.sncConfigRequestProvider.get());
        NabBaseSplashActivity_MembersInjector.injectSncErrorEventHandler(
                nabBaseSplashActivity, this.sncErrorEventHandlerProvider.get());
        // Final step; it uses activityLauncherProvider, not mActivityLauncherProvider, which was
        // already used above.
        NabBaseSplashActivity_MembersInjector.injectActivityLauncher(
                nabBaseSplashActivity, this.activityLauncherProvider.get());
    }

    /**
     * Only stores the 64 providers and never calls get() or checks for null. A null provider
     * surfaces later as a NullPointerException when injectMembers calls get() on it.
     * featureManagerProvider and localContentsTaskProvider are forwarded without get(), so for
     * those two a null is passed on rather than failing here.
     */
    public NabBaseSplashActivity_MembersInjector(
            javax.inject.Provider<Logger2> mLogProvider,
            javax.inject.Provider<TextWrapper> textUtilsProvider,
            javax.inject.Provider<AppConfig> mApiConfigManagerProvider,
            javax.inject.Provider<FeatureConfig> featureManagerProvider,
            javax.inject.Provider<VzNabUtil> mNabUtilProvider,
            javax.inject.Provider<NabUiUtils> mNabUiUtilsProvider,
            javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
            javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> mActivityRuntimeStateProvider,
            javax.inject.Provider<DialogFactory> mDialogFactoryProvider,
            javax.inject.Provider<AnalyticsService> analyticsProvider,
            javax.inject.Provider<DeepLinkHandler> campaignServiceProvider,
            javax.inject.Provider<LegacyActivityHook> analyticsSessionManagerProvider,
            javax.inject.Provider<AnalyticsProvider> analyticsConfigurationsProvider,
            javax.inject.Provider<JsonStore> jsonStoreProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> mPreferencesEndPointProvider,
            javax.inject.Provider<TermsOfServiceManager> termsOfServicesManagerProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider,
            javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider,
            javax.inject.Provider<FileUtils> utilsProvider,
            javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> syncConfigurationPrefHelperProvider,
            javax.inject.Provider<AtpHelper> atpHelperProvider,
            javax.inject.Provider<MessageWrapper> looperUtilsProvider,
            javax.inject.Provider<IntentFactory> mIntentFactoryProvider,
            javax.inject.Provider<NotificationManager> notificationManagerProvider,
            javax.inject.Provider<HybridHuxSupport> huxManagerProvider,
            javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
            javax.inject.Provider<String> environmentProvider,
            javax.inject.Provider<FeatureGate> offersAppFeatureProvider,
            javax.inject.Provider<FeatureGate> collectEmailNicknameAppFeatureProvider,
            javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
            javax.inject.Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> androidSystemInfoProvider,
            javax.inject.Provider<CloudAccountHelper> androidAccountHelperProvider,
            javax.inject.Provider<ResourceFormatter> placeholderHelperProvider,
            javax.inject.Provider<FormatUtils> converterProvider,
            javax.inject.Provider<NotifierListener> notifierHandlerProvider,
            javax.inject.Provider<UserPreferencesService> userPreferencesServiceProvider,
            javax.inject.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider,
            javax.inject.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider,
            javax.inject.Provider<DataClassUtils> dataClassUtilsProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> permissionManagerProvider,
            javax.inject.Provider<SncConfigTask.SncConfigTaskFactory> sncConfigTaskFactoryProvider,
            javax.inject.Provider<PreferenceManager> preferenceManagerProvider,
            javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> preferencesEndPointProvider,
            javax.inject.Provider<AtpAuthSession> authenticationManagerProvider,
            javax.inject.Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider,
            javax.inject.Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider,
            javax.inject.Provider<PackageStatusListener> printShopIconUtilsProvider,
            javax.inject.Provider<AuthStartUpController> startUpControllerProvider,
            javax.inject.Provider<LocalContentsTask> localContentsTaskProvider,
            javax.inject.Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> mLogOutTaskFactoryProvider,
            javax.inject.Provider<LocalMediaManager> mLocalMediaManagerProvider,
            javax.inject.Provider<ReachabilityMonitor> reachabilityProvider,
            javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider2,
            javax.inject.Provider<SyncSettingsManager> mSyncConfigurationPrefHelperProvider,
            javax.inject.Provider<PermissionRequestManager> mPermissionManagerProvider,
            javax.inject.Provider<ThreadFactory> mThreadFactoryProvider,
            javax.inject.Provider<NabHelper> nabHelperProvider,
            javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2,
            javax.inject.Provider<ClientLogHolder> loggingHelperProvider,
            javax.inject.Provider<SncConfigRequest> sncConfigRequestProvider,
            javax.inject.Provider<SncErrorReporter> sncErrorEventHandlerProvider,
            javax.inject.Provider<ActivityLauncher> activityLauncherProvider) {
        // Assignments follow parameter order rather than field declaration order; correctness
        // depends only on each parameter reaching the field of the same name.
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
        // Assigned to the unsuffixed field; the "2" variant is assigned separately further down,
        // and mixing up the two would silently swap which consumer each factory reaches.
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
        // Stores the provider, not the String; the actual value is read only when injectMembers
        // runs.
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
        // Kept as a provider both here and in the activity, since injectMembers forwards it
        // without resolving it.
        this.localContentsTaskProvider = localContentsTaskProvider;
        this.mLogOutTaskFactoryProvider = mLogOutTaskFactoryProvider;
        this.mLocalMediaManagerProvider = mLocalMediaManagerProvider;
        this.reachabilityProvider = reachabilityProvider;
        // Same type as mNabSyncServiceHandlerFactoryProvider, distinguished only by the parameter
        // it came from.
        this.mNabSyncServiceHandlerFactoryProvider2 = mNabSyncServiceHandlerFactoryProvider2;
        this.mSyncConfigurationPrefHelperProvider = mSyncConfigurationPrefHelperProvider;
        this.mPermissionManagerProvider = mPermissionManagerProvider;
        this.mThreadFactoryProvider = mThreadFactoryProvider;
        this.nabHelperProvider = nabHelperProvider;
        // Same type as placeholderHelperProvider; this one is used only for the splash activity's
        // own placeholderHelper field.
        this.placeholderHelperProvider2 = placeholderHelperProvider2;
        this.loggingHelperProvider = loggingHelperProvider;
        this.sncConfigRequestProvider = sncConfigRequestProvider;
        this.sncErrorEventHandlerProvider = sncErrorEventHandlerProvider;
        // Last of the 64 assignments; every final field is set by the time the constructor
        // returns, and none is changed afterwards.
        this.activityLauncherProvider = activityLauncherProvider;
    }

    /**
     * Public static so it can run without an injector instance, as injectMembers does. It writes
     * the field directly, which requires startUpController to be reachable from this class in the
     * same package, so it cannot be private. Any earlier value is overwritten.
     */
    public static void injectStartUpController(
            NabBaseSplashActivity nabBaseSplashActivity, AuthStartUpController authStartUpController) {
        nabBaseSplashActivity.startUpController = authStartUpController;
    }

    /**
     * Stores the provider itself rather than a LocalContentsTask. Each get() the activity later
     * makes resolves the binding anew, which with an unscoped binding yields a separate task per
     * call.
     */
    public static void injectLocalContentsTaskProvider(
            NabBaseSplashActivity nabBaseSplashActivity,
            javax.inject.Provider<LocalContentsTask> localContentsTaskProvider) {
        nabBaseSplashActivity.localContentsTaskProvider = localContentsTaskProvider;
    }

    /**
     * Assigns the logout task factory as given; a null argument is written through without any
     * check.
     */
    public static void injectMLogOutTaskFactory(
            NabBaseSplashActivity nabBaseSplashActivity, LogoutTask.LogoutTaskFactory logoutTaskFactory) {
        nabBaseSplashActivity.mLogOutTaskFactory = logoutTaskFactory;
    }

    /**
     * Plain field write onto mLocalMediaManager; no other state on the activity is touched.
     */
    public static void injectMLocalMediaManager(
            NabBaseSplashActivity nabBaseSplashActivity, LocalMediaManager localMediaManager) {
        nabBaseSplashActivity.mLocalMediaManager = localMediaManager;
    }

    /**
     * Writes the resolved ReachabilityMonitor into the activity's reachability field.
     */
    public static void injectReachability(
            NabBaseSplashActivity nabBaseSplashActivity, ReachabilityMonitor reachabilityMonitor) {
        nabBaseSplashActivity.reachability = reachabilityMonitor;
    }

    /**
     * Shares its name with a helper on NabBaseActivity_MembersInjector. The two live in different
     * classes, and this one writes NabBaseSplashActivity.mNabSyncServiceHandlerFactory, which
     * injectMembers fills from the second NabSyncServiceHandlerFactory provider.
     */
    public static void injectMNabSyncServiceHandlerFactory(
            NabBaseSplashActivity nabBaseSplashActivity, NabSyncServiceHandlerFactory nabSyncServiceHandlerFactory) {
        nabBaseSplashActivity.mNabSyncServiceHandlerFactory = nabSyncServiceHandlerFactory;
    }

    /**
     * Target of mSyncConfigurationPrefHelperProvider, not of syncConfigurationPrefHelperProvider,
     * which goes through NabBaseActivity_MembersInjector instead.
     */
    public static void injectMSyncConfigurationPrefHelper(
            NabBaseSplashActivity nabBaseSplashActivity, SyncSettingsManager syncSettingsManager) {
        nabBaseSplashActivity.mSyncConfigurationPrefHelper = syncSettingsManager;
    }

    /**
     * Receives the value from mPermissionManagerProvider; the unprefixed permissionManagerProvider
     * is used only for the NabBaseActivity_MembersInjector helper.
     */
    public static void injectMPermissionManager(
            NabBaseSplashActivity nabBaseSplashActivity, PermissionRequestManager permissionRequestManager) {
        nabBaseSplashActivity.mPermissionManager = permissionRequestManager;
    }

    /**
     * The activity receives one resolved ThreadFactory per injection and keeps it until injection
     * runs again.
     */
    public static void injectMThreadFactory(
            NabBaseSplashActivity nabBaseSplashActivity, ThreadFactory threadFactory) {
        nabBaseSplashActivity.mThreadFactory = threadFactory;
    }

    /**
     * Plain assignment of the resolved NabHelper to the activity's nabHelper field.
     */
    public static void injectNabHelper(
            NabBaseSplashActivity nabBaseSplashActivity, NabHelper nabHelper) {
        nabBaseSplashActivity.nabHelper = nabHelper;
    }

    /**
     * Same name as a helper on NabBaseActivity_MembersInjector, which injectMembers calls with the
     * other ResourceFormatter. This version writes NabBaseSplashActivity.placeholderHelper from
     * placeholderHelperProvider2.
     */
    public static void injectPlaceholderHelper(
            NabBaseSplashActivity nabBaseSplashActivity, ResourceFormatter resourceFormatter) {
        nabBaseSplashActivity.placeholderHelper = resourceFormatter;
    }

    /**
     * Writes the ClientLogHolder obtained from loggingHelperProvider into the activity's
     * loggingHelper field.
     */
    public static void injectLoggingHelper(
            NabBaseSplashActivity nabBaseSplashActivity, ClientLogHolder clientLogHolder) {
        nabBaseSplashActivity.loggingHelper = clientLogHolder;
    }

    /**
     * Writes the resolved SncConfigRequest into the activity's sncConfigRequest field.
     */
    public static void injectSncConfigRequest(
            NabBaseSplashActivity nabBaseSplashActivity, SncConfigRequest sncConfigRequest) {
        nabBaseSplashActivity.sncConfigRequest = sncConfigRequest;
    }

    /**
     * Writes the SncErrorReporter into the field named sncErrorEventHandler; the field name and
     * the type differ, and only the type decides what can be assigned.
     */
    public static void injectSncErrorEventHandler(
            NabBaseSplashActivity nabBaseSplashActivity, SncErrorReporter sncErrorReporter) {
        nabBaseSplashActivity.sncErrorEventHandler = sncErrorReporter;
    }

    /**
     * Distinct from injectMActivityLauncher on NabBaseActivity_MembersInjector. This helper sets
     * the splash activity's activityLauncher field, which injectMembers fills from
     * activityLauncherProvider.
     */
    public static void injectActivityLauncher(
            NabBaseSplashActivity nabBaseSplashActivity, ActivityLauncher activityLauncher) {
        nabBaseSplashActivity.activityLauncher = activityLauncher;
    }
}
