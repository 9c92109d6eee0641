/*
 * Builds LogoutSettingsModel objects for the dagger Factory contract from twenty-one javax.inject
 * providers, and holds no other state. A caller first gets the factory through create or the
 * constructor, then calls get each time a model is needed. get resolves every provider except the
 * BaseFeatureConfig one and hands the values to newInstance. newInstance passes them unchanged, in
 * the same positions, to the LogoutSettingsModel constructor. The BaseFeatureConfig provider
 * travels through as a Provider object, so this factory never calls get on it and never produces a
 * BaseFeatureConfig itself.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.ui.analytics.NavMenuTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper;
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator;
import com.minonia.android.features.logout.BackUpLogoutHelper;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.nab.sync.BackUpSyncAdapter;
import com.minonia.nab.sync.SyncService2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LogoutSettingsModel_Factory implements Factory<LogoutSettingsModel> {
    /**
     * The fields are declared in a different order from the constructor parameters. The order that
     * decides wiring is the parameter order, which the constructor, create, get and newInstance
     * all share: NavMenuTracker first, LocalBroadcastWrapper last. Reordering fields is harmless,
     * but any change to parameter order has to be made in all four places together.
     */
    private final Provider<NavMenuTracker> analyticsNavigationMenuProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<AccountHelper> androidAccountHelperProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<LogoutTask.LogoutTaskFactory> logOutTaskFactoryProvider;
    private final Provider<AuthenticationAnalytics> atpAuthAnalyticsEventProvider;
    private final Provider<AuthenticationCallbackWrapper> authenticationCallbackWrapperProvider;
    /**
     * This is the only one of the twenty-one fields that get does not resolve. The Provider
     * reference itself reaches the model, so building a model obtains no BaseFeatureConfig at that
     * moment.
     */
    private final Provider<BaseFeatureConfig> featureManagerProvider;
    private final Provider<BackUpSyncAdapter> contactServiceProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<BackUpLogoutHelper> logOutHelperProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<AppInfo> packageNameHelperProvider;
    private final Provider<OnboardingCoordinator> onboardingCoordinatorProvider;
    private final Provider<PreferencesApi> preferencesEndPointProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<SyncService2> nabSyncManagerProvider;
    private final Provider<SyncStateController> syncUtilsProvider;

    /**
     * Each call resolves twenty providers and builds a brand-new LogoutSettingsModel. Whether two
     * models share collaborators therefore depends only on how the supplied providers are scoped,
     * not on anything here.
     */
    @Override
    public LogoutSettingsModel get() {
        // Arguments are read in constructor-parameter order, not field order. The fourth argument
        // is featureManagerProvider itself, with no get call. A provider that returns null is
        // passed on as null, because nothing here checks the values.
        return newInstance(this.analyticsNavigationMenuProvider.get(), this.syncUtilsProvider.get(), this.placeholderHelperProvider.get(), this.featureManagerProvider, this.apiConfigManagerProvider.get(), this.dialogFactoryProvider.get(), this.dataClassUtilsProvider.get(), this.preferencesEndPointProvider.get(), this.nabSyncManagerProvider.get(), this.logProvider.get(), this.contactServiceProvider.get(), this.logOutTaskFactoryProvider.get(), this.logOutHelperProvider.get(), this.androidAccountHelperProvider.get(), this.authenticationCallbackWrapperProvider.get(), this.onboardingCoordinatorProvider.get(), this.atpAuthAnalyticsEventProvider.get(), this.analyticsServiceProvider.get(), this.intentFactoryProvider.get(), this.packageNameHelperProvider.get(), this.localBroadcastManagerProvider.get());
    }

    /**
     * Only stores the providers and calls none of them, so creating the factory builds no
     * dependencies. No null checks are made, so a null provider fails only later, when get
     * dereferences it. The featureManagerProvider is not dereferenced in get, so a null one would
     * reach the model as null.
     */
    public LogoutSettingsModel_Factory(Provider<NavMenuTracker> analyticsNavigationMenuProvider, Provider<SyncStateController> syncUtilsProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<BaseFeatureConfig> featureManagerProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<SyncService2> nabSyncManagerProvider, Provider<Logger2> logProvider, Provider<BackUpSyncAdapter> contactServiceProvider, Provider<LogoutTask.LogoutTaskFactory> logOutTaskFactoryProvider, Provider<BackUpLogoutHelper> logOutHelperProvider, Provider<AccountHelper> androidAccountHelperProvider, Provider<AuthenticationCallbackWrapper> authenticationCallbackWrapperProvider, Provider<OnboardingCoordinator> onboardingCoordinatorProvider, Provider<AuthenticationAnalytics> atpAuthAnalyticsEventProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider) {
        this.analyticsNavigationMenuProvider = analyticsNavigationMenuProvider;
        this.syncUtilsProvider = syncUtilsProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.nabSyncManagerProvider = nabSyncManagerProvider;
        this.logProvider = logProvider;
        this.contactServiceProvider = contactServiceProvider;
        this.logOutTaskFactoryProvider = logOutTaskFactoryProvider;
        this.logOutHelperProvider = logOutHelperProvider;
        this.androidAccountHelperProvider = androidAccountHelperProvider;
        this.authenticationCallbackWrapperProvider = authenticationCallbackWrapperProvider;
        this.onboardingCoordinatorProvider = onboardingCoordinatorProvider;
        this.atpAuthAnalyticsEventProvider = atpAuthAnalyticsEventProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    }

    /**
     * Static entry point that behaves exactly like the constructor. It takes the same twenty-one
     * providers in the same positional order and returns a new factory on every call.
     */
    public static LogoutSettingsModel_Factory create(Provider<NavMenuTracker> analyticsNavigationMenuProvider, Provider<SyncStateController> syncUtilsProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<BaseFeatureConfig> featureManagerProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<SyncService2> nabSyncManagerProvider, Provider<Logger2> logProvider, Provider<BackUpSyncAdapter> contactServiceProvider, Provider<LogoutTask.LogoutTaskFactory> logOutTaskFactoryProvider, Provider<BackUpLogoutHelper> logOutHelperProvider, Provider<AccountHelper> androidAccountHelperProvider, Provider<AuthenticationCallbackWrapper> authenticationCallbackWrapperProvider, Provider<OnboardingCoordinator> onboardingCoordinatorProvider, Provider<AuthenticationAnalytics> atpAuthAnalyticsEventProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<LocalBroadcastWrapper> localBroadcastManagerProvider) {
        return new LogoutSettingsModel_Factory(analyticsNavigationMenuProvider, syncUtilsProvider, placeholderHelperProvider, featureManagerProvider, apiConfigManagerProvider, dialogFactoryProvider, dataClassUtilsProvider, preferencesEndPointProvider, nabSyncManagerProvider, logProvider, contactServiceProvider, logOutTaskFactoryProvider, logOutHelperProvider, androidAccountHelperProvider, authenticationCallbackWrapperProvider, onboardingCoordinatorProvider, atpAuthAnalyticsEventProvider, analyticsServiceProvider, intentFactoryProvider, packageNameHelperProvider, localBroadcastManagerProvider);
    }

    /**
     * Forwards its twenty-one arguments positionally and unchanged to the LogoutSettingsModel
     * constructor and calls no provider itself. That includes featureManagerProvider, which stays
     * unresolved. A caller that already holds resolved instances can use it to build a model
     * without creating a factory.
     */
    public static LogoutSettingsModel newInstance(NavMenuTracker navMenuTracker, SyncStateController syncStateController, ResourceFormatter resourceFormatter, Provider<BaseFeatureConfig> featureManagerProvider, AppConfig appConfig, DialogFactory dialogFactory, DataClassUtils dataClassUtils, PreferencesApi preferencesApi, SyncService2 syncService2, Logger2 logger2, BackUpSyncAdapter backUpSyncAdapter, LogoutTask.LogoutTaskFactory logOutTaskFactory, BackUpLogoutHelper backUpLogoutHelper, AccountHelper accountHelper, AuthenticationCallbackWrapper authenticationCallbackWrapper, OnboardingCoordinator onboardingCoordinator, AuthenticationAnalytics authenticationAnalytics, AnalyticsService analyticsService, IntentFactory intentFactory, AppInfo appInfo, LocalBroadcastWrapper localBroadcastWrapper) {
        return new LogoutSettingsModel(navMenuTracker, syncStateController, resourceFormatter, featureManagerProvider, appConfig, dialogFactory, dataClassUtils, preferencesApi, syncService2, logger2, backUpSyncAdapter, logOutTaskFactory, backUpLogoutHelper, accountHelper, authenticationCallbackWrapper, onboardingCoordinator, authenticationAnalytics, analyticsService, intentFactory, appInfo, localBroadcastWrapper);
    }
}
