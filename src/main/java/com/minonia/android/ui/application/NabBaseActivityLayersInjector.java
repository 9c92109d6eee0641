/*
 * Wires the members of a NabBaseActivity from the application component. The constructor builds
 * three factory providers from the component's provider accessors and keeps them in fields.
 * injectNabBaseActivity then draws values from those fields and from the component, and hands each
 * one to NabBaseActivity_MembersInjector. The fields are set only by the constructor, so an
 * instance is ready as soon as it exists, and the same instance can serve many activities. Most
 * members get a value that a component provider resolves when the call runs; a few get a provider
 * or a newly made object instead.
 */
package com.minonia.android.ui.application;

import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.minonia.android.accounts.AccountRemoveCallbackProvider;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.prints.PrintPackageHandler;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.features.snc.SncConfigTaskFactoryImpl;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.ThreadUtils;

/**
 * Fills the members every NabBaseActivity declares, with the same accessors and factories as the
 * error dialog screen's injector (ErrorDialogActivityInjector), for the nab screens whose own
 * injector then fills their members. The three factory providers are built once in the
 * constructor and held in fields, so every call on this instance draws from the same provider
 * objects rather than rebuilding the factory graph per activity.
 */
final class NabBaseActivityLayersInjector {
    /**
     * Wraps a DataClassesDataImpl_Factory over nine component providers; injectNabBaseActivity
     * calls get() on it to fill the activity's data classes factory.
     */
    private dagger.internal.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    /**
     * Source of every accessor used here, both when the constructor builds the factory providers
     * and on each injection call.
     */
    private final ApplicationComponentImpl component;
    private dagger.internal.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    /**
     * Typed as ApplicationInstanceProvider rather than as a typed provider, so the value it
     * returns is cast to SncConfigTask.SncConfigTaskFactory at the point of injection.
     */
    private ApplicationInstanceProvider sncConfigTaskFactoryProvider;

