/*
 * Authentication session that reuses AtpAuthenticationManager for the whole flow and adds only the
 * NWB authorization header format. The constructor forwards every dependency unchanged, except
 * that the AuthenticationListener is wrapped in a lambda that calls its onComplete when the
 * superclass invokes it.
 */
package com.minonia.android.authentication.atp;

import com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.AuthFallback;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthenticationManagerWrapper;
import com.minonia.mockable.android.text.TextUtilsWrapper;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;

public final class NwbAuthSession extends AtpAuthenticationManager implements NwbAuthApi {

    public NwbAuthSession(AtpHelper atpHelper,
                          AppConfig configuration,
                          Logger logger,
                          Provider configProvider,
                          AuthTokenStorage authTokenStorage,
                          TextUtilsWrapper stringUtils,
                          ThreadUtils threadUtils,
                          AuthFallback authFallback,
                          AuthenticationManagerWrapper authManagerWrapper,
                          AtpSessionConfig sessionConfig,
                          ReauthCallback autenticationInformation,
                          AuthenticationListener authenticationListener,
                          AuthenticationAnalytics authenticationAnalytics) {
        // The listener is only captured here; onComplete runs when the lambda is called, not
        // during construction.
        super(atpHelper, configuration, logger, configProvider, authTokenStorage, stringUtils, threadUtils, authFallback, authManagerWrapper, sessionConfig, autenticationInformation, () -> authenticationListener.onComplete(), authenticationAnalytics);
    }

    @Override
    public final String buildAuthHeader(String accessToken) {
        return "NWB token=\"" + accessToken + "\" authVersion=\"1.0\"";
    }
}
