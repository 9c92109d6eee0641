/*
 * Fills the dependency fields of a SignUpFlowStepDataClasses activity that already exists, using
 * 53 providers held by one injector object. create passes its arguments to the constructor, which
 * only stores them, so nothing is resolved until injectMembers is called with an activity.
 * injectMembers then calls get on each provider and hands the result to a static setter. The first
 * 49 calls go through NabBaseActivity_MembersInjector for inherited fields, and the last four go
 * through this class's own setters for fields of the activity itself. One provider,
 * featureManagerProvider, is passed on without calling get, and because the static setters are
 * public, a single field can also be set without building an injector.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImplFactory;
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

/**
 * Sets the injected fields of SignUpFlowStepDataClasses from a fixed set of providers. The
 * activity is created by the platform, not by the injector, so its fields are filled after it
 * exists rather than through its constructor.
 */
public final class SignUpFlowStepDataClassesActivity_MembersInjector implements MembersInjector<SignUpFlowStepDataClasses> {
    /**
     * Every provider field is final and assigned once in the constructor, so one injector hands
     * the same providers to every activity it fills. Whether get returns a fresh object or a
     * shared one on each call depends on how each provider is bound, not on this class.
     */
    private final javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final javax.inject.Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> androidSystemInfoProvider;
    private final javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final javax.inject.Provider<DialogFactory> mDialogFactoryProvider;
    private final javax.inject.Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> mApiConfigManagerProvider;
    private final javax.inject.Provider<Logger2> mLogProvider;
    private final javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;
    private final javax.inject.Provider<NabUiUtils> mNabUiUtilsProvider;
    private final javax.inject.Provider<VzNabUtil> mNabUtilProvider;
    /**
     * This is one of two PreferencesApi providers. It feeds injectMPreferencesEndPoint, while
     * preferencesEndPointProvider feeds injectPreferencesEndPoint, and each is read separately on
     * every injection.
     */
    private final javax.inject.Provider<PreferencesApi> mPreferencesEndPointProvider;
    /**
     * This provider is read only in the trailing group of injectMembers, for this class's own
     * mPermissionManager field. That happens after permissionManagerProvider has already been read
     * for the inherited setter.
     */
    private final javax.inject.Provider<PermissionRequestManager> mPermissionManagerProvider;
    private final javax.inject.Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final javax.inject.Provider<TextWrapper> textUtilsProvider;
    /**
     * Unlike every other field, this provider is never resolved during injection. The activity
     * receives the Provider<FeatureConfig> itself and decides when to call get.
     */
    private final javax.inject.Provider<FeatureConfig> featureManagerProvider;
    private final javax.inject.Provider<AnalyticsService> analyticsProvider;
    private final javax.inject.Provider<DeepLinkHandler> campaignServiceProvider;
    private final javax.inject.Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final javax.inject.Provider<AnalyticsProvider> analyticsConfigurationsProvider;
    private final javax.inject.Provider<JsonStore> jsonStoreProvider;
    private final javax.inject.Provider<FileUtils> utilsProvider;
    private final javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider;
    private final javax.inject.Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider;
    private final javax.inject.Provider<AtpHelper> atpHelperProvider;
    private final javax.inject.Provider<MessageWrapper> looperUtilsProvider;
    private final javax.inject.Provider<IntentFactory> mIntentFactoryProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    private final javax.inject.Provider<HybridHuxSupport> huxManagerProvider;
    private final javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    /**
     * A bare Provider<String> says nothing about which string it supplies. The value passed to
     * injectEnvironment therefore rests entirely on the binding behind this provider.
     */
    private final javax.inject.Provider<String> environmentProvider;
    /**
     * This provider and collectEmailNicknameAppFeatureProvider share the type FeatureGate. Only
     * their positions, 30 and 31 in create and the constructor, keep each gate on its own
     * inherited setter.
     */
    private final javax.inject.Provider<FeatureGate> offersAppFeatureProvider;
    private final javax.inject.Provider<FeatureGate> collectEmailNicknameAppFeatureProvider;
    private final javax.inject.Provider<CloudAccountHelper> androidAccountHelperProvider;
    /**
     * This provider feeds NabBaseActivity_MembersInjector.injectPlaceholderHelper.
     * placeholderHelperProvider2, of the same ResourceFormatter type, feeds this class's own
     * injectPlaceholderHelper instead.
     */
    private final javax.inject.Provider<ResourceFormatter> placeholderHelperProvider;
    private final javax.inject.Provider<FormatUtils> converterProvider;
    private final javax.inject.Provider<NotifierListener> notifierHandlerProvider;
    private final javax.inject.Provider<UserPreferencesService> userPreferencesServiceProvider;
    /**
     * DataClassesDataImpl.Factory here and DataClassesDataImplFactory on
     * dataclassesDataImplFactoryProvider are distinct types. Their field names differ only in the
     * case of one letter, but because the types differ, mixing the two up is rejected at compile
     * time, unlike the same-typed pairs.
     */
    private final javax.inject.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    private final javax.inject.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    private final javax.inject.Provider<DataClassUtils> dataClassUtilsProvider;
    /**
     * This provider is read for the inherited setter injectPermissionManager, and the same type is
     * read again from mPermissionManagerProvider. Whether the two fields end up holding one object
     * depends on the bindings behind these two providers.
     */
    private final javax.inject.Provider<PermissionRequestManager> permissionManagerProvider;
    private final javax.inject.Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider;
    private final javax.inject.Provider<PreferenceManager> preferenceManagerProvider;
    private final javax.inject.Provider<PreferencesApi> preferencesEndPointProvider;
    private final javax.inject.Provider<AtpAuthSession> authenticationManagerProvider;
    private final javax.inject.Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider;
    private final javax.inject.Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;
    private final javax.inject.Provider<PackageStatusListener> printShopIconUtilsProvider;
    /**
     * This provider's value is stored only in this class's selectDataClassesListener field,
     * through the static setter below.
     */
    private final javax.inject.Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider;
    private final javax.inject.Provider<DataClassesDataImplFactory> dataclassesDataImplFactoryProvider;
    private final javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2;

