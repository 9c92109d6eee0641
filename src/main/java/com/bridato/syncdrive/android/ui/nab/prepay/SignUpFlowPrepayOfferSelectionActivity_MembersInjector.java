/*
 * Fills the dependency fields of a SignUpFlowPrepayOfferSelectionActivity from thirty-six
 * javax.inject providers, acting as a Dagger MembersInjector. The constructor or the static create
 * factory captures the providers once, in a fixed positional order, and they are only read later.
 * Each injectMembers call first passes one value from every provider to the base class helpers in
 * NabBaseActivity_MembersInjector. It then calls get again on six of those providers and sets the
 * activity's own fields through the static inject methods declared here. Those static methods are
 * plain field assignments, so any of them can also be called on its own to set a single field.
 */
package com.bridato.syncdrive.android.ui.nab.prepay;

import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.util.Logger2;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.tos.TermsOfServiceManager;

import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import common.platform.android.api.device.Build2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.MembersInjector;

import com.bridato.syncdrive.android.model.analytics.AnalyticsProfileExtras;
import com.minonia.android.authentication.atp.AtpHelper;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayerFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.bridato.syncdrive.android.ui.util.Utils;

import javax.inject.Provider;

/**
 * Holds nothing but the provider references, which are final and set only in the constructor, so
 * one instance can inject any number of activity objects; every injection calls get on the
 * providers again rather than reusing earlier results.
 */
public final class SignUpFlowPrepayOfferSelectionActivity_MembersInjector implements MembersInjector<SignUpFlowPrepayOfferSelectionActivity> {
    /**
     * Read twice per injection: once for the base class through injectMLog and once for this
     * activity's log field through injectLog, which is why its name joins both targets.
     */
    private final Provider<Logger2> logAndMLogProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    private final Provider<VzNabUtil> mNabUtilProvider;
    private final Provider<NabUiUtils> mNabUiUtilsProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<ActivityLauncher> mActivityLauncherProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    /**
     * Written with its full package name because a different type with the simple name
     * DialogFactory is imported at the top of the file; shortening it would make the field refer
     * to the imported type instead.
     */
    private final Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> mDialogFactoryProvider;
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<DeepLinkHandler> campaignServiceProvider;
    private final Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final Provider<AnalyticsProvider> analyticsConfigurationsProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    /**
     * Shared by two targets: the base class through injectMPreferencesEndPoint and this activity
     * through injectPreferencesEndPoint, both in injectMembers.
     */
    private final Provider<PreferencesEndPoint> mPreferencesEndPointAndPreferencesEndPointProvider;
    private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final Provider<ErrorDisplayerFactory> mErrorDisplayerFactoryProvider;
    private final Provider<Build2> buildProvider;
    private final Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;
    /**
     * Several field names follow the injection target rather than the held type, as here where
     * utilsProvider supplies a FileUtils to injectUtils; keep each field paired with its inject
     * call when editing, since the name alone will not reveal a mismatch.
     */
    private final Provider<FileUtils> utilsProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    /**
     * Holds a SyncSettingsManager although it is named after the injectSyncConfigurationPrefHelper
     * target it feeds.
     */
    private final Provider<SyncSettingsManager> syncConfigurationPrefHelperProvider;
    private final Provider<AtpHelper> atpHelperProvider;
    private final Provider<MessageWrapper> looperUtilsProvider;
    private final Provider<IntentFactory> mIntentFactoryProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<AnalyticsProfileExtras> analyticsProfileExtrasProvider;
    private final Provider<HybridHuxSupport> huxManagerProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final Provider<PrepayOfferSelectionRouter> prepayOfferSelectionRouterProvider;
    /**
     * A bare String provider, so only its constructor position (the thirty-first parameter) and
     * the injectEnvironment call tie it to the value meant.
     */
    private final Provider<String> environmentProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;
    private final Provider<CloudAccountHelper> androidAccountHelperProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<FormatUtils> converterProvider;

