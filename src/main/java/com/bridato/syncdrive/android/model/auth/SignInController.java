/*
 * Adapts the inherited authentication helper for sign-in and exposes it through ConsentAuthHelper.
 * The consent methods read or reset inherited flags, and authenticateWithConsent stores a consent
 * completion before it starts a request. Every authenticate call is followed by moving the
 * AppConfig to the RUNNING state. The success notification is withheld while a mandatory upgrade
 * is pending. The callback from createCallback dismisses the notifier before the inherited success
 * handling runs, and its hooks report online status or network errors to OfflineModeManager.
 */
package com.bridato.syncdrive.android.model.auth;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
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
import com.minonia.consentsdkapi.ConsentCompletion;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.nab.sync.SyncService2;

public final class SignInController extends AuthenticationHelperImpl implements ConsentAuthHelper
{
    /**
     * The same AppConfig instance that is handed to the superclass. It is kept here for the state
     * update in authenticate and for the mandatory-upgrade check.
     */
    private final AppConfig configuration3;
    private final NotifierListener notifier;
    private final OfflineModeManager nativeIntegration;

    public SignInController(Logger2 logger, AtpHelper atpGateway, AuthTokenStorage user,
                            TextWrapper text, AnalyticsService analytics, SyncService2 sync,
                            AppInfo events, SngEndpoint endpoints, AppConfig configuration,
                            ReachabilityMonitor reachability, PreferenceManager appState,
                            DataStorage preferenceHelper, MockableFile io,
                            OfflineModeManager nativeIntegration,
                            UsageHelper utils, VaultSyncManager syncOptions,
                            AuthCallback authenticator, AppVersionStore generalUtils,
                            NotifierListener notifier, OnboardingAuthPreferences dataStorage,
                            SettingsDatabaseWrapper settings )
    {
        super(logger, atpGateway, user, text, analytics, sync, events, endpoints, configuration,
                reachability, appState, preferenceHelper, io, utils, syncOptions,
                authenticator, generalUtils, dataStorage, settings);
        this.configuration3 = configuration;
        this.notifier = notifier;
        this.nativeIntegration = nativeIntegration;
    }

    @Override
    public boolean isAuthInProgress()
    {
        return this.authInProgress;
    }

    /**
     * Answers from the inherited authFailed flag, which resetConsent sets back to false.
     */
    @Override
    public boolean isAuthRequested()
    {
        return this.authFailed;
    }

    @Override
    public void setSyncPending(boolean syncPending)
    {
        this.initialSyncFailed = syncPending;
    }

    @Override
    public boolean authenticateWithConsent(boolean noci, @NonNull final ConsentCompletion listener)
    {
        // The listener is stored before requestAuthentication is called, so it is already in place
        // for anything that request triggers. A later call replaces it.
        consentListener = listener;
        return requestAuthentication(noci);
    }

    /**
     * Consent status is the inherited syncEnabled flag; nothing in this class sets it.
     */
    @Override
    public boolean isConsentGranted()
    {
        return syncEnabled;
    }

    @Override
    public void resetConsent()
    {
        this.authFailed = false;
    }

    @Override
    protected boolean authenticate(boolean soft)
    {
        // The superclass runs first and its result is returned unchanged. The state moves to
        // RUNNING after every call, whether authentication succeeded or not.
        boolean result = super.authenticate(soft);
        configuration3.updateApplicationState(ApplicationState.RUNNING);
        return result;
    }

    @Override
    protected ErrorAwareCallback<SngResponseValue> createCallback()
    {
        // Each call yields a new inner callback, which reaches this controller's notifier and
        // OfflineModeManager.
        return new SignInCallback();
    }

    @Override
    protected void notifyAuthSucceeded()
    {
        // While a mandatory upgrade is pending, the success notification is dropped rather than
        // deferred. This class keeps no record from which to send it later.
        if (!configuration3.isMandatoryUpgrade())
        {
            super.notifyAuthSucceeded();
        }
    }

    /**
     * Non-static inner class, so each instance is tied to the controller that created it and uses
     * that controller's fields.
     */
    final class SignInCallback extends AuthenticationCallback
    {

        @Override
        public void handleSuccess(SngResponseValue result)
        {
            // Both notifier calls run in this order, and both run before the inherited success
            // handling.
            notifier.onDismiss();
            notifier.onError();
            super.handleSuccess(result);
        }

        @Override
        protected void onSuccessHook()
        {
             nativeIntegration.notifyAppOnline2();
        }

        @Override
        protected void onErrorHook(Exception cause)
        {
            // The exception is passed unchanged to OfflineModeManager.
            nativeIntegration.notifyNetworkError2(cause);
        }
    }
}
