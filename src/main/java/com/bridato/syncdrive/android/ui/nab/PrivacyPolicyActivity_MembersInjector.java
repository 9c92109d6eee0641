/*
 * Copies dependencies into a PrivacyPolicyActivity by field assignment, drawing each value from
 * one of sixty Provider handles held in final fields. The constructor and the static create method
 * take those handles in one fixed positional order and only store them, so nothing is resolved
 * until injectMembers runs. injectMembers then follows a fixed sequence: direct field writes mixed
 * with calls to the static helpers of RootActivityMembersInjector and BaseActivityMembersInjector,
 * then the AbstractSncConfigActivity_MembersInjector helpers, then this class's own four static
 * inject methods. The injector holds no state besides its providers. One instance can therefore
 * fill many activities, and each call asks the providers again.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.util.Converter;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.UserTypeUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.analytics.AnalyticsProfileExtras;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapterFactory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImplFactory;
import com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayerFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.betaLabs.BetaLabFeatureConfiguration;
import com.minonia.android.features.notifier.NotifierHandler;
import com.minonia.android.features.passwordmanager.PasswordManagerService;
import com.minonia.android.features.snc.SncConfigTask.SncConfigTaskFactory;
import com.minonia.android.autoprovision.analytics.AutoProvisionAnalytics;
import com.minonia.android.autorestore.AutoRestoreService;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.Localization;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.Logger;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.MockableTextUtils;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Populates the injectable fields of a PrivacyPolicyActivity, including those inherited from
 * WebViewActivity, AbstractSncConfigActivity, BaseActivity and RootActivity. It holds one Provider per field and resolves them
 * each time injectMembers runs. Whether a get() returns a shared or a fresh instance depends on
 * the provider, not on this class.
 */