    /**
     * Each provider except featureManagerProvider gets one get call per invocation, and the result
     * is written straight into the given activity. Calling this twice on one instance re-reads
     * every provider and overwrites each field. No value is checked for null here: a null from a
     * provider is passed on unchanged.
     */
    public void injectMembers(SignUpFlowStepDataClasses instance) {
        // Each get runs just before its setter. If a provider throws, the fields set on earlier
        // lines stay set and the later ones keep whatever they held before, so a failure part-way
        // leaves a partly filled activity.
        NabBaseActivity_MembersInjector.injectMLog(instance, this.mLogProvider.get());
        NabBaseActivity_MembersInjector.injectTextUtils(instance, textUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(instance, this.mApiConfigManagerProvider.get());
        // The provider object itself is passed, with no get call, so no FeatureConfig is built
        // during injection. Each later get the activity makes on it goes back to the binding.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(instance, this.featureManagerProvider);
        NabBaseActivity_MembersInjector.injectMNabUtil(instance, this.mNabUtilProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(instance, this.mNabUiUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(instance, this.mBaseActivityUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(instance, this.mActivityLauncherProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(instance, this.mActivityRuntimeStateProvider.get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(instance, this.mDialogFactoryProvider.get());
        // The four analytics-related types in this run (AnalyticsService, DeepLinkHandler,
        // LegacyActivityHook, AnalyticsProvider) are all different. A misordered argument among
        // them in create therefore fails to compile rather than silently crossing values.
        NabBaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
        NabBaseActivity_MembersInjector.injectCampaignService(instance, campaignServiceProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(instance, analyticsSessionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(instance, analyticsConfigurationsProvider.get());
        NabBaseActivity_MembersInjector.injectJsonStore(instance, jsonStoreProvider.get());
        // This is the first of two PreferencesApi lookups; the second is on the
        // preferencesEndPointProvider line further down. The two go to differently named inherited
        // setters and must not be exchanged.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(instance, this.mPreferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(instance, this.termsOfServicesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(instance, this.mErrorDisplayerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(instance, this.mNabSyncServiceHandlerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectUtils(instance, utilsProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(instance, authenticationStorageProvider.get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(instance, syncConfigurationPrefHelperProvider.get());
        NabBaseActivity_MembersInjector.injectAtpHelper(instance, atpHelperProvider.get());
        NabBaseActivity_MembersInjector.injectLooperUtils(instance, looperUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(instance, this.mIntentFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectHuxManager(instance, huxManagerProvider.get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        // The String handed to injectEnvironment is whatever the String binding supplies,
        // including null, which is passed through without any check here.
        NabBaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
        // offersAppFeatureProvider must feed injectOffersAppFeature, and
        // collectEmailNicknameAppFeatureProvider must feed injectCollectEmailNicknameAppFeature.
        // Both are FeatureGate, so reversing them anywhere from create onward still compiles and
        // gives each field the other gate.
        NabBaseActivity_MembersInjector.injectOffersAppFeature(instance, offersAppFeatureProvider.get());
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(instance, collectEmailNicknameAppFeatureProvider.get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(instance, this.accountPropertiesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(instance, this.androidSystemInfoProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(instance, androidAccountHelperProvider.get());
        // This is the first of two ResourceFormatter lookups and goes to the inherited
        // placeholderHelper setter. The one at the end of the method goes to this class's own
        // setter of the same name.
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(instance, placeholderHelperProvider.get());
        NabBaseActivity_MembersInjector.injectConverter(instance, converterProvider.get());
        NabBaseActivity_MembersInjector.injectNotifierHandler(instance, notifierHandlerProvider.get());
        NabBaseActivity_MembersInjector.injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
        // This line reads the DataClassesDataImpl.Factory provider for the inherited setter. Do
        // not confuse it with dataclassesDataImplFactoryProvider, which supplies a different type
        // for this class's own field.
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(instance, dataClassesDataImplFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(instance, selectDataClassesAdapterFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(instance, dataClassUtilsProvider.get());
        // This is the inherited permissionManager, filled from permissionManagerProvider. The
        // mPermissionManager line further down reads a separate provider of the same type.
        NabBaseActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(instance, sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(instance, preferenceManagerProvider.get());
        // This is the second PreferencesApi lookup, kept apart from the
        // mPreferencesEndPointProvider line above by provider and by setter name.
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(instance, this.provisioningServiceNotifierProvider.get());
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(instance, this.settingsDatabaseWrapperProvider.get());
        // This is the last inherited setter. Everything after this line writes fields through this
        // class's own static methods, so those writes happen only after every base-class field is
        // in place.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(instance, this.printShopIconUtilsProvider.get());
        // Four fields of SignUpFlowStepDataClasses itself are set from here, each through a public
        // static setter defined below. Other code can call those setters directly to set one field
        // without a full injector.
        injectMPermissionManager(instance, this.mPermissionManagerProvider.get());
        injectSelectDataClassesListener(instance, selectDataClassesListenerProvider.get());
        // dataclassesDataImplFactoryProvider, with a lowercase c, supplies a
        // DataClassesDataImplFactory. It is not the DataClassesDataImpl.Factory provider that was
        // read for the inherited setter above.
        injectDataclassesDataImplFactory(instance, dataclassesDataImplFactoryProvider.get());
        // This runs after the inherited injectPlaceholderHelper. If instance.placeholderHelper
        // resolves to the same field that setter wrote, the value from placeholderHelperProvider2
        // replaces the one from placeholderHelperProvider.
        injectPlaceholderHelper(instance, placeholderHelperProvider2.get());
    }

    /**
     * The parameters come in the same order as the calls in injectMembers, not the order of the
     * field declarations. Several share one type: two FeatureGate, two PreferencesApi and two
     * ResourceFormatter. The compiler will not catch two of
     * them swapped, so keep create and this constructor in exact step.
     */
    public SignUpFlowStepDataClassesActivity_MembersInjector(javax.inject.Provider<Logger2> mLogProvider, javax.inject.Provider<TextWrapper> textUtilsProvider, javax.inject.Provider<AppConfig> mApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> featureManagerProvider, javax.inject.Provider<VzNabUtil> mNabUtilProvider, javax.inject.Provider<NabUiUtils> mNabUiUtilsProvider, javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider, javax.inject.Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, javax.inject.Provider<DialogFactory> mDialogFactoryProvider, javax.inject.Provider<AnalyticsService> analyticsProvider, javax.inject.Provider<DeepLinkHandler> campaignServiceProvider, javax.inject.Provider<LegacyActivityHook> analyticsSessionManagerProvider, javax.inject.Provider<AnalyticsProvider> analyticsConfigurationsProvider, javax.inject.Provider<JsonStore> jsonStoreProvider, javax.inject.Provider<PreferencesApi> mPreferencesEndPointProvider, javax.inject.Provider<TermsOfServiceManager> termsOfServicesManagerProvider, javax.inject.Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider, javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, javax.inject.Provider<FileUtils> utilsProvider, javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider, javax.inject.Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, javax.inject.Provider<AtpHelper> atpHelperProvider, javax.inject.Provider<MessageWrapper> looperUtilsProvider, javax.inject.Provider<IntentFactory> mIntentFactoryProvider, javax.inject.Provider<NotificationManager> notificationManagerProvider, javax.inject.Provider<HybridHuxSupport> huxManagerProvider, javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, javax.inject.Provider<String> environmentProvider, javax.inject.Provider<FeatureGate> offersAppFeatureProvider, javax.inject.Provider<FeatureGate> collectEmailNicknameAppFeatureProvider, javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider, javax.inject.Provider<AndroidSystemInfo> androidSystemInfoProvider, javax.inject.Provider<CloudAccountHelper> androidAccountHelperProvider, javax.inject.Provider<ResourceFormatter> placeholderHelperProvider, javax.inject.Provider<FormatUtils> converterProvider, javax.inject.Provider<NotifierListener> notifierHandlerProvider, javax.inject.Provider<UserPreferencesService> userPreferencesServiceProvider, javax.inject.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider, javax.inject.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, javax.inject.Provider<DataClassUtils> dataClassUtilsProvider, javax.inject.Provider<PermissionRequestManager> permissionManagerProvider, javax.inject.Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, javax.inject.Provider<PreferenceManager> preferenceManagerProvider, javax.inject.Provider<PreferencesApi> preferencesEndPointProvider, javax.inject.Provider<AtpAuthSession> authenticationManagerProvider, javax.inject.Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, javax.inject.Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, javax.inject.Provider<PackageStatusListener> printShopIconUtilsProvider, javax.inject.Provider<PermissionRequestManager> mPermissionManagerProvider, javax.inject.Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider, javax.inject.Provider<DataClassesDataImplFactory> dataclassesDataImplFactoryProvider, javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2) {
        // Each assignment only stores the provider and calls no get, so building the injector
        // resolves nothing. A null argument shows up only when injectMembers calls get on it, with
        // a NullPointerException.
        this.mLogProvider = mLogProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        // This provider is stored like the rest, but injectMembers later passes it to the activity
        // unresolved.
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
        // permissionManagerProvider is parameter 42 and mPermissionManagerProvider is parameter
        // 50, both PermissionRequestManager. Exchanging them compiles and sends each manager to
        // the other field.
        this.mPermissionManagerProvider = mPermissionManagerProvider;
        this.selectDataClassesListenerProvider = selectDataClassesListenerProvider;
        this.dataclassesDataImplFactoryProvider = dataclassesDataImplFactoryProvider;
        // This is the last of 53 assignments. A new dependency needs a field, a constructor
        // parameter, a matching argument in create and a call in injectMembers; without all four
        // it is never read or never set.
        this.placeholderHelperProvider2 = placeholderHelperProvider2;
    }

    /**
     * This method only forwards its 53 arguments to the constructor in the same order. It returns
     * the result typed as the MembersInjector interface, so callers never depend on this concrete
     * class.
     */
    public static MembersInjector<SignUpFlowStepDataClasses> create(javax.inject.Provider<Logger2> mLogProvider, javax.inject.Provider<TextWrapper> textUtilsProvider, javax.inject.Provider<AppConfig> mApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> featureManagerProvider, javax.inject.Provider<VzNabUtil> mNabUtilProvider, javax.inject.Provider<NabUiUtils> mNabUiUtilsProvider, javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, javax.inject.Provider<ActivityLauncher> mActivityLauncherProvider, javax.inject.Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, javax.inject.Provider<DialogFactory> mDialogFactoryProvider, javax.inject.Provider<AnalyticsService> analyticsProvider, javax.inject.Provider<DeepLinkHandler> campaignServiceProvider, javax.inject.Provider<LegacyActivityHook> analyticsSessionManagerProvider, javax.inject.Provider<AnalyticsProvider> analyticsConfigurationsProvider, javax.inject.Provider<JsonStore> jsonStoreProvider, javax.inject.Provider<PreferencesApi> mPreferencesEndPointProvider, javax.inject.Provider<TermsOfServiceManager> termsOfServicesManagerProvider, javax.inject.Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider, javax.inject.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, javax.inject.Provider<FileUtils> utilsProvider, javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider, javax.inject.Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, javax.inject.Provider<AtpHelper> atpHelperProvider, javax.inject.Provider<MessageWrapper> looperUtilsProvider, javax.inject.Provider<IntentFactory> mIntentFactoryProvider, javax.inject.Provider<NotificationManager> notificationManagerProvider, javax.inject.Provider<HybridHuxSupport> huxManagerProvider, javax.inject.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, javax.inject.Provider<String> environmentProvider, javax.inject.Provider<FeatureGate> offersAppFeatureProvider, javax.inject.Provider<FeatureGate> collectEmailNicknameAppFeatureProvider, javax.inject.Provider<AccountPropertiesManager> accountPropertiesManagerProvider, javax.inject.Provider<AndroidSystemInfo> androidSystemInfoProvider, javax.inject.Provider<CloudAccountHelper> androidAccountHelperProvider, javax.inject.Provider<ResourceFormatter> placeholderHelperProvider, javax.inject.Provider<FormatUtils> converterProvider, javax.inject.Provider<NotifierListener> notifierHandlerProvider, javax.inject.Provider<UserPreferencesService> userPreferencesServiceProvider, javax.inject.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider, javax.inject.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, javax.inject.Provider<DataClassUtils> dataClassUtilsProvider, javax.inject.Provider<PermissionRequestManager> permissionManagerProvider, javax.inject.Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, javax.inject.Provider<PreferenceManager> preferenceManagerProvider, javax.inject.Provider<PreferencesApi> preferencesEndPointProvider, javax.inject.Provider<AtpAuthSession> authenticationManagerProvider, javax.inject.Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, javax.inject.Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, javax.inject.Provider<PackageStatusListener> printShopIconUtilsProvider, javax.inject.Provider<PermissionRequestManager> mPermissionManagerProvider, javax.inject.Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider, javax.inject.Provider<DataClassesDataImplFactory> dataclassesDataImplFactoryProvider, javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2) {
        // The arguments must mirror the parameter list position for position. For example,
        // placeholderHelperProvider is argument 35 and placeholderHelperProvider2 is argument 53;
        // swapping them still compiles but crosses the two ResourceFormatter values.
        MembersInjector<SignUpFlowStepDataClasses> signUpFlowStepDataClassesActivity_MembersInjector = new SignUpFlowStepDataClassesActivity_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider, featureManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider, mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider, jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider, mErrorDisplayerFactoryProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider, authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider, looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, huxManagerProvider, localBroadcastManagerProvider, environmentProvider, offersAppFeatureProvider, collectEmailNicknameAppFeatureProvider, accountPropertiesManagerProvider, androidSystemInfoProvider, androidAccountHelperProvider, placeholderHelperProvider, converterProvider, notifierHandlerProvider, userPreferencesServiceProvider, dataClassesDataImplFactoryProvider, selectDataClassesAdapterFactoryProvider, dataClassUtilsProvider, permissionManagerProvider, sncConfigTaskFactoryProvider, preferenceManagerProvider, preferencesEndPointProvider, authenticationManagerProvider, provisioningServiceNotifierProvider, settingsDatabaseWrapperProvider, printShopIconUtilsProvider, mPermissionManagerProvider, selectDataClassesListenerProvider, dataclassesDataImplFactoryProvider, placeholderHelperProvider2);
        return signUpFlowStepDataClassesActivity_MembersInjector;
    }

    /**
     * The value is written straight into the field, so the field must be reachable from this
     * package. Whatever is passed, null included, is stored as given.
     */
    public static void injectDataclassesDataImplFactory(SignUpFlowStepDataClasses instance, DataClassesDataImplFactory dataclassesDataImplFactory) {
        instance.dataclassesDataImplFactory = dataclassesDataImplFactory;
    }

    /**
     * A PermissionRequestManager goes to this class's mPermissionManager. The inherited
     * permissionManager takes its PermissionRequestManager through a separate provider.
     */
    public static void injectMPermissionManager(SignUpFlowStepDataClasses instance, PermissionRequestManager mPermissionManager) {
        // This is a plain assignment with no check: a null manager is stored as null, and a null
        // instance throws NullPointerException here.
        instance.mPermissionManager = mPermissionManager;
    }

    /**
     * In injectMembers this receives the value from placeholderHelperProvider2, never from
     * placeholderHelperProvider, which goes to the inherited setter of the same name.
     */
    public static void injectPlaceholderHelper(SignUpFlowStepDataClasses instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    /**
     * injectMembers calls this second of the four subclass setters, after mPermissionManager and
     * before dataclassesDataImplFactory. The listener is stored exactly as given.
     */
    public static void injectSelectDataClassesListener(SignUpFlowStepDataClasses instance, SignUpFlowSelectDataClassesListener selectDataClassesListener) {
        instance.selectDataClassesListener = selectDataClassesListener;
    }
}
