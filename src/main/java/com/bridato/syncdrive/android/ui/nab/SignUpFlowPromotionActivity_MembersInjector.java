/*
 * Fills the dependency fields of a SignUpFlowPromotionActivity from 54 providers, using Dagger's
 * MembersInjector style. The static create factory and the constructor take the providers in one
 * fixed order and keep each in a final field; nothing else is stored. When injectMembers runs on
 * an activity, it asks the providers for values and hands each value to a static setter: first 53
 * setters on NabBaseActivity_MembersInjector, then this class's own injectPlaceholderHelper. The
 * setters run in a fixed sequence, and the activity's own ResourceFormatter field is always
 * written last. One provider, featureManagerProvider, is passed on as a provider instead of being
 * resolved.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.minonia.android.authentication.atp.AtpAuthSession;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.features.FeatureGate;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.minonia.mockable.android.text.TextWrapper;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.UserTypeUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.util.Converter;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayerFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.notification.NotificationManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2;
import com.minonia.mockable.android.text.MockableTextUtils;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.minonia.android.tos.TermsOfServiceManager;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.analytics.AnalyticsProfileExtras;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration;
import com.minonia.android.features.notifier.NotifierHandler;
import com.minonia.android.features.passwordmanager.PasswordManagerService;
import com.minonia.android.features.snc.SncConfigTask.SncConfigTaskFactory;
import com.minonia.android.autoprovision.analytics.AutoProvisionAnalytics;
import com.minonia.android.autorestore.AutoRestoreService;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.minonia.android.accounts.CloudAccountHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Implements MembersInjector without a type argument, while create hands it out as
 * MembersInjector<SignUpFlowPromotionActivity>, so callers holding the typed form reach
 * injectMembers through the Object overload. All state is the final provider fields set once in
 * the constructor. injectMembers only reads them, so one injector can fill any number of
 * activities, calling get on the providers again for each one.
 */