public final class PrivacyPolicyActivity_MembersInjector implements MembersInjector<PrivacyPolicyActivity> {
    /**
     * The provider fields follow the constructor's parameter order, and create repeats that order.
     * Both lists must stay aligned with the caller's arguments, because several parameters share a
     * type and a shifted argument would still compile. mLogProvider feeds the log field, the first
     * value injectMembers resolves, so if this provider throws, no field on the activity has been
     * set yet.
     */
    private final Provider<Logger> mLogProvider;
    private final Provider<MockableTextUtils> textUtilsProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    /**
     * injectMembers copies this same Provider object into every activity it fills, so those
     * activities share one handle. Each later lookup sees whatever scoping the provider applies. A
     * null here is passed on silently instead of failing at injection time.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<VzNabUtil> mNabUtilProvider;
    private final Provider<NabUiUtils> mNabUiUtilsProvider;
    /**
     * Yields an ActivityLayoutAndDialogHelper, stored in the activity's mBaseActivityUtils field;
     * the provider name follows the field, not the type.
     */
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<ActivityLauncher> mActivityLauncherProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final Provider<DialogFactory> mDialogFactoryProvider;
    /**
     * Despite its name, analyticsProvider supplies an AnalyticsService for the analytics field,
     * while the AnalyticsProvider type is held by analyticsConfigurationsProvider, a separate
     * handle; mixing the two in create's argument list fails to compile because the type arguments
     * differ.
     */
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<CampaignService> campaignServiceProvider;
    private final Provider<AnalyticsSessionManager> analyticsSessionManagerProvider;
    private final Provider<AnalyticsProvider> analyticsConfigurationsProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    /**
     * mPreferencesEndPointProvider and preferencesEndPointProvider have the same type,
     * Provider<PreferencesEndPoint>, so only their argument positions tell them apart, and a swap
     * at the call site of create compiles without any warning.
     */
    private final Provider<PreferencesEndPoint> mPreferencesEndPointProvider;
    /**
     * Its value is stored in the field spelled tosManger, so searching for the provider's name
     * will not find the field it fills.
     */
    private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider;
    private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;
    private final Provider<FileUtils> utilsProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider;
    private final Provider<AtpHelper> atpHelperProvider;
    private final Provider<LooperUtils> looperUtilsProvider;
    /**
     * mIntentFactoryProvider feeds RootActivityMembersInjector.injectIntentFactory, while
     * mIntentFactoryProvider2 further down feeds injectMIntentFactory; both are
     * Provider<IntentFactory>, so the compiler cannot catch the two arguments given in the wrong
     * order.
     */
    private final Provider<IntentFactory> mIntentFactoryProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider;
    private final Provider<HybridHuxSupport> huxManagerProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    /**
     * Typed only as Provider<String>, the loosest signature in the list, so any string provider
     * placed at this position is accepted by the compiler.
     */
    private final Provider<String> environmentProvider;
    /**
     * offersAppFeatureProvider and collectEmailNicknameAppFeatureProvider are both
     * Provider<AppFeature>, which makes their relative order in the constructor and in create the
     * only thing separating them.
     */
    private final Provider<AppFeature> offersAppFeatureProvider;
    private final Provider<AppFeature> collectEmailNicknameAppFeatureProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;
    private final Provider<CloudAccountHelper> androidAccountHelperProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<UserTypeUtils> userTypeUtilsProvider;
    private final Provider<NotifierHandler> notifierHandlerProvider;
    private final Provider<UserPreferencesService> userPreferencesServiceProvider;
    private final Provider<DataClassesDataImplFactory> dataClassesDataImplFactoryProvider;
    private final Provider<SelectDataClassesAdapterFactory> selectDataClassesAdapterFactoryProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider;
    private final Provider<AutoProvisionAnalytics> autoProvisionAnalyticsProvider;
    private final Provider<AutoRestoreService> autoRestoreServiceProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<PasswordManagerService> passwordManagerServiceProvider;
    private final Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider;
    private final Provider<PreferencesEndPoint> preferencesEndPointProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider;
    private final Provider<SncConfigRequest> sncConfigRequestProvider;
    /**
     * A Provider of a DispatcherProvider: get() yields the DispatcherProvider object itself, which
     * injectMembers stores in the contextPool field through
     * AbstractSncConfigActivity_MembersInjector.
     */
    private final Provider<DispatcherProvider> contextPoolProvider;
    private final Provider<Localization> localizationProvider;
    /**
     * The last four providers, from this one down to localizedUrlHelperProvider, are the ones
     * resolved for this class's own static inject methods, and injectMembers reads them in exactly
     * this declaration order.
     */
    private final Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider;
    private final Provider<IntentFactory> mIntentFactoryProvider2;
    private final Provider<UxMarker> fontNamesProvider;
    private final Provider<LocalizationUrlProvider> localizedUrlHelperProvider;

