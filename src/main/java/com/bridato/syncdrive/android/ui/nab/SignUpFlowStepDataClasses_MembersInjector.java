/*
 * Builds a dependency-injection helper that fills the fields of a SignUpFlowStepDataClasses
 * instance from Dagger providers. The factory method create or the constructor stores 39 providers
 * and nothing else. Each injectMembers call asks every provider for a value and writes it into the
 * instance. The first 35 values go through the static helpers of NabBaseActivity_MembersInjector,
 * which fill the inherited fields. The last four go through this class's own static injectXxx
 * methods. The placeholder helper provider feeds both a base field and a field of this class, so
 * it is read twice per injection.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mockable.android.content.IntentFactory;
import common.platform.android.api.device.Build2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.MembersInjector;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.analytics.AnalyticsProfileExtras;
import com.minonia.android.authentication.atp.AtpHelper;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImplFactory;
import com.bridato.syncdrive.android.ui.nab.prepay.PrepayOfferSelectionRouter;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayerFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.bridato.syncdrive.android.ui.util.Utils;

import javax.inject.Provider;

/**
 * The class is final, and every field is final and set once in the constructor, so an injector
 * never changes after it is built. It implements Dagger's MembersInjector, so the graph can hand
 * it an already-created SignUpFlowStepDataClasses through injectMembers.
 */
public final class SignUpFlowStepDataClasses_MembersInjector implements MembersInjector<SignUpFlowStepDataClasses> {
    /**
     * Each field holds a Provider, not a value. Nothing is fetched until injectMembers runs, and
     * every injection calls get() again. Whether two injections share an object depends on how
     * that type is bound in the graph.
     */
    private final Provider<CloudAccountHelper> androidAccountHelperProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<AnalyticsProvider> analyticsConfigurationsProvider;
    private final Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider;
    private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    private final Provider<AtpHelper> atpHelperProvider;
    private final Provider<ActivityLauncher> mActivityLauncherProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<MessageWrapper> looperUtilsProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<Build2> buildProvider;
    private final Provider<DeepLinkHandler> campaignServiceProvider;
    private final Provider<FormatUtils> converterProvider;
    private final Provider<DataClassesDataImplFactory> dataclassesDataImplFactoryProvider;
    /**
     * This is the only Provider of a plain String. Its type alone does not say what the value is,
     * so the binding that supplies it has to match this exact Provider<String> slot.
     */
    private final Provider<String> environmentProvider;
    private final Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider;
    /**
     * The fully qualified name is needed because the simple name DialogFactory refers to the
     * imported ui.gui.dialogs.factory type. This field takes the other, mobilecomponents type, and
     * it feeds the base class's mDialogFactory.
     */
    private final Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> mDialogFactoryProvider;
    private final Provider<HybridHuxSupport> huxManagerProvider;
    private final Provider<IntentFactory> mIntentFactoryProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    private final Provider<Logger2> mLogProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final Provider<NabUiUtils> mNabUiUtilsProvider;
    private final Provider<VzNabUtil> mNabUtilProvider;
    private final Provider<PermissionRequestManager> mPermissionManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<PrepayOfferSelectionRouter> prepayOfferSelectionRouterProvider;
    /**
     * The same provider is read twice in injectMembers. Once it goes through the NabBaseActivity
     * helper and once through this class's injectPlaceholderHelper, so one provider serves two
     * fields.
     */
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<PreferencesApi> mPreferencesEndPointProvider;
    private final Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider;
    /**
     * The type is SyncSettingsManager even though the name mentions a pref helper. Only the
     * declared type decides which binding fills it.
     */
    private final Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final Provider<FileUtils> utilsProvider;
    private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;

