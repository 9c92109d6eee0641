/*
 * Fills the dependency fields of a NabBaseActivity from a fixed set of javax.inject Providers,
 * implementing Dagger's MembersInjector interface. The constructor, or the static create factory
 * that forwards to it, captures one Provider per dependency and resolves none of them. Later,
 * injectMembers calls get() on each Provider in a fixed sequence and passes each result to a
 * matching public static setter, which writes straight into the activity's field. The feature
 * configuration is the exception: its Provider object itself is handed to the activity, so the
 * activity resolves it on demand. The injector keeps no state beyond its final Provider
 * references, so one injector can fill any number of activities.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.analytics.AnalyticsProfileExtras;
import com.bridato.syncdrive.android.model.util.UserTypeUtils;
import com.bridato.syncdrive.android.ui.nab.prepay.PrepayOfferSelectionRouter;
import com.minonia.android.autoprovision.analytics.AutoProvisionAnalytics;
import com.minonia.android.autorestore.AutoRestoreService;
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration;
import com.minonia.android.features.passwordmanager.PasswordManagerService;
import common.platform.android.api.device.Build2;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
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
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.snc.SncConfigTask.SncConfigTaskFactory;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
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
import javax.inject.Provider;

/**
 * Every field is final and is only read inside injectMembers, so an instance never changes after
 * construction and can be reused for each NabBaseActivity it is asked to fill; what each reuse
 * yields depends only on what the providers return from get().
 */
public final class NabBaseActivity_MembersInjector implements MembersInjector<NabBaseActivity> {

    /**
     * Resolved first in injectMembers, so mLog is already assigned on the activity even if a later
     * provider throws during the same injection.
     */
    private final Provider<Logger2> mLogProvider;

    private final Provider<TextWrapper> textUtilsProvider;

    /**
     * Unlike featureManagerProvider two fields below, this AppConfig provider is unwrapped with
     * get() during injection, so the activity keeps the single AppConfig object it received until
     * something reassigns the field.
     */
    private final Provider<AppConfig> mApiConfigManagerProvider;

    /**
     * The only provider in this class whose get() is never called here; construction of a
     * FeatureConfig is deferred to whenever the activity itself calls get() on the Provider it was
     * given.
     */
    private final Provider<FeatureConfig> featureManagerProvider;

    private final Provider<VzNabUtil> mNabUtilProvider;

    private final Provider<NabUiUtils> mNabUiUtilsProvider;

    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;

    private final Provider<ActivityLauncher> mActivityLauncherProvider;

    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;

    private final Provider<DialogFactory> mDialogFactoryProvider;

    private final Provider<AnalyticsService> analyticsProvider;

    private final Provider<DeepLinkHandler> campaignServiceProvider;

    private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;

    private final Provider<AnalyticsProvider> analyticsConfigurationsProvider;

    private final Provider<JsonStore> jsonStoreProvider;

    /**
     * One of two Provider<PreferencesApi> fields: this one feeds mPreferencesEndPoint and
     * preferencesEndPointProvider feeds preferencesEndPoint. Each is resolved by its own get()
     * call, so whether both activity fields end up holding the same object depends on how the
     * PreferencesApi binding is scoped, not on this class.
     */
    private final Provider<PreferencesApi> mPreferencesEndPointProvider;

    private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;

    /**
     * Supplies the Factory type nested in ErrorDisplayer, not an ErrorDisplayer itself;
     * injectMembers resolves it once, so the activity holds one factory object per injection.
     */
    private final Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider;

    private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;

    private final Provider<FileUtils> utilsProvider;

    private final Provider<AuthTokenStorage> authenticationStorageProvider;

    private final Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider;

    private final Provider<AtpHelper> atpHelperProvider;

    private final Provider<MessageWrapper> looperUtilsProvider;

    private final Provider<IntentFactory> mIntentFactoryProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    private final Provider<HybridHuxSupport> huxManagerProvider;

    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;

    /**
     * The only Provider<String> here; nothing in this class ties it to the environment field
     * except its position as the 29th constructor parameter, so the string passed on is whatever
     * this provider's get() returns.
     */
    private final Provider<String> environmentProvider;