    /**
     * Stores each argument unchanged, with no null check and no get() call, so constructing the
     * injector never creates a dependency. A null provider that injectMembers reads throws
     * NullPointerException at its get() call, after the fields before it are already set. A null
     * featureManagerProvider is instead copied onto the activity as is.
     */
    public PrivacyPolicyActivity_MembersInjector(Provider<Logger> mLogProvider, Provider<MockableTextUtils> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<CampaignService> campaignServiceProvider, Provider<AnalyticsSessionManager> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesEndPoint> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<LooperUtils> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<String> environmentProvider, Provider<AppFeature> offersAppFeatureProvider, Provider<AppFeature> collectEmailNicknameAppFeatureProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<Converter> converterProvider, Provider<UserTypeUtils> userTypeUtilsProvider, Provider<NotifierHandler> notifierHandlerProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<DataClassesDataImplFactory> dataClassesDataImplFactoryProvider, Provider<SelectDataClassesAdapterFactory> selectDataClassesAdapterFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, Provider<AutoProvisionAnalytics> autoProvisionAnalyticsProvider, Provider<AutoRestoreService> autoRestoreServiceProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<PasswordManagerService> passwordManagerServiceProvider, Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider, Provider<PreferencesEndPoint> preferencesEndPointProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<DispatcherProvider> contextPoolProvider, Provider<Localization> localizationProvider, Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider, Provider<IntentFactory> mIntentFactoryProvider2, Provider<UxMarker> fontNamesProvider, Provider<LocalizationUrlProvider> localizedUrlHelperProvider) {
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
        this.analyticsProfileExtrasProvider = analyticsProfileExtrasProvider;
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
        this.sncConfigRequestProvider = sncConfigRequestProvider;
        this.contextPoolProvider = contextPoolProvider;
        this.localizationProvider = localizationProvider;
        this.mCustomTypefaceSpanProvider = mCustomTypefaceSpanProvider;
        this.mIntentFactoryProvider2 = mIntentFactoryProvider2;
        this.fontNamesProvider = fontNamesProvider;
        this.localizedUrlHelperProvider = localizedUrlHelperProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface. It forwards
     * its sixty arguments to the constructor in the same order, so adding or moving a dependency
     * means editing both parameter lists, the field list and this forwarding call together.
     */
    public static MembersInjector<PrivacyPolicyActivity> create(Provider<Logger> mLogProvider, Provider<MockableTextUtils> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<CampaignService> campaignServiceProvider, Provider<AnalyticsSessionManager> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesEndPoint> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<LooperUtils> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<String> environmentProvider, Provider<AppFeature> offersAppFeatureProvider, Provider<AppFeature> collectEmailNicknameAppFeatureProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<Converter> converterProvider, Provider<UserTypeUtils> userTypeUtilsProvider, Provider<NotifierHandler> notifierHandlerProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<DataClassesDataImplFactory> dataClassesDataImplFactoryProvider, Provider<SelectDataClassesAdapterFactory> selectDataClassesAdapterFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SncConfigTaskFactory> sncConfigTaskFactoryProvider, Provider<AutoProvisionAnalytics> autoProvisionAnalyticsProvider, Provider<AutoRestoreService> autoRestoreServiceProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<PasswordManagerService> passwordManagerServiceProvider, Provider<BetaLabFeatureConfiguration> betaLabFeatureConfigurationProvider, Provider<PreferencesEndPoint> preferencesEndPointProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProvisioningServiceNotifier> provisioningServiceNotifierProvider, Provider<SncConfigRequest> sncConfigRequestProvider, Provider<DispatcherProvider> contextPoolProvider, Provider<Localization> localizationProvider, Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider, Provider<IntentFactory> mIntentFactoryProvider2, Provider<UxMarker> fontNamesProvider, Provider<LocalizationUrlProvider> localizedUrlHelperProvider) {
        return new PrivacyPolicyActivity_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider, featureManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider, mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider, jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider, mErrorDisplayerFactoryProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider, authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider, looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, analyticsProfileExtrasProvider, huxManagerProvider, localBroadcastManagerProvider, environmentProvider, offersAppFeatureProvider, collectEmailNicknameAppFeatureProvider, accountPropertiesManagerProvider, androidSystemInfoProvider, androidAccountHelperProvider, placeholderHelperProvider, converterProvider, userTypeUtilsProvider, notifierHandlerProvider, userPreferencesServiceProvider, dataClassesDataImplFactoryProvider, selectDataClassesAdapterFactoryProvider, dataClassUtilsProvider, permissionManagerProvider, sncConfigTaskFactoryProvider, autoProvisionAnalyticsProvider, autoRestoreServiceProvider, preferenceManagerProvider, passwordManagerServiceProvider, betaLabFeatureConfigurationProvider, preferencesEndPointProvider, authenticationManagerProvider, provisioningServiceNotifierProvider, sncConfigRequestProvider, contextPoolProvider, localizationProvider, mCustomTypefaceSpanProvider, mIntentFactoryProvider2, fontNamesProvider, localizedUrlHelperProvider);
    }

    /**
     * Assigns the field directly, without any check, so a null argument leaves fontNames null.
     * Like the other static inject methods, it can be called on its own, just as this class calls
     * RootActivityMembersInjector's and BaseActivityMembersInjector's methods for inherited
     * fields.
     */
    public static void injectFontNames(PrivacyPolicyActivity privacyPolicyActivity, UxMarker fontNames) {
        privacyPolicyActivity.fontNames = fontNames;
    }