    /**
     * The constructor only copies each argument into its field, with no null checks. A null
     * provider would surface later, as a NullPointerException on the first injectMembers call. The
     * parameter order here is what create relies on positionally.
     */
    public SignUpFlowStepDataClasses_MembersInjector(Provider<Logger2> logProvider, Provider<TextWrapper> textUtilsProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<VzNabUtil> nabUtilProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> activityRuntimeStateProvider, Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayerFactory> errorDisplayerFactoryProvider, Provider<Build2> buildProvider, Provider<NabSyncServiceHandlerFactory> nabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<MessageWrapper> looperUtilsProvider, Provider<IntentFactory> intentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<PrepayOfferSelectionRouter> prepayOfferSelectionRouterProvider, Provider<String> environmentProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<FormatUtils> converterProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider, Provider<DataClassesDataImplFactory> dataclassesDataImplFactoryProvider) {
        // Most parameters drop the m prefix that the matching field carries. For example,
        // logProvider is stored in mLogProvider and textUtilsProvider keeps its name. Go by the
        // right-hand side when tracing which argument feeds which field.
        this.mLogProvider = logProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.mApiConfigManagerProvider = apiConfigManagerProvider;
        this.mNabUtilProvider = nabUtilProvider;
        this.mNabUiUtilsProvider = nabUiUtilsProvider;
        this.mBaseActivityUtilsProvider = baseActivityUtilsProvider;
        // This parameter already has the m prefix, so the field and the parameter share a name and
        // this. is needed to tell them apart.
        this.mActivityLauncherProvider = mActivityLauncherProvider;
        this.mActivityRuntimeStateProvider = activityRuntimeStateProvider;
        this.mDialogFactoryProvider = dialogFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.campaignServiceProvider = campaignServiceProvider;
        this.analyticsSessionManagerProvider = analyticsSessionManagerProvider;
        this.analyticsConfigurationsProvider = analyticsConfigurationsProvider;
        this.jsonStoreProvider = jsonStoreProvider;
        this.mPreferencesEndPointProvider = preferencesEndPointProvider;
        this.termsOfServicesManagerProvider = termsOfServicesManagerProvider;
        this.mErrorDisplayerFactoryProvider = errorDisplayerFactoryProvider;
        this.buildProvider = buildProvider;
        this.mNabSyncServiceHandlerFactoryProvider = nabSyncServiceHandlerFactoryProvider;
        this.utilsProvider = utilsProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
        this.atpHelperProvider = atpHelperProvider;
        this.looperUtilsProvider = looperUtilsProvider;
        this.mIntentFactoryProvider = intentFactoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.analyticsProfileExtrasProvider = analyticsProfileExtrasProvider;
        this.huxManagerProvider = huxManagerProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.prepayOfferSelectionRouterProvider = prepayOfferSelectionRouterProvider;
        this.environmentProvider = environmentProvider;
        this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
        this.androidSystemInfoProvider = androidSystemInfoProvider;
        this.androidAccountHelperProvider = androidAccountHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.converterProvider = converterProvider;
        this.mPermissionManagerProvider = permissionManagerProvider;
        this.selectDataClassesListenerProvider = selectDataClassesListenerProvider;
        // After this last assignment, all 39 fields are set and the injector is ready for any
        // number of injectMembers calls.
        this.dataclassesDataImplFactoryProvider = dataclassesDataImplFactoryProvider;
    }

