/*
 * Fills every injectable member of a splash-logo activity from one application component, in three
 * passes that follow its class hierarchy. The first pass sets fields declared on the base NAB
 * activity, the second those on the base splash activity, and the third those on the splash-logo
 * activity itself. The constructor keeps the component and builds three providers up front: two
 * assisted factories for data-class models and adapters, and a factory for SNC configuration
 * tasks. inject then reads these together with the component's own shared providers. Nearly every
 * dependency is resolved with a get() call at injection time, so each inject call receives
 * whatever instance the component's scoping hands out at that moment.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.NabBaseSplashActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.bridato.syncdrive.android.ui.securityprovider.SecurityProviderChecker;
import com.minonia.android.accounts.AccountRemoveCallbackProvider;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.prints.PrintPackageHandler;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.features.snc.SncConfigTaskFactoryImpl;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

/**
 * Injects the dependencies of {@link NabSplashLogoActivity} and of its base activity classes.
 */
final class NabSplashLogoActivityInjector implements AndroidInjector<NabSplashLogoActivity> {

    /**
     * Provider of the assisted factory for data-class models. It is built once in the constructor
     * from nine component providers and read by inject for the base activity's factory field.
     */
    private dagger.internal.Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    /**
     * Application-wide graph that supplies almost every dependency. It is passed into each static
     * accessor on ApplicationComponentImpl rather than queried through instance methods, and it
     * stays fixed for the lifetime of this injector.
     */
    private final ApplicationComponentImpl component;
    /**
     * Provider of the assisted factory for the data-class selection adapter, assembled once in the
     * constructor alongside the data-class model factory.
     */
    private dagger.internal.Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    /**
     * Provider for SNC configuration task factories. Its get() result is cast to
     * SncConfigTask.SncConfigTaskFactory at both places inject uses it, so a binding of any other
     * type would fail there with a ClassCastException.
     */
    private ApplicationInstanceProvider sncConfigTaskFactoryProvider;