    /**
     * Plain assignment with no check; because it is the final call in injectMembers,
     * localizedUrlHelper is among the fields left unset whenever any earlier provider throws.
     */
    public static void injectLocalizedUrlHelper(PrivacyPolicyActivity privacyPolicyActivity, LocalizationUrlProvider localizedUrlHelper) {
        privacyPolicyActivity.localizedUrlHelper = localizedUrlHelper;
    }

    /**
     * Plain assignment of customTypefaceSpan. This is the first of the fields declared on
     * WebViewActivity to be set.
     */
    public static void injectMCustomTypefaceSpan(PrivacyPolicyActivity privacyPolicyActivity, RobotoTypefaceSpan customTypefaceSpan) {
        // The method name carries the provider's M-prefixed form while the field it writes is
        // customTypefaceSpan, and a null argument is stored as null.
        privacyPolicyActivity.customTypefaceSpan = customTypefaceSpan;
    }

    /**
     * Sets the intentFactory field declared on WebViewActivity. The IntentFactory in RootActivity
     * is set separately, through RootActivityMembersInjector.
     */
    public static void injectMIntentFactory(PrivacyPolicyActivity privacyPolicyActivity, IntentFactory intentFactory) {
        // The write goes through a PrivacyPolicyActivity reference, so Java binds intentFactory to
        // the nearest declaration in its class chain; a same-named field higher up would be hidden
        // here and reachable only through its own class's helper.
        privacyPolicyActivity.intentFactory = intentFactory;
    }