    /**
     * The instance must already be constructed. Each provider's get() is called in the order
     * below, and its result is written straight into a field. If a get() throws, the call stops
     * and the fields set before that point keep their new values. A null instance passes into the
     * first helper, which writes a field on it and so fails with a NullPointerException.
     */
    public void injectMembers(SignUpFlowStepDataClasses signUpFlowStepDataClasses) {
        // The fields declared on the NabBaseActivity side are filled first, through that class's
        // static helpers. This class does not repeat their field-writing logic.
        NabBaseActivity_MembersInjector.injectMLog(signUpFlowStepDataClasses, this.mLogProvider.get());
        NabBaseActivity_MembersInjector.injectTextUtils(signUpFlowStepDataClasses, this.textUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(signUpFlowStepDataClasses, this.mApiConfigManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUtil(signUpFlowStepDataClasses, this.mNabUtilProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(signUpFlowStepDataClasses, this.mNabUiUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(signUpFlowStepDataClasses, this.mBaseActivityUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(signUpFlowStepDataClasses, this.mActivityLauncherProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(signUpFlowStepDataClasses, this.mActivityRuntimeStateProvider.get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(signUpFlowStepDataClasses, this.mDialogFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectAnalytics(signUpFlowStepDataClasses, this.analyticsProvider.get());
        NabBaseActivity_MembersInjector.injectCampaignService(signUpFlowStepDataClasses, this.campaignServiceProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(signUpFlowStepDataClasses, this.analyticsSessionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(signUpFlowStepDataClasses, this.analyticsConfigurationsProvider.get());
        NabBaseActivity_MembersInjector.injectJsonStore(signUpFlowStepDataClasses, this.jsonStoreProvider.get());
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(signUpFlowStepDataClasses, this.mPreferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(signUpFlowStepDataClasses, this.termsOfServicesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(signUpFlowStepDataClasses, this.mErrorDisplayerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectBuild(signUpFlowStepDataClasses, this.buildProvider.get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(signUpFlowStepDataClasses, this.mNabSyncServiceHandlerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectUtils(signUpFlowStepDataClasses, this.utilsProvider.get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(signUpFlowStepDataClasses, this.authenticationStorageProvider.get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(signUpFlowStepDataClasses, this.syncConfigurationPrefHelperProvider.get());
        NabBaseActivity_MembersInjector.injectAtpHelper(signUpFlowStepDataClasses, this.atpHelperProvider.get());
        NabBaseActivity_MembersInjector.injectLooperUtils(signUpFlowStepDataClasses, this.looperUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(signUpFlowStepDataClasses, this.mIntentFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectNotificationManager(signUpFlowStepDataClasses, this.notificationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsProfileExtras(signUpFlowStepDataClasses, this.analyticsProfileExtrasProvider.get());
        NabBaseActivity_MembersInjector.injectHuxManager(signUpFlowStepDataClasses, this.huxManagerProvider.get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(signUpFlowStepDataClasses, this.localBroadcastManagerProvider.get());
        NabBaseActivity_MembersInjector.injectPrepayOfferSelectionRouter(signUpFlowStepDataClasses, this.prepayOfferSelectionRouterProvider.get());
        // The value stored here is whatever String the environment binding produces. The injector
        // passes it through unchanged, even when it is empty.
        NabBaseActivity_MembersInjector.injectEnvironment(signUpFlowStepDataClasses, this.environmentProvider.get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(signUpFlowStepDataClasses, this.accountPropertiesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(signUpFlowStepDataClasses, this.androidSystemInfoProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(signUpFlowStepDataClasses, this.androidAccountHelperProvider.get());
        // This is the first of two reads of placeholderHelperProvider. This one fills the
        // base-class placeholder field.
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(signUpFlowStepDataClasses, this.placeholderHelperProvider.get());
        NabBaseActivity_MembersInjector.injectConverter(signUpFlowStepDataClasses, this.converterProvider.get());
        // Only after all base-class fields are set does injection move to the four fields of
        // SignUpFlowStepDataClasses itself, through the static methods below.
        injectMPermissionManager(signUpFlowStepDataClasses, this.mPermissionManagerProvider.get());
        injectSelectDataClassesListener(signUpFlowStepDataClasses, this.selectDataClassesListenerProvider.get());
        injectDataclassesDataImplFactory(signUpFlowStepDataClasses, this.dataclassesDataImplFactoryProvider.get());
        // This is the second get() on placeholderHelperProvider. It stores the result in this
        // class's own placeholderHelper field. If the binding is not shared, this object can
        // differ from the one set on the base field a few lines above.
        injectPlaceholderHelper(signUpFlowStepDataClasses, this.placeholderHelperProvider.get());
    }

    /**
     * This is a static factory that just forwards its 39 providers to the constructor and returns
     * the new injector typed as MembersInjector<SignUpFlowStepDataClasses>. Callers therefore see
     * only injectMembers.
     */
    public static MembersInjector<SignUpFlowStepDataClasses> create(Provider<Logger2> mLogProvider, Provider<TextWrapper> textUtilsProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<VzNabUtil> mNabUtilProvider, Provider<NabUiUtils> mNabUiUtilsProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<ActivityLauncher> mActivityLauncherProvider, Provider<ActivityRuntimeState> mActivityRuntimeStateProvider, Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> mDialogFactoryProvider, Provider<AnalyticsService> analyticsProvider, Provider<DeepLinkHandler> campaignServiceProvider, Provider<LegacyActivityHook> analyticsSessionManagerProvider, Provider<AnalyticsProvider> analyticsConfigurationsProvider, Provider<JsonStore> jsonStoreProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<TermsOfServiceManager> termsOfServicesManagerProvider, Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider, Provider<Build2> buildProvider, Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, Provider<FileUtils> utilsProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider, Provider<AtpHelper> atpHelperProvider, Provider<MessageWrapper> looperUtilsProvider, Provider<IntentFactory> mIntentFactoryProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider, Provider<HybridHuxSupport> huxManagerProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, Provider<PrepayOfferSelectionRouter> prepayOfferSelectionRouterProvider, Provider<String> environmentProvider, Provider<AccountPropertiesManager> accountPropertiesManagerProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<FormatUtils> converterProvider, Provider<PermissionRequestManager> mPermissionManagerProvider, Provider<SignUpFlowSelectDataClassesListener> selectDataClassesListenerProvider, Provider<DataClassesDataImplFactory> dataclassesDataImplFactoryProvider) {
        // The arguments are passed by position in the same order as the constructor parameters.
        // Since every Provider type here is distinct, putting two in the wrong order would fail to
        // compile instead of silently swapping values.
        SignUpFlowStepDataClasses_MembersInjector signUpFlowStepDataClasses_MembersInjector = new SignUpFlowStepDataClasses_MembersInjector(mLogProvider, textUtilsProvider, mApiConfigManagerProvider, mNabUtilProvider, mNabUiUtilsProvider, mBaseActivityUtilsProvider, mActivityLauncherProvider, mActivityRuntimeStateProvider, mDialogFactoryProvider, analyticsProvider, campaignServiceProvider, analyticsSessionManagerProvider, analyticsConfigurationsProvider, jsonStoreProvider, mPreferencesEndPointProvider, termsOfServicesManagerProvider, mErrorDisplayerFactoryProvider, buildProvider, mNabSyncServiceHandlerFactoryProvider, utilsProvider, authenticationStorageProvider, syncConfigurationPrefHelperProvider, atpHelperProvider, looperUtilsProvider, mIntentFactoryProvider, notificationManagerProvider, analyticsProfileExtrasProvider, huxManagerProvider, localBroadcastManagerProvider, prepayOfferSelectionRouterProvider, environmentProvider, accountPropertiesManagerProvider, androidSystemInfoProvider, androidAccountHelperProvider, placeholderHelperProvider, converterProvider, mPermissionManagerProvider, selectDataClassesListenerProvider, dataclassesDataImplFactoryProvider);
        return signUpFlowStepDataClasses_MembersInjector;
    }

    /**
     * This is a plain field write with no check, so a null manager is stored as null. Being public
     * static, it lets other injectors or tests set this one field without building the whole
     * injector.
     */
    public static void injectMPermissionManager(SignUpFlowStepDataClasses instance, PermissionRequestManager mPermissionManager) {
        // This direct assignment needs mPermissionManager to be visible from this package, so that
        // field cannot be private in SignUpFlowStepDataClasses.
        instance.mPermissionManager = mPermissionManager;
    }

    /**
     * This stores the listener exactly as given. injectMembers passes whatever
     * selectDataClassesListenerProvider returns, and nothing here registers or wires the listener
     * beyond the assignment.
     */
    public static void injectSelectDataClassesListener(SignUpFlowStepDataClasses instance, SignUpFlowSelectDataClassesListener selectDataClassesListener) {
        instance.selectDataClassesListener = selectDataClassesListener;
    }

    /**
     * This sets the factory field directly. Like the other static helpers here, it overwrites any
     * earlier value on each call.
     */
    public static void injectDataclassesDataImplFactory(SignUpFlowStepDataClasses instance, DataClassesDataImplFactory dataclassesDataImplFactory) {
        instance.dataclassesDataImplFactory = dataclassesDataImplFactory;
    }

    /**
     * This writes this class's own placeholderHelper field, separate from the base-class one that
     * NabBaseActivity_MembersInjector.injectPlaceholderHelper sets. Calling only one of the two
     * leaves the other field unchanged.
     */
    public static void injectPlaceholderHelper(SignUpFlowStepDataClasses instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }
}
