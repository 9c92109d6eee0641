/*
 * Builds an AttAuthenticator from six injected providers plus a presenter supplied by the caller.
 * The providers are stored once, but they are resolved again on every createModel call, so each
 * authenticator gets whatever each provider returns at that moment. The presenter is never
 * injected, so one factory can serve many presenters.
 */
package com.minonia.android.authentication.att.ui.model;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.minonia.android.auth.att.AttAuthentication;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresentable;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

public final class AttModelFactory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ConfigurationProperties> configurationProvider;
    private final Provider<AttAuthSettings> settingsProvider;
    private final Provider<AttAuthentication> authenticationProvider;
    private final Provider<AppInfo> appInfoProvider;

    public AttModelFactory(Provider<Logger2> logger, Provider<Context> context, Provider<ConfigurationProperties> configurationProperties, Provider<AttAuthSettings> settings, Provider<AttAuthentication> authentication, Provider<AppInfo> appInfo) {
        this.loggerProvider = logger;
        this.contextProvider = context;
        this.configurationProvider = configurationProperties;
        this.settingsProvider = settings;
        this.authenticationProvider = authentication;
        this.appInfoProvider = appInfo;
    }

    /**
     * Asks the six providers in field order, logger first and appInfo last. The presenter is
     * passed through unchecked, so a null presenter reaches the AttAuthenticator constructor as
     * null.
     */
    public final AttAuthenticator createModel(AuthenticationPresentable presenter2) {
        com.minonia.android.util.Logger2 logger = this.loggerProvider.get();
        android.content.Context context = this.contextProvider.get();
        com.bridato.syncdrive.android.model.configuration.ConfigurationProperties config = this.configurationProvider.get();
        com.minonia.android.authentication.att.AttAuthSettings settings = this.settingsProvider.get();
        com.minonia.android.auth.att.AttAuthentication auth = this.authenticationProvider.get();
        com.minonia.android.util.AppInfo appInfo = this.appInfoProvider.get();
        // The constructor takes the presenter sixth, between authentication and appInfo, not in
        // the order the providers are resolved.
        return new AttAuthenticator(logger, context, config, settings, auth, presenter2, appInfo);
    }
}