    /**
     * Only provider objects are collected here; no dependency of the three factories is resolved
     * by the constructor itself, because none of the accessors it uses is followed by get().
     */
    NabBaseActivityLayersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // The nine providers are passed by position, so their order must match
        // DataClassesDataImpl_Factory.create's parameters. The converter, text utils, JSON store,
        // nab util, preferences and settings database accessors passed here are also read directly
        // by injectNabBaseActivity.
        this.dataClassesDataImplFactoryProvider = DataClassesDataImpl_Factory_Impl.createFactoryProvider(DataClassesDataImpl_Factory.create(ApplicationComponentImpl.getDataClassesFirstArgProvider(applicationComponentImpl), ApplicationComponentImpl.getPreferencesApi(applicationComponentImpl), ApplicationComponentImpl.getDataClassesThirdArgProvider(applicationComponentImpl), ApplicationComponentImpl.getJsonStoreProvider(applicationComponentImpl), ApplicationComponentImpl.getVzNabUtilProvider(applicationComponentImpl), ApplicationComponentImpl.getTextUtilsProvider(applicationComponentImpl), ApplicationComponentImpl.getConverterProvider(applicationComponentImpl), ApplicationComponentImpl.getContextProvider(applicationComponentImpl), ApplicationComponentImpl.getSettingsDatabaseProvider(applicationComponentImpl)));
        // Also takes nine positional providers. It shares the converter provider with the data
        // classes factory, and it shares the feature manager and placeholder helper providers with
        // the members that injectNabBaseActivity fills directly.
        this.selectDataClassesAdapterFactoryProvider = SelectDataClassesAdapter_Factory_Impl.createFactoryProvider(SelectDataClassesAdapter_Factory.create(ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl), ApplicationComponentImpl.getConverterProvider(applicationComponentImpl), ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl), ApplicationComponentImpl.getSyncSettingsMapProvider(applicationComponentImpl), ApplicationComponentImpl.getSelectAdapterFifthArgProvider(applicationComponentImpl), ApplicationComponentImpl.getSharedProvider(applicationComponentImpl), ApplicationComponentImpl.getSelectAdapterSeventhArgProvider(applicationComponentImpl), ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl), ApplicationComponentImpl.getBackUpStatusCardProvider(applicationComponentImpl)));
        // A new DispatcherProviderFactory is made per injector, not taken from the component, so
        // each of these injectors carries its own instance into the SNC factory chain.
        DispatcherProviderFactory dispatcherProviderFactory = DispatcherProviderFactory.create();
        // These four providers and the dispatcher factory feed the AccountRemoveCallbackProvider
        // positionally. They are held in locals only so that the constructor call below stays
        // readable.
        dagger.internal.Provider hashProvider = ApplicationComponentImpl.getHashProvider(applicationComponentImpl);
        dagger.internal.Provider sncSecondArgProvider = ApplicationComponentImpl.getSncSecondArgProvider(applicationComponentImpl);
        dagger.internal.Provider sncThirdArgProvider = ApplicationComponentImpl.getSncThirdArgProvider(applicationComponentImpl);
        dagger.internal.Provider handlerWrapperFactory = ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl);
        // SncConfigTaskFactoryImpl.createProvider wraps the callback provider, and the result
        // becomes the provider the SNC config task factory is drawn from on each injection.
        this.sncConfigTaskFactoryProvider = SncConfigTaskFactoryImpl.createProvider(new AccountRemoveCallbackProvider(dispatcherProviderFactory, hashProvider, sncSecondArgProvider, sncThirdArgProvider, handlerWrapperFactory));
    }

    /**
     * Fills the members NabBaseActivity declares, with the same accessors as the error dialog
     * screen's injector, for the nab screens whose injector then fills their own.
     */
    final void injectNabBaseActivity(NabBaseActivity activity) {
        // A local alias for the component; the field is never reassigned, so each accessor in this
        // method reads the same component.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // Each get() here runs once per injected activity, so whether two activities share an
        // instance depends on how the component scopes that provider.
        NabBaseActivity_MembersInjector.injectMLog(activity, ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectTextUtils(activity, ApplicationComponentImpl.getTextUtilsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        // The feature manager goes in as a provider, not as a value, so the activity resolves it
        // itself whenever it needs it.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(activity, ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectMNabUtil(activity, ApplicationComponentImpl.getVzNabUtilProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(activity, ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(activity, ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(activity, ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(activity, ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(activity, ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAnalytics(activity, ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectCampaignService(activity, ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(activity, ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(activity, ApplicationComponentImpl.getAnalyticsConfigurationsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectJsonStore(activity, ApplicationComponentImpl.getJsonStoreProvider(applicationComponentImpl).get());
        // Like the preferences end point member set near the end of this method, this takes the
        // preferences provider's result cast to PreferencesApi. The two members are filled by
        // separate get() calls.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(activity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(activity, ApplicationComponentImpl.getTermsOfServicesManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(activity, ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(activity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectUtils(activity, ApplicationComponentImpl.getUtilProvider3(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(activity, ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(activity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAtpHelper(activity, ApplicationComponentImpl.getLazyBinding(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectLooperUtils(activity, ApplicationComponentImpl.getLooperUtilsProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectNotificationManager(activity, ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectHuxManager(activity, ApplicationComponentImpl.getHuxManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        // The analytics config accessor returns the value directly, with no provider in between.
        NabBaseActivity_MembersInjector.injectEnvironment(activity, ApplicationComponentImpl.getAnalyticsConfig(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectOffersAppFeature(activity, ApplicationComponentImpl.getOffersAppFeatureProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(activity, ApplicationComponentImpl.getPolicyProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(activity, ApplicationComponentImpl.getSystemInfoProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(activity, ApplicationComponentImpl.getSyncProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectConverter(activity, ApplicationComponentImpl.getConverterProvider(applicationComponentImpl).get());
        // The notifier handler is also taken straight from the component without a provider.
        NabBaseActivity_MembersInjector.injectNotifierHandler(activity, ApplicationComponentImpl.getNotifier(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectUserPreferencesService(activity, ApplicationComponentImpl.getUserPreferencesServiceProvider(applicationComponentImpl).get());
        // Unlike the component accessors, this and the next member come from the factory providers
        // that this instance built once and keeps in fields.
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(activity, this.dataClassesDataImplFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(activity, this.selectDataClassesAdapterFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectPermissionManager(activity, ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get());
        // The cast is needed because the field's declared type does not carry the factory type.
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(activity, (SncConfigTask.SncConfigTaskFactory) this.sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(activity, ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(activity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(activity, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        // The provisioning service notifier comes from a component helper method, called once per
        // injection rather than through a provider.
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(activity, ApplicationComponentImpl.createNoFeatureHelper(applicationComponentImpl));
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(activity, ApplicationComponentImpl.getSettingsDatabaseProvider(applicationComponentImpl).get());
        // Each injected activity gets a newly built PrintPackageHandler, which is not drawn from
        // the component.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(activity, new PrintPackageHandler());
    }
}
