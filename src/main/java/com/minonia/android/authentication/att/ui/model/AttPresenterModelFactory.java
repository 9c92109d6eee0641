/*
 * Builds an AttTokenProvisioner for a presenter supplied by the caller, from fifteen injected
 * providers. Fourteen of them are resolved again on each createPresenterModel call. The PAI API
 * provider is handed on unresolved, so the provisioner fetches the API itself when it needs it.
 * The constructor takes most providers as raw types and assigns them to typed fields unchecked. A
 * provider that returns the wrong type therefore fails only when createPresenterModel reads it,
 * with a ClassCastException at that line.
 */
package com.minonia.android.authentication.att.ui.model;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.auth.att.AttAuthenticationStatus;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics;
import com.minonia.android.authentication.att.network.api.AttApi;
import com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.authentication.att.ui.presenter.ProvisioningPresentable;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.auth.api.AuthWebUiListener;
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback;

import javax.inject.Provider;

public final class AttPresenterModelFactory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * Declared as dagger.internal.Provider without a type argument, so createPresenterModel must cast the
     * result to AtpHelper. The request headers provider below is handled the same way.
     */
    private final dagger.internal.Provider atpHelperProvider;
    private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    private final dagger.internal.Provider requestHeadersProvider;
    private final Provider<AuthWebUiListener> authWebUiListenerProvider;
    private final Provider<AttAuthSettings> settingsProvider;
    private final Provider<AttSetupController> setupControllerProvider;
    private final Provider<MustUseHaloCOnceFeature> featureProvider;
    private final Provider<AttSetupAnalytics> setupAnalyticsProvider;
    private final Provider<AuthTokenStorage> authTokenStorageProvider;
    private final Provider<PreferencesApi> preferencesProvider;
    private final Provider<AttAuthenticationStatus> authenticationStatusProvider;
    private final Provider<AuthenticationCallback> authenticationCallbackProvider;
    /**
     * Passed on to every provisioner built here without calling get; the provisioner asks it for
     * the PAI API when it makes a request.
     */
    private final Provider<AttApi> paiApiProvider;

    /**
     * The parameter order differs from both the field order and the order createPresenterModel
     * uses. For example, paiApiProvider is sixth here but is passed sixth to AttTokenProvisioner
     * only by coincidence, after requestHeaders. Match arguments by name, not by position, when
     * editing.
     */
    public AttPresenterModelFactory(Provider logger, Provider gson, dagger.internal.Provider atpHelper, Provider reachabilityMonitor, dagger.internal.Provider requestHeaders, Provider<AttApi> paiApiProvider, Provider authWebUiListener, Provider settings, Provider setupController, Provider feature, Provider setupAnalytics, Provider authTokenStorage, Provider preferences, Provider authenticationStatus, Provider authenticationCallback) {
        this.loggerProvider = logger;
        this.gsonProvider = gson;
        this.atpHelperProvider = atpHelper;
        this.reachabilityMonitorProvider = reachabilityMonitor;
        this.requestHeadersProvider = requestHeaders;
        this.paiApiProvider = paiApiProvider;
        this.authWebUiListenerProvider = authWebUiListener;
        this.settingsProvider = settings;
        this.setupControllerProvider = setupController;
        this.featureProvider = feature;
        this.setupAnalyticsProvider = setupAnalytics;
        this.authTokenStorageProvider = authTokenStorage;
        this.preferencesProvider = preferences;
        this.authenticationStatusProvider = authenticationStatus;
        this.authenticationCallbackProvider = authenticationCallback;
    }

    /**
     * Resolves the fourteen providers in field order, logger through authentication callback. It
     * then passes the results, the unresolved PAI API provider and the presenter, which goes last,
     * to a new AttTokenProvisioner. No value is checked for null, and nothing is cached between
     * calls.
     */
    public final AttTokenProvisioner createPresenterModel(ProvisioningPresentable presenter2) {
        Logger2 logger = this.loggerProvider.get();
        Gson gson = this.gsonProvider.get();
        // The explicit cast is needed because this provider field has no type argument; a provider
        // that returns anything other than an AtpHelper throws here.
        AtpHelper atpHelper = (AtpHelper) this.atpHelperProvider.get();
        ReachabilityMonitor reachabilityMonitor = this.reachabilityMonitorProvider.get();
        RequestHeaders requestHeaders = (RequestHeaders) this.requestHeadersProvider.get();
        AuthWebUiListener authApiListener = this.authWebUiListenerProvider.get();
        AttAuthSettings attAuthSettings = this.settingsProvider.get();
        AttSetupController setupController = this.setupControllerProvider.get();
        // Each call asks for the feature again, so whether provisioners share one feature object
        // depends on how this provider is bound.
        MustUseHaloCOnceFeature mustUseHaloCOnceFeature = this.featureProvider.get();
        AttSetupAnalytics attSetupAnalytics = this.setupAnalyticsProvider.get();
        AuthTokenStorage authTokenStorage = this.authTokenStorageProvider.get();
        PreferencesApi preferencesApi = this.preferencesProvider.get();
        AttAuthenticationStatus attAuthenticationStatus = this.authenticationStatusProvider.get();
        AuthenticationCallback authenticationCallback = this.authenticationCallbackProvider.get();
        return new AttTokenProvisioner(logger, gson, atpHelper, reachabilityMonitor, requestHeaders, this.paiApiProvider, authApiListener, attAuthSettings, setupController, mustUseHaloCOnceFeature, attSetupAnalytics, authTokenStorage, preferencesApi, attAuthenticationStatus, authenticationCallback, presenter2);
    }
}
