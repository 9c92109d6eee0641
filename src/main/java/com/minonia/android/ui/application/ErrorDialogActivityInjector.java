/*
 * Sets the injectable members of an ErrorDialogActivity from the shared ApplicationComponentImpl,
 * acting as its Dagger AndroidInjector. The constructor runs once per injector and builds three
 * factory providers that the component does not expose directly. inject then reads those three
 * plus many component providers, filling the members declared on NabBaseActivity first and those
 * declared on ErrorDialogActivity last. The only state is the component reference and the three
 * providers, all set in the constructor, so inject keeps nothing between calls and can be repeated
 * for each new activity instance.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDialogActivity;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDialogActivity_MembersInjector;
import com.minonia.android.accounts.AccountRemoveCallbackProvider;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.prints.PrintPackageHandler;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.features.snc.SncConfigTaskFactoryImpl;
import com.minonia.android.tos.TermsOfServiceManager;

/**
 * The three providers are built once here rather than inside inject, so repeated injections reuse
 * the same provider objects and only call get on them.
 */
final class ErrorDialogActivityInjector implements dagger.android.AndroidInjector {
    /**
     * Built in the constructor from nine component providers, so each inject receives a
     * DataClassesDataImpl.Factory from it rather than a ready DataClassesDataImpl.
     */
    private dagger.internal.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    /**
     * Every binding comes from this component, either through its static accessors, which take the
     * component as their argument, or through the providers the constructor derived from it.
     */
    private final ApplicationComponentImpl component;
    private dagger.internal.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    /**
     * Declared as ApplicationInstanceProvider rather than a typed provider, so inject must cast
     * what get returns to SncConfigTask.SncConfigTaskFactory; any other result type would throw
     * ClassCastException there.
     */
    private ApplicationInstanceProvider sncConfigTaskFactoryProvider;