    /**
     * offersAppFeatureProvider and collectEmailNicknameAppFeatureProvider share the type
     * Provider<FeatureGate>, so swapping them in a call to the constructor or create still
     * compiles; only their positions, 30th and 31st, decide which activity field each gate
     * reaches.
     */
    private final Provider<FeatureGate> offersAppFeatureProvider;

    private final Provider<FeatureGate> collectEmailNicknameAppFeatureProvider;

    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;

    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;

    private final Provider<CloudAccountHelper> androidAccountHelperProvider;

    private final Provider<ResourceFormatter> placeholderHelperProvider;

    private final Provider<FormatUtils> converterProvider;

    private final Provider<NotifierListener> notifierHandlerProvider;

    private final Provider<UserPreferencesService> userPreferencesServiceProvider;

    /**
     * Like the SelectDataClassesAdapter factory below it, this supplies a nested Factory type
     * rather than the object named by its outer class; get() is called once per injection, so the
     * activity keeps that one factory.
     */
    private final Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;

    private final Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;

    private final Provider<DataClassUtils> dataClassUtilsProvider;

    private final Provider<PermissionRequestManager> permissionManagerProvider;

    private final Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider;

    private final Provider<PreferenceManager> preferenceManagerProvider;

    /**
     * Second PreferencesApi provider, the 45th constructor parameter against 16th for
     * mPreferencesEndPointProvider; the two are told apart only by position, so mixing them up
     * compiles and silently crosses the two activity fields.
     */
    private final Provider<PreferencesApi> preferencesEndPointProvider;

    private final Provider<AtpAuthSession> authenticationManagerProvider;

    private final Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider;

    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

    /**
     * Resolved last in injectMembers; because the sequence has no try/catch, an exception from any
     * earlier get() leaves printShopIconUtils with whatever value it held before.
     */
    private final Provider<PackageStatusListener> printShopIconUtilsProvider;