public final class SignUpFlowPromotionActivity_MembersInjector
    implements MembersInjector {
  /**
   * Supplies the Logger handed to injectMLog. It is the first provider resolved in injectMembers,
   * so if it fails, no field of the activity has been written yet.
   */
  private final Provider<Logger> mLogProvider;

  private final Provider<TextWrapper> textUtilsProvider;

  private final Provider<AppConfig> mApiConfigManagerProvider;

  /**
   * Unlike the other providers, this one is never resolved here. injectMembers passes the provider
   * object itself to injectFeatureManagerProvider, so no FeatureConfig is obtained during
   * injection; the code that later reads that field decides when to call get.
   */
  private final Provider<FeatureConfig> featureManagerProvider;

  private final Provider<VzNabUtil> mNabUtilProvider;

  private final Provider<NabUiUtils> mNabUiUtilsProvider;

  private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;

  private final Provider<ActivityLauncher> mActivityLauncherProvider;

  private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;

  private final Provider<DialogFactory> mDialogFactoryProvider;

  private final Provider<AnalyticsService> analyticsProvider;

  private final Provider<CampaignService> campaignServiceProvider;

  private final Provider<AnalyticsSessionManager> analyticsSessionManagerProvider;

  private final Provider<AnalyticsProvider> analyticsConfigurationsProvider;

  private final Provider<JsonStore> jsonStoreProvider;

  /**
   * One of two PreferencesEndPoint providers. This one feeds injectMPreferencesEndPoint, while
   * preferencesEndPointProvider feeds injectPreferencesEndPoint. Both have the same type, so
   * swapping their constructor arguments still compiles.
   */
  private final Provider<PreferencesEndPoint> mPreferencesEndPointProvider;

  private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;

  private final Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider;

  private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;

  private final Provider<FileUtils> utilsProvider;

  private final Provider<AuthTokenStorage> authenticationStorageProvider;

  /**
   * Yields a SyncSettingsManager, which injectMembers passes to injectSyncConfigurationPrefHelper.
   */
  private final Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider;

  private final Provider<AtpHelper> atpHelperProvider;

  /**
   * Yields a MessageWrapper, which is what injectLooperUtils receives.
   */
  private final Provider<MessageWrapper> looperUtilsProvider;

  private final Provider<IntentFactory> mIntentFactoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider;

  private final Provider<HybridHuxSupport> huxManagerProvider;

  private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;

  /**
   * Supplies a plain String for injectEnvironment. Because the type is only String, the compiler
   * cannot tell this argument apart from any other String provider; its position in the
   * constructor is what routes it.
   */
  private final Provider<String> environmentProvider;

  /**
   * First of two FeatureGate providers. It feeds injectOffersAppFeature, and
   * collectEmailNicknameAppFeatureProvider feeds injectCollectEmailNicknameAppFeature. Since both
   * share a type, only argument position keeps the two gates from being swapped.
   */
  private final Provider<FeatureGate> offersAppFeatureProvider;

  private final Provider<FeatureGate> collectEmailNicknameAppFeatureProvider;

  private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;

  private final Provider<AndroidSystemInfo> androidSystemInfoProvider;

  private final Provider<CloudAccountHelper> androidAccountHelperProvider;

  /**
   * Resolved with its own get call, separately from placeholderHelperProvider2. The two
   * ResourceFormatter fields receive whatever each provider returns, and nothing in this class
   * makes them the same object.
   */
  private final Provider<ResourceFormatter> placeholderHelperProvider;

  /**
   * Yields a FormatUtils, which is passed to injectConverter.
   */
  private final Provider<FormatUtils> converterProvider;

  private final Provider<UserTypeUtils> userTypeUtilsProvider;

  private final Provider<NotifierHandler> notifierHandlerProvider;

  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  /**
   * Hands over a factory type rather than a DataClassesDataImpl itself; the adapter provider below
   * follows the same pattern.
   */
  private final Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;

  private final Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;

  private final Provider<DataClassUtils> dataClassUtilsProvider;

  private final Provider<PermissionRequestManager> permissionManagerProvider;

  private final Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider;

  private final Provider<AutoProvisionAnalytics> autoProvisionAnalyticsProvider;

  private final Provider<AutoRestoreService> autoRestoreServiceProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<PasswordManagerService> passwordManagerServiceProvider;

  private final Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider;

  /**
   * Second PreferencesEndPoint provider. It is resolved near the end of injectMembers for
   * injectPreferencesEndPoint, independently of mPreferencesEndPointProvider.
   */
  private final Provider<PreferencesEndPoint> preferencesEndPointProvider;

  /**
   * Yields an AtpAuthSession, which goes to injectAuthenticationManager.
   */
  private final Provider<AtpAuthSession> authenticationManagerProvider;

  /**
   * Last provider bound for the base-class setters. Its value is set just before the activity's
   * own ResourceFormatter field.
   */
  private final Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider;

  /**
   * This is a second ResourceFormatter provider. placeholderHelperProvider fills the field
   * inherited from NabBaseActivity, while this one fills the field SignUpFlowPromotionActivity
   * declares. Each slot can therefore be bound on its own.
   */
  private final Provider<ResourceFormatter> placeholderHelperProvider2;

  /**
   * Parameter order has to match the order in create and the order of the field assignments.
   * Several parameters share a type (AppFeature, PreferencesEndPoint, ResourceFormatter), so a
   * reordering there is not caught by the type checker.
   */
  public SignUpFlowPromotionActivity_MembersInjector(
      Provider<Logger> mLogProvider,
      Provider<TextWrapper> textUtilsProvider,
      Provider<AppConfig> mApiConfigManagerProvider,
      Provider<FeatureConfig> featureManagerProvider,
      Provider<VzNabUtil> mNabUtilProvider,
      Provider<NabUiUtils> mNabUiUtilsProvider,
      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
      Provider<ActivityLauncher> mActivityLauncherProvider,
      Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
      Provider<DialogFactory> mDialogFactoryProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<CampaignService> campaignServiceProvider,
      Provider<AnalyticsSessionManager> analyticsSessionManagerProvider,
      Provider<AnalyticsProvider> analyticsConfigurationsProvider,
      Provider<JsonStore> jsonStoreProvider,
      Provider<PreferencesEndPoint> mPreferencesEndPointProvider,
      Provider<TermsOfServiceManager> termsOfServicesManagerProvider,
      Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider,
      Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider,
      Provider<FileUtils> utilsProvider,
      Provider<AuthTokenStorage> authenticationStorageProvider,
      Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider,
      Provider<AtpHelper> atpHelperProvider,
      Provider<MessageWrapper> looperUtilsProvider,
      Provider<IntentFactory> mIntentFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider,
      Provider<HybridHuxSupport> huxManagerProvider,
      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
      Provider<String> environmentProvider,
      Provider<FeatureGate> offersAppFeatureProvider,
      Provider<FeatureGate> collectEmailNicknameAppFeatureProvider,
      Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
      Provider<AndroidSystemInfo> androidSystemInfoProvider,
      Provider<CloudAccountHelper> androidAccountHelperProvider,
      Provider<ResourceFormatter> placeholderHelperProvider,
      Provider<FormatUtils> converterProvider,
      Provider<UserTypeUtils> userTypeUtilsProvider,
      Provider<NotifierHandler> notifierHandlerProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider,
      Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider,
      Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider,
      Provider<DataClassUtils> dataClassUtilsProvider,
      Provider<PermissionRequestManager> permissionManagerProvider,
      Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider,
      Provider<AutoProvisionAnalytics> autoProvisionAnalyticsProvider,
      Provider<AutoRestoreService> autoRestoreServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<PasswordManagerService> passwordManagerServiceProvider,
      Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider,
      Provider<PreferencesEndPoint> preferencesEndPointProvider,
      Provider<AtpAuthSession> authenticationManagerProvider,
      Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider,
      Provider<ResourceFormatter> placeholderHelperProvider2) {
    // Stores each provider as given, with no null checks and without calling get, so building the
    // injector creates none of the dependencies. A null provider is accepted here and only fails
    // with a NullPointerException when injectMembers calls get on it. The exception is
    // featureManagerProvider, which is forwarded unchanged and never dereferenced in this class.
    this.mLogProvider = mLogProvider;
    this.textUtilsProvider = textUtilsProvider;
    this.mApiConfigManagerProvider = mApiConfigManagerProvider;
    // Kept as a provider because injectMembers forwards it unresolved.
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
    // Same type as preferencesEndPointProvider, which is assigned further down. Here the field
    // names keep them apart; in the parameter list only their positions do.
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
    this.analyticsProfileExtrasProvider = analyticsProfileExtrasProvider;
    this.huxManagerProvider = huxManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    // The String environment provider. Its position in the parameter list is its only guard
    // against being mixed up with another String provider.
    this.environmentProvider = environmentProvider;
    this.offersAppFeatureProvider = offersAppFeatureProvider;
    // Same type as the field just above. Only the caller's argument order decides which gate lands
    // here.
    this.collectEmailNicknameAppFeatureProvider = collectEmailNicknameAppFeatureProvider;
    this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
    this.androidSystemInfoProvider = androidSystemInfoProvider;
    this.androidAccountHelperProvider = androidAccountHelperProvider;
    // Provider for the ResourceFormatter passed to the base setter. The other ResourceFormatter
    // provider is stored on the last line of the constructor.
    this.placeholderHelperProvider = placeholderHelperProvider;
    this.converterProvider = converterProvider;
    this.userTypeUtilsProvider = userTypeUtilsProvider;
    this.notifierHandlerProvider = notifierHandlerProvider;
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
    this.dataClassesDataImplFactoryProvider = dataClassesDataImplFactoryProvider;
    this.selectDataClassesAdapterFactoryProvider = selectDataClassesAdapterFactoryProvider;
    this.dataClassUtilsProvider = dataClassUtilsProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.sncConfigTaskFactoryProvider = sncConfigTaskFactoryProvider;
    this.autoProvisionAnalyticsProvider = autoProvisionAnalyticsProvider;
    this.autoRestoreServiceProvider = autoRestoreServiceProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.passwordManagerServiceProvider = passwordManagerServiceProvider;
    this.betaLabFeatureConfigurationProvider = betaLabFeatureConfigurationProvider;
    this.preferencesEndPointProvider = preferencesEndPointProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.provisioningServiceNotifierProvider = provisioningServiceNotifierProvider;
    // Assigned last, matching its place as the final parameter and as the final setter in
    // injectMembers.
    this.placeholderHelperProvider2 = placeholderHelperProvider2;
  }

  /**
   * Static factory that only forwards its 54 arguments, in the same order, to the constructor, and
   * returns the result typed as MembersInjector<SignUpFlowPromotionActivity>. Each call builds a
   * new injector, and no provider is resolved until injectMembers runs.
   */
  public static MembersInjector<SignUpFlowPromotionActivity> create(
      Provider<Logger> mLogProvider,
      Provider<TextWrapper> textUtilsProvider,
      Provider<AppConfig> mApiConfigManagerProvider,
      Provider<FeatureConfig> featureManagerProvider,
      Provider<VzNabUtil> mNabUtilProvider,
      Provider<NabUiUtils> mNabUiUtilsProvider,
      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
      Provider<ActivityLauncher> mActivityLauncherProvider,
      Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
      Provider<DialogFactory> mDialogFactoryProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<CampaignService> campaignServiceProvider,
      Provider<AnalyticsSessionManager> analyticsSessionManagerProvider,
      Provider<AnalyticsProvider> analyticsConfigurationsProvider,
      Provider<JsonStore> jsonStoreProvider,
      Provider<PreferencesEndPoint> mPreferencesEndPointProvider,
      Provider<TermsOfServiceManager> termsOfServicesManagerProvider,
      Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider,
      Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider,
      Provider<FileUtils> utilsProvider,
      Provider<AuthTokenStorage> authenticationStorageProvider,
      Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider,
      Provider<AtpHelper> atpHelperProvider,
      Provider<MessageWrapper> looperUtilsProvider,
      Provider<IntentFactory> mIntentFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider,
      Provider<HybridHuxSupport> huxManagerProvider,
      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
      Provider<String> environmentProvider,
      Provider<FeatureGate> offersAppFeatureProvider,
      Provider<FeatureGate> collectEmailNicknameAppFeatureProvider,
      Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
      Provider<AndroidSystemInfo> androidSystemInfoProvider,
      Provider<CloudAccountHelper> androidAccountHelperProvider,
      Provider<ResourceFormatter> placeholderHelperProvider,
      Provider<FormatUtils> converterProvider,
      Provider<UserTypeUtils> userTypeUtilsProvider,
      Provider<NotifierHandler> notifierHandlerProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider,
      Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider,
      Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider,
      Provider<DataClassUtils> dataClassUtilsProvider,
      Provider<PermissionRequestManager> permissionManagerProvider,
      Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider,
      Provider<AutoProvisionAnalytics> autoProvisionAnalyticsProvider,
      Provider<AutoRestoreService> autoRestoreServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<PasswordManagerService> passwordManagerServiceProvider,
      Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider,
      Provider<PreferencesEndPoint> preferencesEndPointProvider,
      Provider<AtpAuthSession> authenticationManagerProvider,
      Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider,
      Provider<ResourceFormatter> placeholderHelperProvider2) {
    // Arguments are positional. Two FeatureGate, two PreferencesEndPoint and two ResourceFormatter
    // providers share types, so this list must stay aligned with the constructor's parameters by
    // meaning, not just by type.
    return new SignUpFlowPromotionActivity_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider, featureManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider, mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider, jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider, mErrorDisplayerFactoryProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider, authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider, looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, analyticsProfileExtrasProvider, huxManagerProvider, localBroadcastManagerProvider, environmentProvider, offersAppFeatureProvider, collectEmailNicknameAppFeatureProvider, accountPropertiesManagerProvider, androidSystemInfoProvider, androidAccountHelperProvider, placeholderHelperProvider, converterProvider, userTypeUtilsProvider, notifierHandlerProvider, userPreferencesServiceProvider, dataClassesDataImplFactoryProvider, selectDataClassesAdapterFactoryProvider, dataClassUtilsProvider, permissionManagerProvider, sncConfigTaskFactoryProvider, autoProvisionAnalyticsProvider, autoRestoreServiceProvider, preferenceManagerProvider, passwordManagerServiceProvider, betaLabFeatureConfigurationProvider, preferencesEndPointProvider, authenticationManagerProvider, provisioningServiceNotifierProvider, placeholderHelperProvider2);
  }

  /**
   * Static setter for the ResourceFormatter field that SignUpFlowPromotionActivity declares. It
   * assigns that field directly from another class, so the field cannot be private. It stores
   * whatever it is given, null included, and it can be called on its own to set just this one
   * field.
   */
  public static void injectPlaceholderHelper(SignUpFlowPromotionActivity instance,
      ResourceFormatter placeholderHelper) {
    // Overwrites any earlier value. When called from injectMembers, this is the last write made to
    // the activity.
    instance.placeholderHelper = placeholderHelper;
  }

  /**
   * Entry point for the raw MembersInjector interface. The cast throws ClassCastException for any
   * object that is not a SignUpFlowPromotionActivity or a subclass of it, before any field is
   * touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((SignUpFlowPromotionActivity) instance);
  }

  /**
   * Resolves the providers one by one in a fixed order and writes each value through a static
   * setter, base-class fields first and the activity's own ResourceFormatter field last. Every
   * call asks each provider anew, and nothing is cached between injections. The steps are not
   * atomic: if a get or a setter throws, fields already written keep their new values, and the
   * remaining fields stay as they were.
   */
  public void injectMembers(SignUpFlowPromotionActivity instance) {
    // The Logger is resolved first, so a failure here stops injection before any field is set.
    NabBaseActivity_MembersInjector.injectMLog(instance, mLogProvider.get());
    NabBaseActivity_MembersInjector.injectTextUtils(instance, textUtilsProvider.get());
    NabBaseActivity_MembersInjector.injectMApiConfigManager(instance, mApiConfigManagerProvider.get());
    // Passes featureManagerProvider itself, not featureManagerProvider.get(), so this line never
    // obtains a FeatureConfig. The receiving field holds a provider, and whoever reads it decides
    // when to call get.
    NabBaseActivity_MembersInjector.injectFeatureManagerProvider(instance, featureManagerProvider);
    NabBaseActivity_MembersInjector.injectMNabUtil(instance, mNabUtilProvider.get());
    NabBaseActivity_MembersInjector.injectMNabUiUtils(instance, mNabUiUtilsProvider.get());
    NabBaseActivity_MembersInjector.injectMBaseActivityUtils(instance, mBaseActivityUtilsProvider.get());
    NabBaseActivity_MembersInjector.injectMActivityLauncher(instance, mActivityLauncherProvider.get());
    NabBaseActivity_MembersInjector.injectMActivityRuntimeState(instance, mActivityRuntimeStateProvider.get());
    NabBaseActivity_MembersInjector.injectMDialogFactory(instance, mDialogFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    NabBaseActivity_MembersInjector.injectCampaignService(instance, campaignServiceProvider.get());
    NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(instance, analyticsSessionManagerProvider.get());
    NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(instance, analyticsConfigurationsProvider.get());
    NabBaseActivity_MembersInjector.injectJsonStore(instance, jsonStoreProvider.get());
    // Fills the base field set by injectMPreferencesEndPoint. The other PreferencesEndPoint
    // provider is resolved separately further down, and this class does not make the two values
    // the same object.
    NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(instance, mPreferencesEndPointProvider.get());
    NabBaseActivity_MembersInjector.injectTermsOfServicesManager(instance, termsOfServicesManagerProvider.get());
    NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(instance, mErrorDisplayerFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(instance, mNabSyncServiceHandlerFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectUtils(instance, utilsProvider.get());
    NabBaseActivity_MembersInjector.injectAuthenticationStorage(instance, authenticationStorageProvider.get());
    NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(instance, syncConfigurationPrefHelperProvider.get());
    NabBaseActivity_MembersInjector.injectAtpHelper(instance, atpHelperProvider.get());
    // Passes the MessageWrapper from looperUtilsProvider to the setter named injectLooperUtils.
    NabBaseActivity_MembersInjector.injectLooperUtils(instance, looperUtilsProvider.get());
    NabBaseActivity_MembersInjector.injectMIntentFactory(instance, mIntentFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    NabBaseActivity_MembersInjector.injectAnalyticsProfileExtras(instance, analyticsProfileExtrasProvider.get());
    NabBaseActivity_MembersInjector.injectHuxManager(instance, huxManagerProvider.get());
    NabBaseActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    // Sets the environment from the String provider. Whatever String the provider returns is
    // passed on unchecked, because this class applies no validation.
    NabBaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    // The two FeatureGate values are fetched in this order, offers first, each from its own
    // provider and with its own get call.
    NabBaseActivity_MembersInjector.injectOffersAppFeature(instance, offersAppFeatureProvider.get());
    NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(instance, collectEmailNicknameAppFeatureProvider.get());
    NabBaseActivity_MembersInjector.injectAccountPropertiesManager(instance, accountPropertiesManagerProvider.get());
    NabBaseActivity_MembersInjector.injectAndroidSystemInfo(instance, androidSystemInfoProvider.get());
    NabBaseActivity_MembersInjector.injectAndroidAccountHelper(instance, androidAccountHelperProvider.get());
    // This sets the inherited ResourceFormatter field from placeholderHelperProvider. The
    // activity's own ResourceFormatter field is set at the end from a separate provider.
    NabBaseActivity_MembersInjector.injectPlaceholderHelper(instance, placeholderHelperProvider.get());
    // Passes the FormatUtils value to the setter named injectConverter.
    NabBaseActivity_MembersInjector.injectConverter(instance, converterProvider.get());
    NabBaseActivity_MembersInjector.injectUserTypeUtils(instance, userTypeUtilsProvider.get());
    NabBaseActivity_MembersInjector.injectNotifierHandler(instance, notifierHandlerProvider.get());
    NabBaseActivity_MembersInjector.injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
    // Hands over factory types, DataClassesDataImpl.Factory here and
    // SelectDataClassesAdapter.Factory on the next line, rather than the objects those factories
    // produce.
    NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(instance, dataClassesDataImplFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(instance, selectDataClassesAdapterFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectDataClassUtils(instance, dataClassUtilsProvider.get());
    NabBaseActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(instance, sncConfigTaskFactoryProvider.get());
    NabBaseActivity_MembersInjector.injectAutoProvisionAnalytics(instance, autoProvisionAnalyticsProvider.get());
    NabBaseActivity_MembersInjector.injectAutoRestoreService(instance, autoRestoreServiceProvider.get());
    NabBaseActivity_MembersInjector.injectPreferenceManager(instance, preferenceManagerProvider.get());
    NabBaseActivity_MembersInjector.injectPasswordManagerService(instance, passwordManagerServiceProvider.get());
    NabBaseActivity_MembersInjector.injectBetaLabFeatureConfiguration(instance, betaLabFeatureConfigurationProvider.get());
    // Second PreferencesEndPoint value, for the field set by injectPreferencesEndPoint. It is
    // fetched with its own get call, independent of the one at the mPreferencesEndPoint step.
    NabBaseActivity_MembersInjector.injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
    // The AtpAuthSession from authenticationManagerProvider goes to injectAuthenticationManager.
    NabBaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    // Final base-class field. After this step, only the activity's own ResourceFormatter field
    // remains to be set.
    NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(instance, provisioningServiceNotifierProvider.get());
    // This runs last so that the activity's own field is set after every inherited field is
    // filled. It uses placeholderHelperProvider2, not the provider used for the inherited
    // ResourceFormatter above.
    injectPlaceholderHelper(instance, placeholderHelperProvider2.get());
  }
}
