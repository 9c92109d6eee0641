/*
 * Builds three factory providers once, at construction, then uses them together with the
 * component's accessors to set every field of a sign-up activity step by step. The constructor
 * passes only providers into the generated factories, so no dependency is resolved until inject or
 * a factory asks for one. In inject, most values come from an immediate get(). A few fields
 * receive providers, some values come from direct component calls, and some objects are
 * constructed anew on each call. The calls run strictly in order, so a throwing provider leaves
 * the activity partly injected.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.SignUpFlowStepDataClasses;
import com.bridato.syncdrive.android.ui.nab.SignUpFlowStepDataClassesActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImplFactory_Factory;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.prints.PrintPackageHandler;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.features.snc.SncConfigTaskFactoryImpl;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

/**
 * Injects a SignUpFlowStepDataClasses. It first fills the fields of its NAB base class,
 * then those of the activity itself. Three factory providers are built once in the constructor and
 * reused for every activity this injector serves.
 */
final class SignUpFlowStepDataClassesActivityMembersInjector implements AndroidInjector {
    /**
     * Read in the constructor to build the cached factory providers, and again on every inject
     * call for all remaining bindings.
     */
    private final ApplicationComponentImpl component;
    /**
     * Assigned only in the constructor and reused afterwards. Each inject call still calls get()
     * on it to obtain a factory.
     */
    private Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactory;
    private Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactory;
    /**
     * Declared as ApplicationInstanceProvider, so its result is cast to
     * SncConfigTask.SncConfigTaskFactory at inject time. A provider of the wrong type therefore
     * fails there with a ClassCastException, not during construction.
     */
    private ApplicationInstanceProvider sncConfigTaskFactoryProvider;

    SignUpFlowStepDataClassesActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // Only providers are passed in, none resolved, so this step fetches no dependency itself.
        // The preferences provider is cast to a raw javax.inject.Provider, which removes its
        // element type from compile-time checks.
        DataClassesDataImpl_Factory dataClassesDataImpl_Factory = DataClassesDataImpl_Factory.create(ApplicationComponentImpl.getDataClassesSourceProvider(this.component), (javax.inject.Provider) ApplicationComponentImpl.getPreferencesProvider(this.component), ApplicationComponentImpl.getDataClassesSettingsProvider(this.component), ApplicationComponentImpl.getJsonStoreProvider(this.component), ApplicationComponentImpl.getVzNabUtilProvider(this.component), ApplicationComponentImpl.getTextUtilsProvider(this.component), ApplicationComponentImpl.getConverterProvider(this.component), ApplicationComponentImpl.getContextProvider(this.component), ApplicationComponentImpl.getSettingsDatabaseProvider(this.component));
        // Wraps the generated factory in a provider of the DataClassesDataImpl.Factory interface,
        // the type the base-class field expects.
        this.dataClassesDataImplFactory = DataClassesDataImpl_Factory_Impl.createFactoryProvider(dataClassesDataImpl_Factory);
        // Same pattern for the adapter factory with nine providers. The converter and placeholder
        // helper providers are shared with the data factory above and with fields set later in
        // inject.
        SelectDataClassesAdapter_Factory selectDataClassesAdapter_Factory = SelectDataClassesAdapter_Factory.create(ApplicationComponentImpl.getReachabilityProvider(this.component), ApplicationComponentImpl.getConverterProvider(this.component), ApplicationComponentImpl.getFeatureManagerProvider(this.component), ApplicationComponentImpl.getSyncSettingsMapProvider(this.component), ApplicationComponentImpl.getSelectionHelperProvider(this.component), ApplicationComponentImpl.getSharedProvider(this.component), ApplicationComponentImpl.getAdapterResourcesProvider(this.component), ApplicationComponentImpl.getPlaceholderHelperProvider(this.component), ApplicationComponentImpl.getBackUpStatusCardProvider(this.component));
        this.selectDataClassesAdapterFactory = SelectDataClassesAdapter_Factory_Impl.createFactoryProvider(selectDataClassesAdapter_Factory);
        // The account-removal callback provider is given a fresh dispatcher provider from
        // DispatcherProviderFactory plus four component providers. It is the sole argument to the
        // SNC config task factory provider built next.
        com.minonia.android.accounts.AccountRemoveCallbackProvider accountRemoveCallbackProvider = new com.minonia.android.accounts.AccountRemoveCallbackProvider(DispatcherProviderFactory.create(), ApplicationComponentImpl.getHashProvider(this.component), ApplicationComponentImpl.getAccountStoreProvider(this.component), ApplicationComponentImpl.getAccountStateProvider(this.component), ApplicationComponentImpl.getHandlerWrapperFactory(this.component));
        this.sncConfigTaskFactoryProvider = SncConfigTaskFactoryImpl.createProvider(accountRemoveCallbackProvider);
    }

    /**
     * Any argument that is not a SignUpFlowStepDataClasses fails the cast with a
     * ClassCastException before any field is set. Calls are not undone if a later provider throws,
     * so earlier fields stay set and later ones stay empty.
     */
    @Override
    public void inject(Object obj) {
        SignUpFlowStepDataClasses signUpFlowStepDataClassesActivity = (SignUpFlowStepDataClasses) obj;
        NabBaseActivity_MembersInjector.injectMLog(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getLogProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectTextUtils(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getTextUtilsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        // Passes the feature manager provider itself, so the activity resolves it on demand,
        // unlike the neighbouring fields that receive resolved values.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getFeatureManagerProvider(this.component));
        // The NAB util comes from the Vz NAB util provider, the same provider given to the data
        // classes factory in the constructor.
        NabBaseActivity_MembersInjector.injectMNabUtil(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getVzNabUtilProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getActivityProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getOrientationProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAnalytics(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get());
        // Cast before it is handed over, so a binding of another type fails here with a
        // ClassCastException. The LegacyActivityHook and PreferencesApi casts below behave the
        // same way.
        NabBaseActivity_MembersInjector.injectCampaignService(signUpFlowStepDataClassesActivity, (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(signUpFlowStepDataClassesActivity, (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getAnalyticsConfigurationsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectJsonStore(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getJsonStoreProvider(this.component).get());
        // The preferences provider's value is set here and, through a separate get(), again for
        // the preferences end point field further down. Whether the two fields share one instance
        // depends on that provider's scope.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(signUpFlowStepDataClassesActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getTermsOfServiceProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectUtils(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getUtilProvider3(this.component).get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getUtilityProvider2(this.component).get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAtpHelper(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getLazyBinding(this.component).get());
        NabBaseActivity_MembersInjector.injectLooperUtils(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getLooperUtilsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectNotificationManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getNotificationProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectHuxManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getHuxManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        // The environment value comes from a direct component call, not a provider's get(). The
        // notifier handler below is obtained the same way.
        NabBaseActivity_MembersInjector.injectEnvironment(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getAnalyticsConfig(this.component));
        NabBaseActivity_MembersInjector.injectOffersAppFeature(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getOffersAppFeatureProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getPolicyProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getSystemInfoProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getSyncProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectConverter(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getConverterProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectNotifierHandler(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getNotifier(this.component));
        NabBaseActivity_MembersInjector.injectUserPreferencesService(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getUserPreferencesServiceProvider(this.component).get());
        // Uses the provider cached in the constructor. Its get() is still called once per inject
        // call.
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(signUpFlowStepDataClassesActivity, this.dataClassesDataImplFactory.get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(signUpFlowStepDataClassesActivity, this.selectDataClassesAdapterFactory.get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        NabBaseActivity_MembersInjector.injectPermissionManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getPermissionManagerProvider(this.component).get());
        // The cached SNC provider has an untyped result, so this cast is where a wrong factory
        // type would surface.
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(signUpFlowStepDataClassesActivity, (SncConfigTask.SncConfigTaskFactory) this.sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(signUpFlowStepDataClassesActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getAppBinding(this.component).get());
        // createNoFeatureHelper is called directly on each injection rather than through a
        // provider.
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.createNoFeatureHelper(this.component));
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getSettingsDatabaseProvider(this.component).get());
        // A new PrintPackageHandler is constructed on every inject call, so each activity gets its
        // own instance.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(signUpFlowStepDataClassesActivity, new PrintPackageHandler());
        // The activity's own fields are set after all base-class fields, so the base-class values
        // are already in place when these are assigned. This field takes the same
        // PermissionRequestManager binding as the base class above.
        SignUpFlowStepDataClassesActivity_MembersInjector.injectMPermissionManager(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getPermissionManagerProvider(this.component).get());
        // The listener comes from the sign-up listener provider. The data factory set next is
        // built anew on every call from eight providers and resolved at once, unlike the
        // base-class factory cached in the constructor.
        SignUpFlowStepDataClassesActivity_MembersInjector.injectSelectDataClassesListener(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getSignUpListenerProvider(this.component).get());
        // The subclass field takes the DataClassesDataImplFactory, built from the same providers
        // as the base-class factory except the context.
        SignUpFlowStepDataClassesActivity_MembersInjector.injectDataclassesDataImplFactory(signUpFlowStepDataClassesActivity, DataClassesDataImplFactory_Factory.create(ApplicationComponentImpl.getDataClassesSourceProvider(this.component), (javax.inject.Provider) ApplicationComponentImpl.getPreferencesProvider(this.component), ApplicationComponentImpl.getDataClassesSettingsProvider(this.component), ApplicationComponentImpl.getJsonStoreProvider(this.component), ApplicationComponentImpl.getVzNabUtilProvider(this.component), ApplicationComponentImpl.getTextUtilsProvider(this.component), ApplicationComponentImpl.getConverterProvider(this.component), ApplicationComponentImpl.getSettingsDatabaseProvider(this.component)).get());
        // The placeholder helper was already set on the base class from the same provider. This
        // second get() fills the subclass field, and whether both fields hold one object depends
        // on that provider's scope.
        SignUpFlowStepDataClassesActivity_MembersInjector.injectPlaceholderHelper(signUpFlowStepDataClassesActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
    }
}