    /**
     * Resolves each provider and writes the result into instance, one field per statement, top to
     * bottom. Each get() is evaluated just before its setter runs, so a provider that throws
     * halfway leaves the fields above it filled and the fields below it untouched. Calling this
     * twice on one activity repeats every get() and overwrites all 49 fields. A null instance
     * fails with a NullPointerException in the first setter, after mLogProvider.get() has already
     * run.
     */
    @Override
    public void injectMembers(NabBaseActivity instance) {
        // mLog is set before any other field, so the logger is present on the activity even when a
        // later get() fails.
        injectMLog(instance, mLogProvider.get());
        injectTextUtils(instance, textUtilsProvider.get());
        injectMApiConfigManager(instance, mApiConfigManagerProvider.get());
        // The feature manager is injected as the provider itself, not as an instance.
        injectFeatureManagerProvider(instance, featureManagerProvider);
        // From here on every dependency is unwrapped with get() again, so only the FeatureConfig
        // above stays lazily resolved.
        injectMNabUtil(instance, mNabUtilProvider.get());
        injectMNabUiUtils(instance, mNabUiUtilsProvider.get());
        injectMBaseActivityUtils(instance, mBaseActivityUtilsProvider.get());
        injectMActivityLauncher(instance, mActivityLauncherProvider.get());
        injectMActivityRuntimeState(instance, mActivityRuntimeStateProvider.get());
        injectMDialogFactory(instance, mDialogFactoryProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectCampaignService(instance, campaignServiceProvider.get());
        injectAnalyticsSessionManager(instance, analyticsSessionManagerProvider.get());
        injectAnalyticsConfigurations(instance, analyticsConfigurationsProvider.get());
        injectJsonStore(instance, jsonStoreProvider.get());
        // First of the two PreferencesApi lookups; its result goes to mPreferencesEndPoint and
        // never to preferencesEndPoint.
        injectMPreferencesEndPoint(instance, mPreferencesEndPointProvider.get());
        injectTermsOfServicesManager(instance, termsOfServicesManagerProvider.get());
        injectMErrorDisplayerFactory(instance, mErrorDisplayerFactoryProvider.get());
        injectMNabSyncServiceHandlerFactory(instance, mNabSyncServiceHandlerFactoryProvider.get());
        // FileUtils is resolved here, 20th in the sequence, even though its setter injectUtils
        // appears at the very end of the class; the order of calls, not the order of the setter
        // methods, decides when each get() runs.
        injectUtils(instance, utilsProvider.get());
        injectAuthenticationStorage(instance, authenticationStorageProvider.get());
        injectSyncConfigurationPrefHelper(instance, syncConfigurationPrefHelperProvider.get());
        injectAtpHelper(instance, atpHelperProvider.get());
        injectLooperUtils(instance, looperUtilsProvider.get());
        injectMIntentFactory(instance, mIntentFactoryProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectHuxManager(instance, huxManagerProvider.get());
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        // The String is read once at this moment and the activity keeps that reference; a
        // different value returned by a later get() does not reach the activity unless injection
        // runs again.
        injectEnvironment(instance, environmentProvider.get());
        // Each feature gate comes from its own provider, so the two fields can receive different
        // FeatureGate objects even though both share one type.
        injectOffersAppFeature(instance, offersAppFeatureProvider.get());
        injectCollectEmailNicknameAppFeature(instance, collectEmailNicknameAppFeatureProvider.get());
        injectAccountPropertiesManager(instance, accountPropertiesManagerProvider.get());
        injectAndroidSystemInfo(instance, androidSystemInfoProvider.get());
        injectAndroidAccountHelper(instance, androidAccountHelperProvider.get());
        injectPlaceholderHelper(instance, placeholderHelperProvider.get());
        injectConverter(instance, converterProvider.get());
        injectNotifierHandler(instance, notifierHandlerProvider.get());
        injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
        // Both data-class factories are resolved now, once each, so any objects the activity later
        // builds through them come from these two factory instances.
        injectDataClassesDataImplFactory(instance, dataClassesDataImplFactoryProvider.get());
        injectSelectDataClassesAdapterFactory(instance, selectDataClassesAdapterFactoryProvider.get());
        injectDataClassUtils(instance, dataClassUtilsProvider.get());
        injectPermissionManager(instance, permissionManagerProvider.get());
        injectSncConfigTaskFactory(instance, sncConfigTaskFactoryProvider.get());
        injectPreferenceManager(instance, preferenceManagerProvider.get());
        // Second PreferencesApi lookup, made long after the first at mPreferencesEndPointProvider;
        // a separate get() means the two fields are only the same object if the binding returns a
        // shared instance.
        injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
        injectAuthenticationManager(instance, authenticationManagerProvider.get());
        injectProvisioningServiceNotifier(instance, provisioningServiceNotifierProvider.get());
        injectSettingsDatabaseWrapper(instance, settingsDatabaseWrapperProvider.get());
        // Last assignment; once this returns without an exception, every one of the 49 activity
        // fields handled above has been written in this injection.
        injectPrintShopIconUtils(instance, printShopIconUtilsProvider.get());
    }

    /**
     * Stores each provider reference as given, with no null check and no call to get(), so
     * building the injector constructs none of the dependencies; a null provider surfaces only
     * later, as a NullPointerException inside injectMembers. The parameter order must match create
     * and the field list, and two same-typed pairs (PreferencesApi at positions 16 and 45,
     * FeatureGate at 30 and 31) would compile even if swapped.
     */
    public NabBaseActivity_MembersInjector(Provider<Logger2> mLogProvider, Provider<TextWrapper> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<MessageWrapper> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<String> environmentProvider, Provider<FeatureGate> offersAppFeatureProvider, Provider<FeatureGate> collectEmailNicknameAppFeatureProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<FormatUtils> converterProvider, Provider<NotifierListener> notifierHandlerProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider, Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<AtpAuthSession> authenticationManagerProvider, Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, Provider<PackageStatusListener> printShopIconUtilsProvider) {
        // Assignments follow the parameters one to one; since all 49 fields are final, leaving any
        // of them out is a compile error, which keeps this constructor and the field list in step.
        this.mLogProvider = mLogProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        // Stored like every other provider, but this reference is the very object later handed to
        // the activity, so the Provider the activity holds is the Provider passed in here.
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
        // Position alone binds this String provider to environment; a different Provider<String>
        // passed in 29th place would fill the field just the same.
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
    }

    /**
     * Static factory with the same 49 parameters in the same order. It returns the injector typed
     * as MembersInjector<NabBaseActivity>, so callers depend only on that interface. It adds no
     * checks, so each argument behaves exactly as it would passed to the constructor.
     */
    public static MembersInjector<NabBaseActivity> create(Provider<Logger2> mLogProvider, Provider<TextWrapper> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<MessageWrapper> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<String> environmentProvider, Provider<FeatureGate> offersAppFeatureProvider, Provider<FeatureGate> collectEmailNicknameAppFeatureProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<FormatUtils> converterProvider, Provider<NotifierListener> notifierHandlerProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider, Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<AtpAuthSession> authenticationManagerProvider, Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, Provider<PackageStatusListener> printShopIconUtilsProvider) {
        // Arguments are forwarded strictly by position, so a change to the constructor's parameter
        // order must be mirrored here or same-typed providers would cross without any compile
        // error.
        return new NabBaseActivity_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider, featureManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider, mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider, jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider, mErrorDisplayerFactoryProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider, authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider, looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, huxManagerProvider, localBroadcastManagerProvider, environmentProvider, offersAppFeatureProvider, collectEmailNicknameAppFeatureProvider, accountPropertiesManagerProvider, androidSystemInfoProvider, androidAccountHelperProvider, placeholderHelperProvider, converterProvider, notifierHandlerProvider, userPreferencesServiceProvider, dataClassesDataImplFactoryProvider, selectDataClassesAdapterFactoryProvider, dataClassUtilsProvider, permissionManagerProvider, sncConfigTaskFactoryProvider, preferenceManagerProvider, preferencesEndPointProvider, authenticationManagerProvider, provisioningServiceNotifierProvider, settingsDatabaseWrapperProvider, printShopIconUtilsProvider);
    }

    /**
     * Each static setter writes one activity field directly, which requires that field to be
     * visible from this package; it stores the argument as is, null included, and can be called on
     * its own to set a single field without running the whole injector.
     */
    public static void injectAccountPropertiesManager(NabBaseActivity instance, AccountPropertiesManager accountPropertiesManager) {
        instance.accountPropertiesManager = accountPropertiesManager;
    }

    public static void injectAnalytics(NabBaseActivity instance, AnalyticsService analytics) {
        instance.analytics = analytics;
    }

    public static void injectAnalyticsConfigurations(NabBaseActivity instance, AnalyticsProvider analyticsConfigurations) {
        instance.analyticsConfigurations = analyticsConfigurations;
    }

    public static void injectAnalyticsSessionManager(NabBaseActivity instance, LegacyActivityHook analyticsSessionManager) {
        instance.analyticsSessionManager = analyticsSessionManager;
    }

    public static void injectAndroidAccountHelper(NabBaseActivity instance, CloudAccountHelper androidAccountHelper) {
        instance.androidAccountHelper = androidAccountHelper;
    }

    public static void injectAndroidSystemInfo(NabBaseActivity instance, AndroidSystemInfo androidSystemInfo) {
        instance.androidSystemInfo = androidSystemInfo;
    }

    public static void injectAtpHelper(NabBaseActivity instance, AtpHelper atpHelper) {
        instance.atpHelper = atpHelper;
    }

    public static void injectAuthenticationManager(NabBaseActivity instance, AtpAuthSession authenticationManager) {
        instance.authenticationManager = authenticationManager;
    }

    public static void injectAuthenticationStorage(NabBaseActivity instance, AuthTokenStorage authenticationStorage) {
        instance.authenticationStorage = authenticationStorage;
    }

    public static void injectCampaignService(NabBaseActivity instance, DeepLinkHandler campaignService) {
        instance.campaignService = campaignService;
    }

    /**
     * Shares its parameter type with injectOffersAppFeature; only the method chosen decides which
     * activity field receives the gate.
     */
    public static void injectCollectEmailNicknameAppFeature(NabBaseActivity instance, FeatureGate collectEmailNicknameAppFeature) {
        instance.collectEmailNicknameAppFeature = collectEmailNicknameAppFeature;
    }

    public static void injectConverter(NabBaseActivity instance, FormatUtils converter) {
        instance.converter = converter;
    }

    public static void injectDataClassUtils(NabBaseActivity instance, DataClassUtils dataClassUtils) {
        instance.dataClassUtils = dataClassUtils;
    }

    public static void injectDataClassesDataImplFactory(NabBaseActivity instance, DataClassesDataImpl.Factory dataClassesDataImplFactory) {
        instance.dataClassesDataImplFactory = dataClassesDataImplFactory;
    }

    /**
     * Accepts any String, empty included; no format or value is checked before it is stored.
     */
    public static void injectEnvironment(NabBaseActivity instance, String environment) {
        instance.environment = environment;
    }

    /**
     * Takes a Provider rather than a FeatureConfig, so every later get() the activity makes is
     * answered by whichever Provider is passed here; injectMembers passes its own
     * featureManagerProvider field unchanged.
     */
    public static void injectFeatureManagerProvider(NabBaseActivity instance, Provider<FeatureConfig> featureManagerProvider) {
        instance.featureManagerProvider = featureManagerProvider;
    }

    public static void injectHuxManager(NabBaseActivity instance, HybridHuxSupport huxManager) {
        instance.huxManager = huxManager;
    }

    public static void injectJsonStore(NabBaseActivity instance, JsonStore jsonStore) {
        instance.jsonStore = jsonStore;
    }

    public static void injectLocalBroadcastManager(NabBaseActivity instance, LocalBroadcastWrapper localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }

    public static void injectLooperUtils(NabBaseActivity instance, MessageWrapper looperUtils) {
        instance.looperUtils = looperUtils;
    }

    public static void injectMActivityLauncher(NabBaseActivity instance, ActivityLauncher mActivityLauncher) {
        instance.mActivityLauncher = mActivityLauncher;
    }

    public static void injectMActivityRuntimeState(NabBaseActivity instance, ActivityRuntimeState mActivityRuntimeState) {
        instance.mActivityRuntimeState = mActivityRuntimeState;
    }

    public static void injectMApiConfigManager(NabBaseActivity instance, AppConfig mApiConfigManager) {
        instance.mApiConfigManager = mApiConfigManager;
    }

    public static void injectMBaseActivityUtils(NabBaseActivity instance, ActivityLayoutAndDialogHelper mBaseActivityUtils) {
        instance.mBaseActivityUtils = mBaseActivityUtils;
    }

    public static void injectMDialogFactory(NabBaseActivity instance, DialogFactory mDialogFactory) {
        instance.mDialogFactory = mDialogFactory;
    }

    public static void injectMErrorDisplayerFactory(NabBaseActivity instance, ErrorDisplayer.Factory mErrorDisplayerFactory) {
        instance.mErrorDisplayerFactory = mErrorDisplayerFactory;
    }

    public static void injectMIntentFactory(NabBaseActivity instance, IntentFactory mIntentFactory) {
        instance.mIntentFactory = mIntentFactory;
    }

    /**
     * injectMembers calls this before any other setter, so the activity's logger is the first
     * field written in each injection.
     */
    public static void injectMLog(NabBaseActivity instance, Logger2 mLog) {
        instance.mLog = mLog;
    }

    public static void injectMNabSyncServiceHandlerFactory(NabBaseActivity instance, NabSyncServiceHandlerFactory mNabSyncServiceHandlerFactory) {
        instance.mNabSyncServiceHandlerFactory = mNabSyncServiceHandlerFactory;
    }

    public static void injectMNabUiUtils(NabBaseActivity instance, NabUiUtils mNabUiUtils) {
        instance.mNabUiUtils = mNabUiUtils;
    }

    public static void injectMNabUtil(NabBaseActivity instance, VzNabUtil mNabUtil) {
        instance.mNabUtil = mNabUtil;
    }

    /**
     * Writes only mPreferencesEndPoint; the separate preferencesEndPoint field is set only by
     * injectPreferencesEndPoint, so setting one leaves the other as it was.
     */
    public static void injectMPreferencesEndPoint(NabBaseActivity instance, PreferencesApi mPreferencesEndPoint) {
        instance.mPreferencesEndPoint = mPreferencesEndPoint;
    }

    public static void injectNotificationManager(NabBaseActivity instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectNotifierHandler(NabBaseActivity instance, NotifierListener notifierHandler) {
        instance.notifierHandler = notifierHandler;
    }

    /**
     * Same parameter type as injectCollectEmailNicknameAppFeature; calling the wrong one compiles
     * and stores the gate in the other field.
     */
    public static void injectOffersAppFeature(NabBaseActivity instance, FeatureGate offersAppFeature) {
        instance.offersAppFeature = offersAppFeature;
    }

    public static void injectPermissionManager(NabBaseActivity instance, PermissionRequestManager permissionManager) {
        instance.permissionManager = permissionManager;
    }

    public static void injectPlaceholderHelper(NabBaseActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    public static void injectPreferenceManager(NabBaseActivity instance, PreferenceManager preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }

    /**
     * Counterpart of injectMPreferencesEndPoint for the second PreferencesApi field; the two
     * setters never touch each other's field.
     */
    public static void injectPreferencesEndPoint(NabBaseActivity instance, PreferencesApi preferencesEndPoint) {
        instance.preferencesEndPoint = preferencesEndPoint;
    }

    /**
     * injectMembers calls this last, so it runs only if every earlier get() in that pass returned
     * without throwing.
     */
    public static void injectPrintShopIconUtils(NabBaseActivity instance, PackageStatusListener printShopIconUtils) {
        instance.printShopIconUtils = printShopIconUtils;
    }

    public static void injectProvisioningServiceNotifier(NabBaseActivity instance, ProvisioningServiceNotifier provisioningServiceNotifier) {
        instance.provisioningServiceNotifier = provisioningServiceNotifier;
    }

    public static void injectSelectDataClassesAdapterFactory(NabBaseActivity instance, SelectDataClassesAdapter.Factory selectDataClassesAdapterFactory) {
        instance.selectDataClassesAdapterFactory = selectDataClassesAdapterFactory;
    }

    public static void injectSettingsDatabaseWrapper(NabBaseActivity instance, SettingsDatabaseWrapper settingsDatabaseWrapper) {
        instance.settingsDatabaseWrapper = settingsDatabaseWrapper;
    }

    public static void injectSncConfigTaskFactory(NabBaseActivity instance, SncConfigTaskFactory sncConfigTaskFactory) {
        instance.sncConfigTaskFactory = sncConfigTaskFactory;
    }

    public static void injectSyncConfigurationPrefHelper(NabBaseActivity instance, SyncSettingsManager syncConfigurationPrefHelper) {
        instance.syncConfigurationPrefHelper = syncConfigurationPrefHelper;
    }

    /**
     * The field is named termsOfServicesManager but receives a TermsOfServiceManager.
     */
    public static void injectTermsOfServicesManager(NabBaseActivity instance, TermsOfServiceManager termsOfServicesManager) {
        instance.termsOfServicesManager = termsOfServicesManager;
    }

    public static void injectTextUtils(NabBaseActivity instance, TextWrapper textUtils) {
        instance.textUtils = textUtils;
    }

    public static void injectUserPreferencesService(NabBaseActivity instance, UserPreferencesService userPreferencesService) {
        instance.userPreferencesService = userPreferencesService;
    }

    public static void injectAnalyticsProfileExtras(NabBaseActivity instance, AnalyticsProfileExtras analyticsProfileExtras) {
        instance.analyticsProfileExtras = analyticsProfileExtras;
    }

    public static void injectUserTypeUtils(NabBaseActivity instance, UserTypeUtils userTypeUtils) {
        instance.userTypeUtils = userTypeUtils;
    }

    public static void injectAutoProvisionAnalytics(NabBaseActivity instance, AutoProvisionAnalytics autoProvisionAnalytics) {
        instance.autoProvisionAnalytics = autoProvisionAnalytics;
    }

    public static void injectAutoRestoreService(NabBaseActivity instance, AutoRestoreService autoRestoreService) {
        instance.autoRestoreService = autoRestoreService;
    }

    public static void injectPasswordManagerService(NabBaseActivity instance, PasswordManagerService passwordManagerService) {
        instance.passwordManagerService = passwordManagerService;
    }

    public static void injectBetaLabFeatureConfiguration(NabBaseActivity instance, BetaLabFeatureConfiguration betaLabFeatureConfiguration) {
        instance.betaLabFeatureConfiguration = betaLabFeatureConfiguration;
    }

    public static void injectBuild(NabBaseActivity instance, Build2 build) {
        instance.build = build;
    }

    public static void injectPrepayOfferSelectionRouter(NabBaseActivity instance, PrepayOfferSelectionRouter prepayOfferSelectionRouter) {
        instance.prepayOfferSelectionRouter = prepayOfferSelectionRouter;
    }

    /**
     * Used by injectMembers for the FileUtils provider, 20th in its sequence, even though the
     * method sits at the end of this class.
     */
    public static void injectUtils(NabBaseActivity instance, FileUtils utils) {
        instance.utils = utils;
    }
}