    /**
     * Stores each provider without calling it and without null checks, so nothing is resolved at
     * construction; a null provider only surfaces as a NullPointerException when injectMembers
     * calls get on it. Every parameter has a distinct type argument, so passing two providers in
     * swapped positions fails to compile rather than injecting the wrong object.
     */
    public SignUpFlowPrepayOfferSelectionActivity_MembersInjector(Provider<Logger2> provider, Provider<TextWrapper> provider2, Provider<AppConfig> provider3, Provider<VzNabUtil> provider4, Provider<NabUiUtils> provider5, Provider<ActivityLayoutAndDialogHelper> provider6, Provider<ActivityLauncher> provider7, Provider<ActivityRuntimeState> provider8, Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> provider9, Provider<AnalyticsService> provider10, Provider<DeepLinkHandler> provider11, Provider<LegacyActivityHook> provider12, Provider<AnalyticsProvider> provider13, Provider<JsonStore> provider14, Provider<PreferencesEndPoint> provider15, Provider<TermsOfServiceManager> provider16, Provider<ErrorDisplayerFactory> provider17, Provider<Build2> provider18, Provider<NabSyncServiceHandlerFactory> provider19, Provider<FileUtils> provider20, Provider<AuthTokenStorage> provider21, Provider<SyncSettingsManager> provider22, Provider<AtpHelper> provider23, Provider<MessageWrapper> provider24, Provider<IntentFactory> provider25, Provider<NotificationManager> provider26, Provider<AnalyticsProfileExtras> provider27, Provider<HybridHuxSupport> provider28, Provider<LocalBroadcastWrapper> provider29, Provider<PrepayOfferSelectionRouter> provider30, Provider<String> provider31, Provider<AccountPropertiesManager> provider32, Provider<AndroidSystemInfo> provider33, Provider<CloudAccountHelper> provider34, Provider<ResourceFormatter> provider35, Provider<FormatUtils> provider36) {
        // Assignments follow parameter order exactly, and injectMembers reads the fields in that
        // same order for the base class block.
        this.logAndMLogProvider = provider;
        this.textUtilsProvider = provider2;
        this.mApiConfigManagerProvider = provider3;
        this.mNabUtilProvider = provider4;
        this.mNabUiUtilsProvider = provider5;
        this.mBaseActivityUtilsProvider = provider6;
        this.mActivityLauncherProvider = provider7;
        this.mActivityRuntimeStateProvider = provider8;
        this.mDialogFactoryProvider = provider9;
        this.analyticsProvider = provider10;
        this.campaignServiceProvider = provider11;
        this.analyticsSessionManagerProvider = provider12;
        this.analyticsConfigurationsProvider = provider13;
        this.jsonStoreProvider = provider14;
        this.mPreferencesEndPointAndPreferencesEndPointProvider = provider15;
        this.termsOfServicesManagerProvider = provider16;
        this.mErrorDisplayerFactoryProvider = provider17;
        this.buildProvider = provider18;
        this.mNabSyncServiceHandlerFactoryProvider = provider19;
        this.utilsProvider = provider20;
        this.authenticationStorageProvider = provider21;
        this.syncConfigurationPrefHelperProvider = provider22;
        this.atpHelperProvider = provider23;
        this.looperUtilsProvider = provider24;
        this.mIntentFactoryProvider = provider25;
        this.notificationManagerProvider = provider26;
        this.analyticsProfileExtrasProvider = provider27;
        this.huxManagerProvider = provider28;
        this.localBroadcastManagerProvider = provider29;
        this.prepayOfferSelectionRouterProvider = provider30;
        this.environmentProvider = provider31;
        this.accountPropertiesManagerProvider = provider32;
        this.androidSystemInfoProvider = provider33;
        this.androidAccountHelperProvider = provider34;
        this.placeholderHelperProvider = provider35;
        this.converterProvider = provider36;
    }

