/*
 * Dagger factory that creates a new SignInController on every get() call. It holds one provider
 * for each controller dependency, plus a Context provider. During get() it resolves every provider
 * and passes the results positionally in the controller's parameter order. Fields typed with
 * javax.inject.Provider yield typed values. The raw dagger.internal.Provider fields and the two
 * concrete factories, UserUtilProviderFactory and ApplicationServiceFactory, have their results
 * cast. Apart from the stored providers, nothing is kept between calls.
 */
package com.bridato.syncdrive.android.model.auth;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.AppVersionStore;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.nab.sync.SyncService2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignInControllerFactory implements Factory {
    /**
     * Typed javax.inject providers are assigned from raw constructor parameters without a check. A
     * provider of the wrong type therefore surfaces as a ClassCastException where its value is
     * used in get().
     */
    private final Provider<Logger2> loggerProvider;
    private final Provider<Context> contextProvider;
    /**
     * Fields typed as dagger.internal.Provider hold raw values, so get() has to cast their results to the
     * constructor's parameter types. A provider of the wrong type fails with ClassCastException
     * only when get() runs.
     */
    private final dagger.internal.Provider atpGatewayProvider;
    private final Provider<AuthTokenStorage> userProvider;
    private final Provider<TextWrapper> textProvider;
    private final dagger.internal.Provider analyticsProvider;
    private final Provider<SyncService2> syncProvider;
    private final Provider<AppInfo> eventsProvider;
    private final Provider<SngEndpoint> endpointsProvider;
    /**
     * Its AppConfig goes both to the superclass and to the controller's own state update and
     * upgrade check.
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<PreferenceManager> appStateProvider;
    private final dagger.internal.Provider preferenceHelperProvider;
    private final Provider<MockableFile> ioProvider;
    /**
     * Resolved to the OfflineModeManager that the controller keeps for its callback hooks; the
     * controller does not pass it to its superclass.
     */
    private final dagger.internal.Provider nativeIntegrationProvider;
    /**
     * Concrete factory rather than a Provider; its get() result is cast to UsageHelper for the
     * controller's utils parameter.
     */
    private final UserUtilProviderFactory userUtilProvider;
    private final Provider<VaultSyncManager> syncOptionsProvider;
    private final Provider<AuthCallback> authenticatorProvider;
    private final Provider<AppVersionStore> generalUtilsProvider;
    /**
     * Resolved to the NotifierListener that the controller's callback dismisses on a successful
     * sign-in.
     */
    private final dagger.internal.Provider notifierProvider;
    /**
     * Also a concrete factory. Its result becomes the controller's OnboardingAuthPreferences
     * argument, in the dataStorage slot second from last.
     */
    private final ApplicationServiceFactory applicationProvider;
    private final Provider<SettingsDatabaseWrapper> settingsProvider;

    /**
     * Parameters follow the controller's constructor order, with the extra contextProvider in
     * second place. Each is stored unchanged and without a null check, so a null provider fails
     * only when get() runs.
     */
    public SignInControllerFactory(Provider loggerProvider, Provider contextProvider, dagger.internal.Provider atpGatewayProvider,
                                   Provider userProvider, Provider textProvider,
                                   dagger.internal.Provider analyticsProvider, Provider syncProvider, Provider eventsProvider,
                                   Provider endpointsProvider, dagger.internal.Provider configurationProvider,
                                   Provider reachabilityProvider, Provider appStateProvider,
                                   dagger.internal.Provider preferenceHelperProvider, Provider ioProvider,
                                   dagger.internal.Provider nativeIntegrationProvider, UserUtilProviderFactory userUtilProvider,
                                   Provider syncOptionsProvider, Provider authenticatorProvider,
                                   Provider generalUtilsProvider, dagger.internal.Provider notifierProvider,
                                   ApplicationServiceFactory applicationProvider, Provider settingsProvider) {
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.atpGatewayProvider = atpGatewayProvider;
        this.userProvider = userProvider;
        this.textProvider = textProvider;
        this.analyticsProvider = analyticsProvider;
        this.syncProvider = syncProvider;
        this.eventsProvider = eventsProvider;
        this.endpointsProvider = endpointsProvider;
        this.configurationProvider = configurationProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.appStateProvider = appStateProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.ioProvider = ioProvider;
        this.nativeIntegrationProvider = nativeIntegrationProvider;
        this.userUtilProvider = userUtilProvider;
        this.syncOptionsProvider = syncOptionsProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.generalUtilsProvider = generalUtilsProvider;
        this.notifierProvider = notifierProvider;
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so providers are resolved in argument order. A
        // provider that throws stops the build before later providers are asked and before any
        // controller exists.
        Logger2 logger = loggerProvider.get();
        // the context is requested but not handed to the controller
        contextProvider.get();
        // A new controller is built per call, so repeated get() calls return distinct controllers.
        return new SignInController(
                logger,
                (AtpHelper) atpGatewayProvider.get(),
                userProvider.get(),
                textProvider.get(),
                (AnalyticsService) analyticsProvider.get(),
                syncProvider.get(),
                eventsProvider.get(),
                endpointsProvider.get(),
                (AppConfig) configurationProvider.get(),
                reachabilityProvider.get(),
                appStateProvider.get(),
                (DataStorage) preferenceHelperProvider.get(),
                ioProvider.get(),
                (OfflineModeManager) nativeIntegrationProvider.get(),
                (UsageHelper) userUtilProvider.get(),
                syncOptionsProvider.get(),
                authenticatorProvider.get(),
                generalUtilsProvider.get(),
                (NotifierListener) notifierProvider.get(),
                (OnboardingAuthPreferences) applicationProvider.get(),
                settingsProvider.get()
        );
    }
}