    /**
     * Calls get() on every provider of a field the activity has, except the FeatureManager one, so
     * any exception such a provider throws comes out of this method. The fields assigned before that failure stay set, and the
     * rest stay unassigned.
     */
    public void injectMembers(PrivacyPolicyActivity privacyPolicyActivity) {
        // Injection runs from the most general class to the most specific. The RootActivity and
        // BaseActivity fields are set first, then AbstractSncConfigActivity fields, then the fields
        // declared on PrivacyPolicyActivity. Each call is a plain field assignment, so if one field
        // is set twice, the later call wins. The screen is a WebViewActivity, not a
        // NabBaseActivity: the providers of NabBaseActivity fields it does not have (text utils,
        // JSON store, preference end points, sign-up helpers, ...) are held but not read.
        privacyPolicyActivity.log = this.mLogProvider.get();
        // Each get() result is stored once, so the activity keeps this instance for its lifetime
        // even if the provider would hand out a different one later.
        privacyPolicyActivity.mApiConfigManager = this.mApiConfigManagerProvider.get();
        // This passes the Provider itself rather than calling get(), so the activity receives a
        // handle and can look up the FeatureManager whenever it needs one. Every other dependency
        // here is resolved once, at injection time. Changing this to get() would also require the
        // field type in BaseActivity to change.
        privacyPolicyActivity.featureManagerProvider = this.featureManagerProvider;
        // The run from mNabUtil to analyticsSessionManager is plain direct assignment, which
        // compiles only while these fields stay accessible from this package. Their order among
        // themselves decides just which fields are already filled if one of the providers throws.
        privacyPolicyActivity.mNabUtil = this.mNabUtilProvider.get();
        privacyPolicyActivity.nabUiUtils = this.mNabUiUtilsProvider.get();
        privacyPolicyActivity.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        privacyPolicyActivity.activityLauncher = this.mActivityLauncherProvider.get();
        privacyPolicyActivity.mActivityRuntimeState = this.mActivityRuntimeStateProvider.get();
        privacyPolicyActivity.dialogFactory = this.mDialogFactoryProvider.get();
        privacyPolicyActivity.analytics = this.analyticsProvider.get();
        privacyPolicyActivity.campaignService = this.campaignServiceProvider.get();
        privacyPolicyActivity.analyticsSessionManager = this.analyticsSessionManagerProvider.get();
        // termsOfServicesManagerProvider is read here and its value goes into tosManger; renaming
        // either the field or the provider means updating this line by hand.
        privacyPolicyActivity.tosManger = this.termsOfServicesManagerProvider.get();
        privacyPolicyActivity.errorDisplayerFactory = this.mErrorDisplayerFactoryProvider.get();
        // authenticationStorage receives an AuthTokenStorage resolved at this moment, so code that
        // reads the field later keeps seeing this instance, not a fresh one.
        privacyPolicyActivity.authenticationStorage = this.authenticationStorageProvider.get();
        // Resolves the first IntentFactory handle, mIntentFactoryProvider, and hands the value to
        // RootActivityMembersInjector instead of assigning a field here. The second handle is read
        // only near the end of this method.
        RootActivityMembersInjector.injectIntentFactory(privacyPolicyActivity, this.mIntentFactoryProvider.get());
        privacyPolicyActivity.notificationManager = this.notificationManagerProvider.get();
        // localBroadcastManager receives a LocalBroadcastWrapper. Like intentFactory and
        // accountPropertiesManager, it is set through RootActivityMembersInjector's static
        // helpers, not by a direct field write in this class.
        RootActivityMembersInjector.injectLocalBroadcastManager(privacyPolicyActivity, this.localBroadcastManagerProvider.get());
        RootActivityMembersInjector.injectAccountPropertiesManager(privacyPolicyActivity, this.accountPropertiesManagerProvider.get());
        // dataClassUtils is the only value in this method passed through
        // BaseActivityMembersInjector; changing that helper's signature affects only this line
        // here.
        BaseActivityMembersInjector.injectDataClassUtils(privacyPolicyActivity, this.dataClassUtilsProvider.get());
        privacyPolicyActivity.permissionManager = this.permissionManagerProvider.get();
        // preferenceManager takes a PreferenceManager, a different type from the two
        // PreferencesEndPoint providers. It is the last value written before the
        // AbstractSncConfigActivity helpers run.
        privacyPolicyActivity.preferenceManager = this.preferenceManagerProvider.get();
        // These three calls fill the fields inherited from AbstractSncConfigActivity. They run
        // after all RootActivity and BaseActivity fields and before this activity's own fields.
        AbstractSncConfigActivity_MembersInjector.injectSncConfigRequest(privacyPolicyActivity, this.sncConfigRequestProvider.get());
        // contextPool receives the DispatcherProvider resolved here. It is set after
        // sncConfigRequest, so if this get() throws, sncConfigRequest is already in place while
        // contextPool and localization are not.
        AbstractSncConfigActivity_MembersInjector.injectContextPool(privacyPolicyActivity, this.contextPoolProvider.get());
        // localization receives a Localization, a separate value from localizedUrlHelper, the
        // LocalizationUrlProvider set at the very end of this method.
        AbstractSncConfigActivity_MembersInjector.injectLocalization(privacyPolicyActivity, this.localizationProvider.get());
        // From here on each value goes through one of this class's static helpers, and each helper
        // writes exactly one field and returns nothing.
        injectMCustomTypefaceSpan(privacyPolicyActivity, this.mCustomTypefaceSpanProvider.get());
        // This is the second IntentFactory injection. It comes from mIntentFactoryProvider2 and
        // sets the field declared on WebViewActivity. The earlier call through
        // RootActivityMembersInjector sets RootActivity's intentFactory. The two providers
        // are kept apart, so the two fields can end up holding different instances. Swapping the
        // providers would put each instance into the other field.
        injectMIntentFactory(privacyPolicyActivity, this.mIntentFactoryProvider2.get());
        // fontNames receives a UxMarker. fontNamesProvider is read only after both IntentFactory
        // handles, so a failure here leaves both intentFactory writes already done.
        injectFontNames(privacyPolicyActivity, this.fontNamesProvider.get());
        // Last step. After it returns without an exception, every field this method touches has
        // been written, and nothing further is checked or returned.
        injectLocalizedUrlHelper(privacyPolicyActivity, this.localizedUrlHelperProvider.get());
    }
}