    /**
     * Sets the activity's fields with static member-injector calls, base class first. Each call
     * either resolves a value from a component provider right away or hands over an accessor
     * result for the activity to use later. The three provider fields are assigned in the only
     * constructor, so inject can rely on them being set.
     */
    @Override
    public void inject(NabSplashLogoActivity $target) {
        // Plain alias of the parameter, used by every call below.
        NabSplashLogoActivity activity = $target;

        // First pass: members declared on the base NAB activity, each read from the component just
        // before it is set.
        NabBaseActivity_MembersInjector.injectMLog(activity,
                ApplicationComponentImpl.getLogProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectTextUtils(activity,
                ApplicationComponentImpl.getTextUtilsProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMApiConfigManager(activity,
                ApplicationComponentImpl.getConfigurationBinding(this.component).get());

        // Unlike most neighbours, the feature-manager provider itself is passed without get(), so
        // the activity holds the provider rather than a value resolved at injection.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(activity,
                ApplicationComponentImpl.getFeatureManagerProvider(this.component));

        NabBaseActivity_MembersInjector.injectMNabUtil(activity,
                ApplicationComponentImpl.getVzNabUtilProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMNabUiUtils(activity,
                ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(activity,
                ApplicationComponentImpl.getActivityProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMActivityLauncher(activity,
                ApplicationComponentImpl.getOrientationProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(activity,
                ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMDialogFactory(activity,
                ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectAnalytics(activity,
                ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get());

        // The analytics API binding is exposed under a broader type and cast to DeepLinkHandler
        // here. If the bound object does not implement that interface, inject stops with a
        // ClassCastException and no later field is set.
        NabBaseActivity_MembersInjector.injectCampaignService(activity,
                (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get());

        // Same cast pattern: the session manager is narrowed to LegacyActivityHook before it is
        // stored.
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(activity,
                (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(activity,
                ApplicationComponentImpl.getAnalyticsConfigurationsProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectJsonStore(activity,
                ApplicationComponentImpl.getJsonStoreProvider(this.component).get());

        // The preferences provider is cast to PreferencesApi here and again for
        // injectPreferencesEndPoint further down. Each call does its own get(), so both fields
        // hold the same object only if that provider returns one instance.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(activity,
                (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(activity,
                ApplicationComponentImpl.getTermsOfServicesManagerProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(activity,
                ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(activity,
                ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectUtils(activity,
                ApplicationComponentImpl.getUtilProvider3(this.component).get());

        NabBaseActivity_MembersInjector.injectAuthenticationStorage(activity,
                ApplicationComponentImpl.getUtilityProvider2(this.component).get());

        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(activity,
                ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectAtpHelper(activity,
                ApplicationComponentImpl.getLazyBinding(this.component).get());

        NabBaseActivity_MembersInjector.injectLooperUtils(activity,
                ApplicationComponentImpl.getLooperUtilsProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectMIntentFactory(activity,
                ApplicationComponentImpl.getContentResolverProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectNotificationManager(activity,
                ApplicationComponentImpl.getNotificationProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectHuxManager(activity,
                ApplicationComponentImpl.getHuxManagerProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(activity,
                ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());

        // Passed as the accessor returns it, with no get() call, like the notifier and
        // provisioning-service notifier below.
        NabBaseActivity_MembersInjector.injectEnvironment(activity,
                ApplicationComponentImpl.getAnalyticsConfig(this.component));

        NabBaseActivity_MembersInjector.injectOffersAppFeature(activity,
                ApplicationComponentImpl.getOffersAppFeatureProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(activity,
                ApplicationComponentImpl.getPolicyProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(activity,
                ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(activity,
                ApplicationComponentImpl.getSystemInfoProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(activity,
                ApplicationComponentImpl.getSyncProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectPlaceholderHelper(activity,
                ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectConverter(activity,
                ApplicationComponentImpl.getConverterProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectNotifierHandler(activity,
                ApplicationComponentImpl.getNotifier(this.component));

        NabBaseActivity_MembersInjector.injectUserPreferencesService(activity,
                ApplicationComponentImpl.getUserPreferencesServiceProvider(this.component).get());

        // Uses this injector's own provider rather than the component. Its get() returns the
        // assisted factory that creates data-class models, not a model itself.
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(activity,
                dataClassesDataImplFactoryProvider.get());

        // Likewise yields the adapter factory built in the constructor from the component's
        // reachability, converter, placeholder and other providers.
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(activity,
                selectDataClassesAdapterFactoryProvider.get());

        NabBaseActivity_MembersInjector.injectDataClassUtils(activity,
                ApplicationComponentImpl.dataClassUtilsProviderOf(this
                        .component).get());

        NabBaseActivity_MembersInjector.injectPermissionManager(activity,
                ApplicationComponentImpl.getPermissionManagerProvider(this.component)
                        .get());

        // The SNC task factory is read here for the base activity and read again for the
        // splash-logo activity. Each is a separate get(), so whether both fields share one factory
        // depends on the provider built in the constructor.
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(activity,
                (SncConfigTask.SncConfigTaskFactory) sncConfigTaskFactoryProvider.get());

        NabBaseActivity_MembersInjector.injectPreferenceManager(activity,
                ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get());

        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(activity,
                (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component)
                        .get());

        NabBaseActivity_MembersInjector.injectAuthenticationManager(activity,
                ApplicationComponentImpl.getAppBinding(this.component).get());

        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(activity,
                ApplicationComponentImpl.createNoFeatureHelper(this.component));

        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(activity,
                ApplicationComponentImpl.getSettingsDatabaseProvider(this
                        .component).get());

        // A new PrintPackageHandler is constructed with no arguments on every inject call, outside
        // the component graph, so each activity instance gets its own.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(activity,
                new PrintPackageHandler());

        // Second pass: fields declared on the base splash activity. Several dependencies already
        // set in the first pass are set again here through this class's own injector, each with a
        // fresh get(). These are the sync service handler factory, the sync configuration helper,
        // the permission manager, the placeholder helper and the activity launcher.
        NabBaseSplashActivity_MembersInjector.injectStartUpController(activity,
                ApplicationComponentImpl.getStartUpControllerProvider(this.component)
                        .get());

        // Handed over as returned by the component accessor; no get() is called, unlike the
        // log-out task factory set next to it.
        NabBaseSplashActivity_MembersInjector.injectLocalContentsTaskProvider(activity,
                ApplicationComponentImpl.localContentsTaskFactory(this.component));

        NabBaseSplashActivity_MembersInjector.injectMLogOutTaskFactory(activity,
                ApplicationComponentImpl.getLogOutTaskFactoryProvider(this.component)
                        .get());

        NabBaseSplashActivity_MembersInjector.injectMLocalMediaManager(activity,
                ApplicationComponentImpl.getLocalMediaManagerFactory(this
                        .component).get());

        NabBaseSplashActivity_MembersInjector.injectReachability(activity,
                ApplicationComponentImpl.getReachabilityProvider(this
                        .component).get());

        // Second assignment of the sync service handler factory, this time to the splash base
        // class's own field. The value is resolved again rather than copied from the first pass.
        NabBaseSplashActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(activity,
                ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(this
                        .component).get());

        NabBaseSplashActivity_MembersInjector.injectMSyncConfigurationPrefHelper(activity,
                ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component)
                        .get());

        NabBaseSplashActivity_MembersInjector.injectMPermissionManager(activity,
                ApplicationComponentImpl.getPermissionManagerProvider(this.component)
                        .get());

        NabBaseSplashActivity_MembersInjector.injectMThreadFactory(activity,
                ApplicationComponentImpl.getThreadFactoryProvider(this.component)
                        .get());

        NabBaseSplashActivity_MembersInjector.injectNabHelper(activity,
                ApplicationComponentImpl.getNabHelperProvider(this.component).get());

        NabBaseSplashActivity_MembersInjector.injectPlaceholderHelper(activity,
                ApplicationComponentImpl.getPlaceholderHelperProvider(this.component)
                        .get());

        NabBaseSplashActivity_MembersInjector.injectLoggingHelper(activity,
                ApplicationComponentImpl.getLoggingHelperProvider(this.component).get());

        NabBaseSplashActivity_MembersInjector.injectSncConfigRequest(activity,
                ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());

        NabBaseSplashActivity_MembersInjector.injectSncErrorEventHandler(activity,
                ApplicationComponentImpl.getSncProvider(this.component).get());

        // The same orientation provider that filled the launcher field in the first pass supplies
        // this one. The two fields match only if that provider returns one instance.
        NabBaseSplashActivity_MembersInjector.injectActivityLauncher(activity,
                ApplicationComponentImpl.getOrientationProvider(this.component)
                        .get());

        // Third pass: fields declared on the splash-logo activity itself. This pass includes a
        // third placeholder helper assignment and the second SNC task factory read.
        NabSplashLogoActivity_MembersInjector.injectMCustomTypefaceSpan(activity,
                ApplicationComponentImpl.getFolderItemsUxProvider(this
                        .component).get());

        NabSplashLogoActivity_MembersInjector.injectMSpanTokensHelper(activity,
                ApplicationComponentImpl.getSpanTokensHelperProvider(this.component).get());

        NabSplashLogoActivity_MembersInjector.injectMHandlerFactory(activity,
                ApplicationComponentImpl.getHandlerWrapperFactory(this.component)
                        .get());

        NabSplashLogoActivity_MembersInjector.injectLogOutHelper(activity,
                ApplicationComponentImpl.getLogOutHelperProvider(this.component).get());

        NabSplashLogoActivity_MembersInjector.injectPlaceholderHelper(activity,
                ApplicationComponentImpl.getPlaceholderHelperProvider(this.component)
                        .get());

        NabSplashLogoActivity_MembersInjector.injectDebugProperties(activity,
                ApplicationComponentImpl.getConfigurationProvider(this
                        .component).get());

        // The security provider checker is not taken from the graph. A new one is built on each
        // inject call from the component's API-availability value, dialog factory and log. The
        // last two come from the same providers used for the base activity's dialog factory and
        // log fields.
        NabSplashLogoActivity_MembersInjector.injectSecurityProviderChecker(activity,
                new SecurityProviderChecker(ApplicationComponentImpl
                        .getGoogleApiAvailabilityProvider(this.component).get(),
                        ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get(),
                        ApplicationComponentImpl.getLogProvider(this.component).get()));

        NabSplashLogoActivity_MembersInjector.injectSubscriptionManager(activity,
                ApplicationComponentImpl.getDeviceInfoProvider(this
                        .component).get());

        NabSplashLogoActivity_MembersInjector.injectFeatureFlag(activity,
                ApplicationComponentImpl.getFeatureFlagProvider(this.component).get());

        // Second read of the SNC task factory provider, with the same cast as in the first pass.
        NabSplashLogoActivity_MembersInjector.injectSncConfigTaskFactory(activity,
                (SncConfigTask.SncConfigTaskFactory) sncConfigTaskFactoryProvider.get());

        NabSplashLogoActivity_MembersInjector.injectIntentActivityManager(activity,
                ApplicationComponentImpl.getLazyReceiver(this.component)
                        .get());

        // Passed without get(), like the other accessor results handed over directly.
        NabSplashLogoActivity_MembersInjector.injectHapticFeedbackProvider(activity,
                ApplicationComponentImpl.getUpProviderFactory(this.component));

        NabSplashLogoActivity_MembersInjector.injectAppLaunchNotificationHelper(activity,
                ApplicationComponentImpl.getAppLaunchNotificationHelperProvider(this.component).get());

        NabSplashLogoActivity_MembersInjector.injectUserManagerCompat(activity,
                ApplicationComponentImpl.getUserManagerCompatProvider(this.component).get());
    }

    /**
     * Package-private, so only code in this package can create the injector. All provider wiring
     * happens here, once per injector, and every later inject call on the instance reuses it.
     */
    NabSplashLogoActivityInjector(ApplicationComponentImpl component) {
        // Stored before the providers are built because every accessor call below reads
        // this.component.
        this.component = component;

        // Wraps component providers in DataClassesDataImpl_Factory and then in an assisted-factory
        // provider. The providers themselves are passed, not their values. The preferences
        // provider is cast to the raw javax.inject.Provider to match the parameter type that
        // create accepts.
        this.dataClassesDataImplFactoryProvider = DataClassesDataImpl_Factory_Impl
                .createFactoryProvider(DataClassesDataImpl_Factory.create(
                        ApplicationComponentImpl.getDataClassesSourceProvider(this.component),
                        (javax.inject.Provider) ApplicationComponentImpl.getPreferencesProvider(this.component),
                        ApplicationComponentImpl.getFeatureFlagProvider(this.component),
                        ApplicationComponentImpl.getJsonStoreProvider(this.component),
                        ApplicationComponentImpl.getVzNabUtilProvider(this.component),
                        ApplicationComponentImpl.getTextUtilsProvider(this.component),
                        ApplicationComponentImpl.getConverterProvider(this.component),
                        ApplicationComponentImpl.getDataClassesStateProvider(this.component),
                        ApplicationComponentImpl.getSettingsDatabaseProvider(this.component)));

        // Same two-step wrapping for the selection adapter. It is fed nine component providers
        // covering reachability, conversion, feature management, sync settings, selection state,
        // shared values, adapter resources, placeholders and the backup status card.
        this.selectDataClassesAdapterFactoryProvider = SelectDataClassesAdapter_Factory_Impl
                .createFactoryProvider(SelectDataClassesAdapter_Factory.create(
                        ApplicationComponentImpl.getReachabilityProvider(this.component),
                        ApplicationComponentImpl.getConverterProvider(this.component),
                        ApplicationComponentImpl.getFeatureManagerProvider(this.component),
                        ApplicationComponentImpl.getSyncSettingsMapProvider(this.component),
                        ApplicationComponentImpl.getSelectionHelperProvider(this.component),
                        ApplicationComponentImpl.getSharedProvider(this.component),
                        ApplicationComponentImpl.getAdapterResourcesProvider(this.component),
                        ApplicationComponentImpl.getPlaceholderHelperProvider(this.component),
                        ApplicationComponentImpl.getBackUpStatusCardProvider(this.component)));

        // The SNC task factory provider is built on an AccountRemoveCallbackProvider. That object
        // receives a dispatcher provider from DispatcherProviderFactory.create() plus the
        // component's hash, accounts, account manager and handler-wrapper providers. The result is
        // kept in the field as an ApplicationInstanceProvider, which is why inject must cast what
        // it returns.
        this.sncConfigTaskFactoryProvider = SncConfigTaskFactoryImpl.createProvider(
                new AccountRemoveCallbackProvider(
                        DispatcherProviderFactory.create(),
                        ApplicationComponentImpl.getHashProvider(this.component),
                        ApplicationComponentImpl.getAccountsProvider(this.component),
                        ApplicationComponentImpl.getAccountManagerProvider(this.component),
                        ApplicationComponentImpl.getHandlerWrapperFactory(this.component)));
    }
}