    /**
     * Static factory taking the same thirty-six parameters in the same order; it only forwards
     * them to the constructor, so callers of either must keep that order.
     */
    public static MembersInjector<SignUpFlowPrepayOfferSelectionActivity> create(Provider<Logger2> provider, Provider<TextWrapper> provider2, Provider<AppConfig> provider3, Provider<VzNabUtil> provider4, Provider<NabUiUtils> provider5, Provider<ActivityLayoutAndDialogHelper> provider6, Provider<ActivityLauncher> provider7, Provider<ActivityRuntimeState> provider8, Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> provider9, Provider<AnalyticsService> provider10, Provider<DeepLinkHandler> provider11, Provider<LegacyActivityHook> provider12, Provider<AnalyticsProvider> provider13, Provider<JsonStore> provider14, Provider<PreferencesEndPoint> provider15, Provider<TermsOfServiceManager> provider16, Provider<ErrorDisplayerFactory> provider17, Provider<Build2> provider18, Provider<NabSyncServiceHandlerFactory> provider19, Provider<FileUtils> provider20, Provider<AuthTokenStorage> provider21, Provider<SyncSettingsManager> provider22, Provider<AtpHelper> provider23, Provider<MessageWrapper> provider24, Provider<IntentFactory> provider25, Provider<NotificationManager> provider26, Provider<AnalyticsProfileExtras> provider27, Provider<HybridHuxSupport> provider28, Provider<LocalBroadcastWrapper> provider29, Provider<PrepayOfferSelectionRouter> provider30, Provider<String> provider31, Provider<AccountPropertiesManager> provider32, Provider<AndroidSystemInfo> provider33, Provider<CloudAccountHelper> provider34, Provider<ResourceFormatter> provider35, Provider<FormatUtils> provider36) {
        return new SignUpFlowPrepayOfferSelectionActivity_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36);
    }

    /**
     * Assigns the activity's authenticationStorage field directly, so that field must be visible
     * from this package; no checks are made and a null argument is stored as is.
     */
    public static void injectAuthenticationStorage(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity, AuthTokenStorage authenticationStorage) {
        signUpFlowPrepayOfferSelectionActivity.authenticationStorage = authenticationStorage;
    }

    /**
     * The same provider also feeds NabBaseActivity_MembersInjector.injectJsonStore, so during
     * injectMembers this runs as a second assignment after the base class one.
     */
    public static void injectJsonStore(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity, JsonStore jsonStore) {
        signUpFlowPrepayOfferSelectionActivity.jsonStore = jsonStore;
    }

    /**
     * Writes the log field; injectMembers supplies it from logAndMLogProvider, the provider also
     * used for the base class mLog.
     */
    public static void injectLog(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity, Logger2 logger) {
        signUpFlowPrepayOfferSelectionActivity.log = logger;
    }

    /**
     * Stores the ResourceFormatter under the placeholderHelper field name; injectMembers calls
     * this after the base class injectPlaceholderHelper.
     */
    public static void injectPlaceholderHelper(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity, ResourceFormatter placeholderHelper) {
        signUpFlowPrepayOfferSelectionActivity.placeholderHelper = placeholderHelper;
    }

    /**
     * Direct field write with no checks; injectMembers supplies it from the provider also given to
     * injectMPreferencesEndPoint.
     */
    public static void injectPreferencesEndPoint(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity, PreferencesEndPoint preferencesEndPoint) {
        signUpFlowPrepayOfferSelectionActivity.preferencesEndPoint = preferencesEndPoint;
    }

    /**
     * Direct field write; the same router provider was already read once for the base class
     * injectPrepayOfferSelectionRouter.
     */
    public static void injectPrepayOfferSelectionRouter(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity, PrepayOfferSelectionRouter prepayOfferSelectionRouter) {
        signUpFlowPrepayOfferSelectionActivity.prepayOfferSelectionRouter = prepayOfferSelectionRouter;
    }

    /**
     * Injects in two phases: thirty-six base class assignments, one per provider in constructor
     * order, then six assignments to this activity's own fields. No injected field is read here,
     * so order only matters where two calls write the same field, and the activity-level calls
     * always run last.
     */
    @Override
    public void injectMembers(SignUpFlowPrepayOfferSelectionActivity signUpFlowPrepayOfferSelectionActivity) {
        // Each call invokes get at the moment of injection; whether a shared provider gives the
        // base class and the later activity-level write the same object depends on how that
        // binding is scoped, because Provider.get may return a new instance on each call.
        NabBaseActivity_MembersInjector.injectMLog(signUpFlowPrepayOfferSelectionActivity, this.logAndMLogProvider.get());
        NabBaseActivity_MembersInjector.injectTextUtils(signUpFlowPrepayOfferSelectionActivity, this.textUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMApiConfigManager(signUpFlowPrepayOfferSelectionActivity, this.mApiConfigManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUtil(signUpFlowPrepayOfferSelectionActivity, this.mNabUtilProvider.get());
        NabBaseActivity_MembersInjector.injectMNabUiUtils(signUpFlowPrepayOfferSelectionActivity, this.mNabUiUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMBaseActivityUtils(signUpFlowPrepayOfferSelectionActivity, this.mBaseActivityUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityLauncher(signUpFlowPrepayOfferSelectionActivity, this.mActivityLauncherProvider.get());
        NabBaseActivity_MembersInjector.injectMActivityRuntimeState(signUpFlowPrepayOfferSelectionActivity, this.mActivityRuntimeStateProvider.get());
        // Uses the fully qualified DialogFactory provider, not the type imported under that simple
        // name.
        NabBaseActivity_MembersInjector.injectMDialogFactory(signUpFlowPrepayOfferSelectionActivity, this.mDialogFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectAnalytics(signUpFlowPrepayOfferSelectionActivity, this.analyticsProvider.get());
        NabBaseActivity_MembersInjector.injectCampaignService(signUpFlowPrepayOfferSelectionActivity, this.campaignServiceProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsSessionManager(signUpFlowPrepayOfferSelectionActivity, this.analyticsSessionManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsConfigurations(signUpFlowPrepayOfferSelectionActivity, this.analyticsConfigurationsProvider.get());
        // First of two reads of jsonStoreProvider; the second happens in the activity-level block
        // below through the local injectJsonStore.
        NabBaseActivity_MembersInjector.injectJsonStore(signUpFlowPrepayOfferSelectionActivity, this.jsonStoreProvider.get());
        NabBaseActivity_MembersInjector.injectMPreferencesEndPoint(signUpFlowPrepayOfferSelectionActivity, this.mPreferencesEndPointAndPreferencesEndPointProvider.get());
        NabBaseActivity_MembersInjector.injectTermsOfServicesManager(signUpFlowPrepayOfferSelectionActivity, this.termsOfServicesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectMErrorDisplayerFactory(signUpFlowPrepayOfferSelectionActivity, this.mErrorDisplayerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectBuild(signUpFlowPrepayOfferSelectionActivity, this.buildProvider.get());
        NabBaseActivity_MembersInjector.injectMNabSyncServiceHandlerFactory(signUpFlowPrepayOfferSelectionActivity, this.mNabSyncServiceHandlerFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectUtils(signUpFlowPrepayOfferSelectionActivity, this.utilsProvider.get());
        // First of two reads of authenticationStorageProvider; the local
        // injectAuthenticationStorage reads it again after the base class block.
        NabBaseActivity_MembersInjector.injectAuthenticationStorage(signUpFlowPrepayOfferSelectionActivity, this.authenticationStorageProvider.get());
        NabBaseActivity_MembersInjector.injectSyncConfigurationPrefHelper(signUpFlowPrepayOfferSelectionActivity, this.syncConfigurationPrefHelperProvider.get());
        NabBaseActivity_MembersInjector.injectAtpHelper(signUpFlowPrepayOfferSelectionActivity, this.atpHelperProvider.get());
        // The MessageWrapper provider is stored under the looperUtils name and passed to
        // injectLooperUtils. The field name and the type differ, and both must stay paired with
        // argument twenty-four.
        NabBaseActivity_MembersInjector.injectLooperUtils(signUpFlowPrepayOfferSelectionActivity, this.looperUtilsProvider.get());
        NabBaseActivity_MembersInjector.injectMIntentFactory(signUpFlowPrepayOfferSelectionActivity, this.mIntentFactoryProvider.get());
        NabBaseActivity_MembersInjector.injectNotificationManager(signUpFlowPrepayOfferSelectionActivity, this.notificationManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAnalyticsProfileExtras(signUpFlowPrepayOfferSelectionActivity, this.analyticsProfileExtrasProvider.get());
        NabBaseActivity_MembersInjector.injectHuxManager(signUpFlowPrepayOfferSelectionActivity, this.huxManagerProvider.get());
        NabBaseActivity_MembersInjector.injectLocalBroadcastManager(signUpFlowPrepayOfferSelectionActivity, this.localBroadcastManagerProvider.get());
        // The router provider is also read twice: here for the base class and again through the
        // local injectPrepayOfferSelectionRouter below.
        NabBaseActivity_MembersInjector.injectPrepayOfferSelectionRouter(signUpFlowPrepayOfferSelectionActivity, this.prepayOfferSelectionRouterProvider.get());
        // Receives whatever String the thirty-first provider yields; nothing here checks it for
        // null or empty.
        NabBaseActivity_MembersInjector.injectEnvironment(signUpFlowPrepayOfferSelectionActivity, this.environmentProvider.get());
        NabBaseActivity_MembersInjector.injectAccountPropertiesManager(signUpFlowPrepayOfferSelectionActivity, this.accountPropertiesManagerProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidSystemInfo(signUpFlowPrepayOfferSelectionActivity, this.androidSystemInfoProvider.get());
        NabBaseActivity_MembersInjector.injectAndroidAccountHelper(signUpFlowPrepayOfferSelectionActivity, this.androidAccountHelperProvider.get());
        // Base class write of the ResourceFormatter; the local injectPlaceholderHelper writes it
        // again at the end of this method.
        NabBaseActivity_MembersInjector.injectPlaceholderHelper(signUpFlowPrepayOfferSelectionActivity, this.placeholderHelperProvider.get());
        // Last base class assignment, which closes the one-per-provider pass; only the six
        // providers with an activity-level target are read again after this, bringing the total
        // get calls per injection to forty-two (36 plus 6).
        NabBaseActivity_MembersInjector.injectConverter(signUpFlowPrepayOfferSelectionActivity, this.converterProvider.get());
        // Activity-level block: these writes come after every base class write, so any field
        // written by both phases ends up holding the value set here.
        injectLog(signUpFlowPrepayOfferSelectionActivity, this.logAndMLogProvider.get());
        // Second read of the router provider, this time into the activity's
        // prepayOfferSelectionRouter field.
        injectPrepayOfferSelectionRouter(signUpFlowPrepayOfferSelectionActivity, this.prepayOfferSelectionRouterProvider.get());
        // Second read of authenticationStorageProvider, into the activity's authenticationStorage
        // field.
        injectAuthenticationStorage(signUpFlowPrepayOfferSelectionActivity, this.authenticationStorageProvider.get());
        injectJsonStore(signUpFlowPrepayOfferSelectionActivity, this.jsonStoreProvider.get());
        // Reads the provider whose name marks its two targets, this time for the activity's
        // preferencesEndPoint field.
        injectPreferencesEndPoint(signUpFlowPrepayOfferSelectionActivity, this.mPreferencesEndPointAndPreferencesEndPointProvider.get());
        // Final write of the method; after it returns, every field covered by this injector holds
        // a value obtained during this call.
        injectPlaceholderHelper(signUpFlowPrepayOfferSelectionActivity, this.placeholderHelperProvider.get());
    }
}
