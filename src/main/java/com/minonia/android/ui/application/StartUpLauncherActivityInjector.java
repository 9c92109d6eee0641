/*
 * Populates a startup splash activity with its dependencies when Dagger's AndroidInjector contract
 * calls inject. The constructor keeps the application component and builds three providers once,
 * so every inject call made on this injector shares them. inject casts its argument, then hands
 * values to the generated members injectors for NabBaseActivity, NabBaseSplashActivity and
 * NabSplashLogoActivity in that order, and finally assigns the activity's own fields directly.
 * Most values come from the component's static accessors and are read fresh at each inject, while
 * a few objects are created with new on every call.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.NabBaseSplashActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.securityprovider.SecurityProviderChecker;
import com.minonia.android.accounts.AccountRemoveCallbackProvider;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.prints.PrintPackageHandler;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.features.snc.SncConfigTaskFactoryImpl;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

final class StartUpLauncherActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor from the component's data-class, preferences, feature-flag,
     * JSON-store, converter and settings-database accessors, among others; inject only calls get
     * on it.
     */
    private Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;
    /**
     * Built once in the constructor in the same way, over the reachability, converter,
     * feature-manager, sync-settings, accessibility, icon, placeholder and backup-status
     * accessors.
     */
    private Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    /**
     * Declared with a general provider type, and its get result is cast to
     * SncConfigTask.SncConfigTaskFactory at both places it is injected. Whatever
     * SncConfigTaskFactoryImpl.createProvider returns must therefore yield that type, or inject
     * fails with a ClassCastException.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider sncConfigTaskFactoryProvider;

    /**
     * The three providers are assembled here rather than per inject, so every activity injected
     * through this instance goes through the same provider objects.
     */
    StartUpLauncherActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
        // The generated DataClassesDataImpl_Factory.create receives nine accessor results, and
        // DataClassesDataImpl_Factory_Impl wraps the factory as a provider of
        // DataClassesDataImpl.Factory. The arguments are positional, so their order must match the
        // generated create method.
        this.dataClassesDataImplFactoryProvider = DataClassesDataImpl_Factory_Impl.createFactoryProvider(DataClassesDataImpl_Factory.create(ApplicationComponentImpl.getDataClassesStoreProvider(component), ApplicationComponentImpl.getPreferencesApi(component), ApplicationComponentImpl.getFeatureFlagProvider(component), ApplicationComponentImpl.getJsonStoreProvider(component), ApplicationComponentImpl.getVzNabUtilProvider(component), ApplicationComponentImpl.getTextUtilsProvider(component), ApplicationComponentImpl.getConverterProvider(component), ApplicationComponentImpl.getDataClassesConfigProvider(component), ApplicationComponentImpl.getSettingsDatabaseProvider(component)));
        // Same two-step pattern: SelectDataClassesAdapter_Factory.create receives nine accessors,
        // and the _Impl wrapper turns the result into a provider of
        // SelectDataClassesAdapter.Factory.
        this.selectDataClassesAdapterFactoryProvider = SelectDataClassesAdapter_Factory_Impl.createFactoryProvider(SelectDataClassesAdapter_Factory.create(ApplicationComponentImpl.getReachabilityProvider(component), ApplicationComponentImpl.getConverterProvider(component), ApplicationComponentImpl.getFeatureManagerProvider(component), ApplicationComponentImpl.getSyncSettingsMapProvider(component), ApplicationComponentImpl.getAccessibilityFeatureManagerProvider(component), ApplicationComponentImpl.getSharedProvider(component), ApplicationComponentImpl.getIconProvider(component), ApplicationComponentImpl.getPlaceholderHelperProvider(component), ApplicationComponentImpl.getBackUpStatusCardProvider(component)));
        // An AccountRemoveCallbackProvider is created once with a fresh dispatcher provider from
        // DispatcherProviderFactory.create(), plus the hash, NabUtil, account-manager and
        // handler-wrapper accessors. SncConfigTaskFactoryImpl.createProvider then turns it into
        // the provider kept in sncConfigTaskFactoryProvider.
        this.sncConfigTaskFactoryProvider = SncConfigTaskFactoryImpl.createProvider(new AccountRemoveCallbackProvider(DispatcherProviderFactory.create(), ApplicationComponentImpl.getHashProvider(component), ApplicationComponentImpl.getNabUtilProvider(component), ApplicationComponentImpl.getAccountManagerProvider(component), ApplicationComponentImpl.getHandlerWrapperFactory(component)));
    }

    /**
     * Called by Dagger's Android injection with the activity instance. Each call reads the
     * component again, so values supplied by the component's providers are whatever those
     * providers hand out at that moment.
     */
    @Override
    public final void inject(Object arg) {
        // An argument that is not an ATTStartUpLauncherActivity throws ClassCastException here,
        // before any member is written.
        ATTStartUpLauncherActivity attStartUpLauncherActivity = (ATTStartUpLauncherActivity) arg;
        // Members declared for the NabBaseActivity layer come first; each static inject method
        // assigns one member of the passed activity from the value given.
        NabBaseActivity_MembersInjector.injectMLog(attStartUpLauncherActivity, ApplicationComponentImpl.getLogProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectTextUtils(attStartUpLauncherActivity, ApplicationComponentImpl.getTextUtilsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(attStartUpLauncherActivity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        // Unlike its neighbours, this passes the feature-manager provider itself rather than its
        // get result, so the activity resolves the feature manager when it asks for it.
        NabBaseActivity_MembersInjector.injectFeatureManagerProvider(attStartUpLauncherActivity, ApplicationComponentImpl.getFeatureManagerProvider(this.component));
        NabBaseActivity_MembersInjector.injectMNabUtil(attStartUpLauncherActivity, ApplicationComponentImpl.getVzNabUtilProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(attStartUpLauncherActivity, ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(attStartUpLauncherActivity, ApplicationComponentImpl.getActivityProvider(this.component).get());
        // The activity launcher is taken from the orientation accessor, and the same accessor is
        // read again for the splash layer further down.
        NabBaseActivity_MembersInjector.injectMActivityLauncher(attStartUpLauncherActivity, ApplicationComponentImpl.getOrientationProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(attStartUpLauncherActivity, ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMDialogFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAnalytics(attStartUpLauncherActivity, ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get());
        // The analytics API factory's result is cast to DeepLinkHandler, and the session manager's
        // result on the next line to LegacyActivityHook, because these setters take those narrower
        // types. A result of any other type throws ClassCastException.
        NabBaseActivity_MembersInjector.injectCampaignService(attStartUpLauncherActivity, (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(attStartUpLauncherActivity, (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(attStartUpLauncherActivity, ApplicationComponentImpl.getAnalyticsConfigurationsProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectJsonStore(attStartUpLauncherActivity, ApplicationComponentImpl.getJsonStoreProvider(this.component).get());
        // The preferences accessor is read and cast to PreferencesApi here, and again for
        // injectPreferencesEndPoint below, so two separate get calls feed the two members.
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(attStartUpLauncherActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(attStartUpLauncherActivity, ApplicationComponentImpl.getTermsOfServicesManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectUtils(attStartUpLauncherActivity, ApplicationComponentImpl.getUtilProvider3(this.component).get());
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(attStartUpLauncherActivity, ApplicationComponentImpl.getUtilityProvider2(this.component).get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component).get());
        // Several getters here do not share a name with the member they fill, such as the
        // lazy-binding accessor feeding the ATP helper, so each pairing is fixed by its own line
        // rather than by naming.
        NabBaseActivity_MembersInjector.injectAtpHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getLazyBinding(this.component).get());
        NabBaseActivity_MembersInjector.injectLooperUtils(attStartUpLauncherActivity, ApplicationComponentImpl.getLooperUtilsProvider(this.component).get());
        // The intent factory member is filled from the content-resolver accessor, which also feeds
        // the activity's own intentFactory field at the end.
        NabBaseActivity_MembersInjector.injectMIntentFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectNotificationManager(attStartUpLauncherActivity, ApplicationComponentImpl.getNotificationProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectHuxManager(attStartUpLauncherActivity, ApplicationComponentImpl.getHuxManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(attStartUpLauncherActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        // getAnalyticsConfig, getNotifier and createNoFeatureHelper are used directly rather than
        // through a provider, so no get call follows them.
        NabBaseActivity_MembersInjector.injectEnvironment(attStartUpLauncherActivity, ApplicationComponentImpl.getAnalyticsConfig(this.component));
        NabBaseActivity_MembersInjector.injectOffersAppFeature(attStartUpLauncherActivity, ApplicationComponentImpl.getOffersAppFeatureProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectCollectEmailNicknameAppFeature(attStartUpLauncherActivity, ApplicationComponentImpl.getPolicyProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(attStartUpLauncherActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(attStartUpLauncherActivity, ApplicationComponentImpl.getSystemInfoProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getSyncProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectConverter(attStartUpLauncherActivity, ApplicationComponentImpl.getConverterProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectNotifierHandler(attStartUpLauncherActivity, ApplicationComponentImpl.getNotifier(this.component));
        NabBaseActivity_MembersInjector.injectUserPreferencesService(attStartUpLauncherActivity, ApplicationComponentImpl.getUserPreferencesServiceProvider(this.component).get());
        // These two use the providers built in the constructor, so each get here goes through the
        // same provider objects for every injected activity.
        NabBaseActivity_MembersInjector.injectDataClassesDataImplFactory(attStartUpLauncherActivity, this.dataClassesDataImplFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectSelectDataClassesAdapterFactory(attStartUpLauncherActivity, this.selectDataClassesAdapterFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectDataClassUtils(attStartUpLauncherActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        NabBaseActivity_MembersInjector.injectPermissionManager(attStartUpLauncherActivity, ApplicationComponentImpl.getPermissionManagerProvider(this.component).get());
        // Cast from the general provider type held in sncConfigTaskFactoryProvider; the same get
        // and cast happen again for the splash-logo layer.
        NabBaseActivity_MembersInjector.injectSncConfigTaskFactory(attStartUpLauncherActivity, (SncConfigTask.SncConfigTaskFactory) this.sncConfigTaskFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectPreferenceManager(attStartUpLauncherActivity, ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectPreferencesEndPoint(attStartUpLauncherActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        NabBaseActivity_MembersInjector.injectAuthenticationManager(attStartUpLauncherActivity, ApplicationComponentImpl.getAppBinding(this.component).get());
        NabBaseActivity_MembersInjector.injectProvisioningServiceNotifier(attStartUpLauncherActivity, ApplicationComponentImpl.createNoFeatureHelper(this.component));
        NabBaseActivity_MembersInjector.injectSettingsDatabaseWrapper(attStartUpLauncherActivity, ApplicationComponentImpl.getSettingsDatabaseProvider(this.component).get());
        // A new PrintPackageHandler is constructed for each inject call instead of coming from the
        // component.
        NabBaseActivity_MembersInjector.injectPrintShopIconUtils(attStartUpLauncherActivity, new PrintPackageHandler());
        // Members for the NabBaseSplashActivity layer follow. Several of them, such as the
        // sync-service handler factory, the permission manager and the placeholder helper, reuse
        // accessors already read for the base layer, each with a separate get call.
        NabBaseSplashActivity_MembersInjector.injectStartUpController(attStartUpLauncherActivity, ApplicationComponentImpl.getStartUpControllerProvider(this.component).get());
        // localContentsTaskFactory is passed through without get, so the activity receives that
        // accessor's result itself.
        NabBaseSplashActivity_MembersInjector.injectLocalContentsTaskProvider(attStartUpLauncherActivity, ApplicationComponentImpl.localContentsTaskFactory(this.component));
        NabBaseSplashActivity_MembersInjector.injectMLogOutTaskFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getLogOutTaskFactoryProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectMLocalMediaManager(attStartUpLauncherActivity, ApplicationComponentImpl.getLocalMediaManagerFactory(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectReachability(attStartUpLauncherActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectMSyncConfigurationPrefHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectMPermissionManager(attStartUpLauncherActivity, ApplicationComponentImpl.getPermissionManagerProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectMThreadFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getThreadFactoryProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectNabHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getNabHelperProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectPlaceholderHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectLoggingHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getLoggingHelperProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectSncConfigRequest(attStartUpLauncherActivity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        NabBaseSplashActivity_MembersInjector.injectSncErrorEventHandler(attStartUpLauncherActivity, ApplicationComponentImpl.getSncProvider(this.component).get());
        // The splash activity launcher repeats the orientation accessor used for the base layer's
        // activity launcher.
        NabBaseSplashActivity_MembersInjector.injectActivityLauncher(attStartUpLauncherActivity, ApplicationComponentImpl.getOrientationProvider(this.component).get());
        // Members for the NabSplashLogoActivity layer come last among the generated injectors; the
        // custom typeface span is read from the folder-items UX accessor.
        NabSplashLogoActivity_MembersInjector.injectMCustomTypefaceSpan(attStartUpLauncherActivity, ApplicationComponentImpl.getFolderItemsUxProvider(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectMSpanTokensHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getSpanTokensHelperProvider(this.component).get());
        // The handler factory here comes from the same handler-wrapper accessor that the
        // constructor passed into AccountRemoveCallbackProvider.
        NabSplashLogoActivity_MembersInjector.injectMHandlerFactory(attStartUpLauncherActivity, ApplicationComponentImpl.getHandlerWrapperFactory(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectLogOutHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getLogOutHelperProvider(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectPlaceholderHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectDebugProperties(attStartUpLauncherActivity, ApplicationComponentImpl.getConfigurationProvider(this.component).get());
        // A new SecurityProviderChecker is built on each inject from the API-availability, common
        // dialog factory and log accessors.
        NabSplashLogoActivity_MembersInjector.injectSecurityProviderChecker(attStartUpLauncherActivity, new SecurityProviderChecker(ApplicationComponentImpl.getGoogleApiAvailabilityProvider(this.component).get(), ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get(), ApplicationComponentImpl.getLogProvider(this.component).get()));
        // The subscription manager member is filled from the device-info accessor, and the intent
        // activity manager below from the lazy-receiver accessor.
        NabSplashLogoActivity_MembersInjector.injectSubscriptionManager(attStartUpLauncherActivity, ApplicationComponentImpl.getDeviceInfoProvider(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectFeatureFlag(attStartUpLauncherActivity, ApplicationComponentImpl.getFeatureFlagProvider(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectSncConfigTaskFactory(attStartUpLauncherActivity, (SncConfigTask.SncConfigTaskFactory) this.sncConfigTaskFactoryProvider.get());
        NabSplashLogoActivity_MembersInjector.injectIntentActivityManager(attStartUpLauncherActivity, ApplicationComponentImpl.getLazyReceiver(this.component).get());
        // The haptic feedback accessor's result goes in as is, with no get call.
        NabSplashLogoActivity_MembersInjector.injectHapticFeedbackProvider(attStartUpLauncherActivity, ApplicationComponentImpl.getHapticFeedbackProvider(this.component));
        NabSplashLogoActivity_MembersInjector.injectAppLaunchNotificationHelper(attStartUpLauncherActivity, ApplicationComponentImpl.getAppLaunchNotificationHelperProvider(this.component).get());
        NabSplashLogoActivity_MembersInjector.injectUserManagerCompat(attStartUpLauncherActivity, ApplicationComponentImpl.getUserManagerCompatProvider(this.component).get());
        // After the generated injectors, the activity's own fields are assigned directly.
        // intentFactory, analyticsService and notificationManager come from the same accessors
        // used above, each through a new get call.
        attStartUpLauncherActivity.authAttConfiguration = ApplicationComponentImpl.getAuthAttConfigurationProvider(this.component).get();
        attStartUpLauncherActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
        attStartUpLauncherActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        attStartUpLauncherActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        attStartUpLauncherActivity.sipAnalytics = ApplicationComponentImpl.analyticsProviderOf(this.component).get();
        // createAuthSession is called with the component, and its result is stored as
        // onBoardingPreference without a get call.
        attStartUpLauncherActivity.onBoardingPreference = ApplicationComponentImpl.createAuthSession(this.component);
        // The NabUtil accessor's result is cast to NabUtil. A result of any other type throws
        // ClassCastException after every earlier member has already been written.
        attStartUpLauncherActivity.nabUtil = (NabUtil) ApplicationComponentImpl.getNabUtilProvider(this.component).get();
    }
}