    /**
     * Only wires providers together and calls get on none of them, so no dependency is resolved
     * until inject runs.
     */
    ErrorDialogActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // Arguments are positional: the nine component providers must stay in the order
        // DataClassesDataImpl_Factory.create declares, because providers of the same raw type
        // would not be caught if swapped. The result is wrapped so that get yields a Factory
        // object that the activity later uses to build the data instance itself.
        this.dataClassesDataImplFactoryProvider = DataClassesDataImpl_Factory_Impl.createFactoryProvider(DataClassesDataImpl_Factory.create(ApplicationComponentImpl.getDataClassesFirstArgProvider(applicationComponentImpl), ApplicationComponentImpl.getPreferencesApi(applicationComponentImpl), ApplicationComponentImpl.getDataClassesThirdArgProvider(applicationComponentImpl), ApplicationComponentImpl.getJsonStoreProvider(applicationComponentImpl), ApplicationComponentImpl.getVzNabUtilProvider(applicationComponentImpl), ApplicationComponentImpl.getTextUtilsProvider(applicationComponentImpl), ApplicationComponentImpl.getConverterProvider(applicationComponentImpl), ApplicationComponentImpl.getContextProvider(applicationComponentImpl), ApplicationComponentImpl.getSettingsDatabaseProvider(applicationComponentImpl)));
        // Built the same way as the field above, from another nine component providers. It shares
        // the converter provider with the data factory, so both factories draw converters from one
        // source.
        this.selectDataClassesAdapterFactoryProvider = SelectDataClassesAdapter_Factory_Impl.createFactoryProvider(SelectDataClassesAdapter_Factory.create(ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl), ApplicationComponentImpl.getConverterProvider(applicationComponentImpl), ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl), ApplicationComponentImpl.getSyncSettingsMapProvider(applicationComponentImpl), ApplicationComponentImpl.getSelectAdapterFifthArgProvider(applicationComponentImpl), ApplicationComponentImpl.getSharedProvider(applicationComponentImpl), ApplicationComponentImpl.getSelectAdapterSeventhArgProvider(applicationComponentImpl), ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl), ApplicationComponentImpl.getBackUpStatusCardProvider(applicationComponentImpl)));
        // A fresh DispatcherProviderFactory for this injector; it becomes the first of the five
        // arguments combined below.
        DispatcherProviderFactory dispatcherProviderFactory = DispatcherProviderFactory.create();
        // The next four providers are held as raw types and passed positionally, so their order
        // here must match the AccountRemoveCallbackProvider constructor; the compiler cannot catch
        // a swap between them.
        dagger.internal.Provider hashProvider = ApplicationComponentImpl.getHashProvider(applicationComponentImpl);
        dagger.internal.Provider sncSecondArgProvider = ApplicationComponentImpl.getSncSecondArgProvider(applicationComponentImpl);
        dagger.internal.Provider sncThirdArgProvider = ApplicationComponentImpl.getSncThirdArgProvider(applicationComponentImpl);
        dagger.internal.Provider handlerWrapperFactory = ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl);
        // The five dependencies are wrapped in an AccountRemoveCallbackProvider and handed to
        // SncConfigTaskFactoryImpl, whose returned provider is stored untyped and cast at the
        // point of use in inject.
        this.sncConfigTaskFactoryProvider = SncConfigTaskFactoryImpl.createProvider(new AccountRemoveCallbackProvider(dispatcherProviderFactory, hashProvider, sncSecondArgProvider, sncThirdArgProvider, handlerWrapperFactory));
    }

    /**
     * Calling get inside this method means each activity receives whatever the providers return at
     * injection time; whether two activities share an instance depends on how the component scoped
     * each binding.
     */
    @Override
    public final void inject(Object obj) {
        // The unchecked cast means passing anything other than an ErrorDialogActivity throws
        // ClassCastException before any member is set.
        ErrorDialogActivity errorDialogActivity = (ErrorDialogActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // From here down to the print shop helper, every call fills a member declared on
        // NabBaseActivity, the base class, before the subclass's own members are set.
        NabBaseActivity_MembersInjector.injectMLog(errorDialogActivity, ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectTextUtils(errorDialogActivity, ApplicationComponentImpl.getTextUtilsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(errorDialogActivity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        // The provider itself is injected instead of its value, so the activity can call get
        // later, each time it needs the feature manager.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(errorDialogActivity, ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectMNabUtil(errorDialogActivity, ApplicationComponentImpl.getVzNabUtilProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(errorDialogActivity, ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(errorDialogActivity, ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(errorDialogActivity, ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(errorDialogActivity, ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(errorDialogActivity, ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAnalytics(errorDialogActivity, ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectCampaignService(errorDialogActivity, ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(errorDialogActivity, ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(errorDialogActivity, ApplicationComponentImpl.getAnalyticsConfigurationsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectJsonStore(errorDialogActivity, ApplicationComponentImpl.getJsonStoreProvider(applicationComponentImpl).get());
        // The preferences provider returns an untyped value that is cast to PreferencesApi; the
        // same provider also feeds the second preferences endpoint further down, with a separate
        // get call.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(errorDialogActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(errorDialogActivity, ApplicationComponentImpl.getTermsOfServicesManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(errorDialogActivity, ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(errorDialogActivity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectUtils(errorDialogActivity, ApplicationComponentImpl.getUtilProvider3(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(errorDialogActivity, ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(errorDialogActivity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAtpHelper(errorDialogActivity, ApplicationComponentImpl.getLazyBinding(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectLooperUtils(errorDialogActivity, ApplicationComponentImpl.getLooperUtilsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(errorDialogActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectNotificationManager(errorDialogActivity, ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectHuxManager(errorDialogActivity, ApplicationComponentImpl.getHuxManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(errorDialogActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        // This binding and the notifier and provisioning notifier below are values the component
        // returns directly, so no get call is made for them.
        NabBaseActivity_MembersInjector.injectEnvironment(errorDialogActivity, ApplicationComponentImpl.getAnalyticsConfig(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectOffersAppFeature(errorDialogActivity, ApplicationComponentImpl.getOffersAppFeatureProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(errorDialogActivity, ApplicationComponentImpl.getPolicyProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(errorDialogActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(errorDialogActivity, ApplicationComponentImpl.getSystemInfoProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(errorDialogActivity, ApplicationComponentImpl.getSyncProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(errorDialogActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectConverter(errorDialogActivity, ApplicationComponentImpl.getConverterProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectNotifierHandler(errorDialogActivity, ApplicationComponentImpl.getNotifier(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectUserPreferencesService(errorDialogActivity, ApplicationComponentImpl.getUserPreferencesServiceProvider(applicationComponentImpl).get());
        // get on the constructor-built provider gives a factory, so the activity can create
        // DataClassesDataImpl instances when it needs them instead of receiving one fixed
        // instance.
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(errorDialogActivity, this.dataClassesDataImplFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(errorDialogActivity, this.selectDataClassesAdapterFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(errorDialogActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectPermissionManager(errorDialogActivity, ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get());
        // The untyped provider from the constructor is cast here; this is where a type mismatch in
        // that wiring would surface.
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(errorDialogActivity, (SncConfigTask.SncConfigTaskFactory) this.sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(errorDialogActivity, ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(errorDialogActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(errorDialogActivity, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(errorDialogActivity, ApplicationComponentImpl.createNoFeatureHelper(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(errorDialogActivity, ApplicationComponentImpl.getSettingsDatabaseProvider(applicationComponentImpl).get());
        // A new PrintPackageHandler is made on every injection, so each activity holds its own
        // instance and nothing is shared through the component.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(errorDialogActivity, new PrintPackageHandler());
        // The remaining calls fill members declared on ErrorDialogActivity. Several reuse
        // providers already read for the base class (dialog factory, authentication storage,
        // notification manager, intent factory, placeholder helper), and each such provider gets a
        // separate get call for the subclass field.
        ErrorDialogActivity_MembersInjector.injectMDialogFactory(errorDialogActivity, ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectMToastFactory(errorDialogActivity, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectMAuthenticationStorage(errorDialogActivity, ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectMFontUtil(errorDialogActivity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectNotificationManager(errorDialogActivity, ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectMThreadUtils(errorDialogActivity, ApplicationComponentImpl.getThreadUtilsProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectIntentFactory(errorDialogActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectPlaceholderHelper(errorDialogActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        ErrorDialogActivity_MembersInjector.injectSubscriptionManager(errorDialogActivity, ApplicationComponentImpl.getDeviceInfoProvider(applicationComponentImpl).get());
    }
}
