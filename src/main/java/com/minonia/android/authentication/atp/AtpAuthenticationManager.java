/*
 * Supplies short-lived tokens for network calls and runs the refresh and fallback flows behind
 * them. authenticate(boolean, boolean) inspects the stored tokens under a static lock shared by
 * every instance. It then does one of three things: returns the cached token, clears it and starts
 * a refresh through the listener wrapper when a context token exists, or falls back to interactive
 * auth. The onComplete and onError callbacks write lastAuthToken, which authenticate returns as
 * its result. The Response overload records the rejected token, reruns authenticate and rebuilds
 * the request with new Authorization and attempt-count headers. cancel() and thread interruption
 * stop steps that have not begun.
 */
package com.minonia.android.authentication.atp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.auth.AuthListener;
import com.bridato.syncdrive.android.model.auth.AuthStateListener;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.nab.AuthFallback;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.network.exceptions.OperationException;
import com.minonia.android.network.interfaces.TokenProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.atpapi.errors.AtpErrorItem;
import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException;
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig;
import com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthenticationManagerWrapper;
import com.minonia.mockable.android.text.TextUtilsWrapper;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;

public class AtpAuthenticationManager implements AtpAuthSession, TokenProvider, AuthenticationListener {

    /**
     * isLoggedIn and authenticate both hold this lock, so token checks across all instances run
     * one at a time. Java monitors are reentrant, so isLoggedIn calling authenticate while holding
     * it does not block.
     */
    private static final Object LOCK = new Object();

    private final AtpHelper atpHelper;
    private final SncConfigManager appConfiguration;
    private final Logger2 logger;
    /**
     * get() is called on every authenticate call to report onAuthStarted or onAuthStopped.
     */
    private final javax.inject.Provider<AuthStateListener> tokenProvider;
    private final AuthTokenStorage sessionStore;
    private final TextUtilsWrapper stringUtils;
    private final ThreadUtils threadUtils;

    /**
     * Unlike the other collaborators this field is not final and has package access.
     * performInteractiveAuth calls it to get a token when no context token is stored.
     */
    AuthFallback authFallback;
    private final AuthenticationManagerWrapper authListener;
    private final AtpSessionConfig atpApi;
    private final ReauthCallback reauthCallback;
    private final AuthListener sessionManager;
    private final AuthenticationAnalytics statusReporter;

    /**
     * Volatile so that a cancel() from another thread is seen by isInterrupted. authenticate
     * resets it to false at the start of each call.
     */
    private volatile boolean cancelled;
    /**
     * Set from isRefresh only on the auth path of authenticate. performInteractiveAuth reads it to
     * decide whether a failed fallback shows the error dialog.
     */
    private boolean refreshRequested;
    /**
     * Written by onComplete and performInteractiveAuth and cleared before a refresh. authenticate
     * returns it as its result on the auth path.
     */
    private SngResponseValue lastAuthToken;
    /**
     * Set after the first 5xx error shows a dialog, so later 5xx errors show none. onComplete
     * clears it.
     */
    private final AtomicBoolean reauthInProgress = new AtomicBoolean(false);

    public AtpAuthenticationManager(AtpHelper atpHelper,
                                    SncConfigManager appConfiguration,
                                    Logger2 logger,
                                    javax.inject.Provider<AuthStateListener> tokenProvider,
                                    AuthTokenStorage sessionStore,
                                    TextUtilsWrapper stringUtils,
                                    ThreadUtils threadUtils,
                                    AuthFallback authFallback,
                                    AuthenticationManagerWrapper authListener,
                                    AtpSessionConfig atpApi,
                                    ReauthCallback reauthCallback,
                                    AuthListener sessionManager,
                                    AuthenticationAnalytics statusReporter) {
        this.atpHelper = atpHelper;
        this.appConfiguration = appConfiguration;
        this.logger = logger;
        this.tokenProvider = tokenProvider;
        this.sessionStore = sessionStore;
        this.stringUtils = stringUtils;
        this.threadUtils = threadUtils;
        this.authFallback = authFallback;
        this.authListener = authListener;
        this.atpApi = atpApi;
        this.reauthCallback = reauthCallback;
        this.sessionManager = sessionManager;
        this.statusReporter = statusReporter;
    }

    /**
     * True when the thread wrapper reports an interrupt or cancel() has run since the last
     * authenticate call.
     */
    private boolean isInterrupted() {
        return threadUtils.interrupted() || cancelled;
    }

    /**
     * Returns true, after calling getAuthResponse to start authentication, when the user uid, the
     * context token or the short-lived token is empty. Returns false when all three are present.
     */
    @Override
    public final boolean isLoggedIn() {
        boolean isAuthExpired = false;
        logger.debug("ATPAuthenticationManagerImpl", "> getAuthTokenIfNeeded()");
        synchronized (LOCK) {
            final boolean isUserUidNull = sessionStore.getDvUserUid() == null || sessionStore.getDvUserUid().isEmpty();
            final boolean isLltNull = sessionStore.getContextToken() == null || sessionStore.getContextToken().isEmpty();
            sessionStore.getShortLivedToken();
            // Only emptiness is checked here, so the store must return a non-null short-lived
            // token.
            final boolean isSltNull = sessionStore.getShortLivedToken().isEmpty();
            if (isSltNull || isUserUidNull || isLltNull) {
                logger.debug("ATPAuthenticationManagerImpl", "isSltNull = %b, isUserUidNull = %b, isLltNull = %b", isSltNull, isUserUidNull, isLltNull);
                getAuthResponse();
                isAuthExpired = true;
            }
            logger.debug("ATPAuthenticationManagerImpl", "< getAuthTokenIfNeeded(): %b", isAuthExpired);
            return isAuthExpired;
        }
    }

    /**
     * Classifies the failure, possibly shows an error dialog, and then on every path tags the
     * failure and calls performInteractiveAuth. performInteractiveAuth does nothing while a
     * context token is still stored.
     */
    @Override
    public final void onError(@NonNull final Exception e) {
        authListener.removeAtpListener(this);
        // A break to this label skips the rest of the chain, including the clearThrottle after the
        // loop. It still reaches the analytics tags and performInteractiveAuth below.
        errorHandling:
        if (e instanceof AtpException) {
            final AtpException atpException = (AtpException) e;
            if (401 == atpException.getCode()) {
                final List<AtpErrorItem> errors = atpException.getListOfError();
                if (errors != null) {
                    // Each item whose code is not "1008" clears the throttle and the loop goes on.
                    // The first "1008" marks the throttle and leaves. For example, codes
                    // ["1001","1008"] clear the throttle once and then mark it.
                    for (final AtpErrorItem error : errors) {
                        atpHelper.logger.debug("AtpHelper", "Error code : %s", error.getCode());
                        if ("1008".equals(error.getCode())) {
                            atpHelper.markThrottleNeeded();
                            atpHelper.markThrottleNeeded();
                            break errorHandling;
                        }
                        atpHelper.clearThrottle();
                    }
                }
                atpHelper.clearThrottle();
            } else if (atpException.getCode()>=500 && atpException.getCode()<=505){
                // For example, a first 503 shows the dialog with 503 and sets the flag. A 502 that
                // arrives before onComplete skips the dialog and goes straight to tagging and
                // interactive auth.
                if(!reauthInProgress.get()) {
                    atpHelper.clearThrottle();
                    handleModelException(new ModelException(atpException.getCode()));
                    reauthInProgress.set(true);
                }
            } else {
                atpHelper.clearThrottle();
                handleModelException(new ModelException(atpException.getCode()));
            }
        } else if (e instanceof IOException) {
            authListener.removeAtpListener(this);
            logger.error("ATPAuthenticationManagerImpl", "IO Exception while refreshing atp ", e);
            // An IOException has no status, so the dialog receives 0.
            atpHelper.showAuthErrorDialog(0);
        } else if (e instanceof ModelException) {
            handleModelException((ModelException) e);
        } else {
            atpHelper.clearThrottle();
        }

        statusReporter.tagAppLaunchAuthFailureReason(e);
        statusReporter.tagAuthenticationProfileAttribute("Not Authenticated");
        performInteractiveAuth();
    }

    /**
     * Runs when a refresh succeeds. It resets the 5xx flag and the throttle and detaches the
     * listener. It then builds lastAuthToken from the stored uid, the short-lived token and the
     * location URI.
     */
    @Override
    public final void onComplete() {
        final String dvUserUid = sessionStore.getDvUserUid();
        appConfiguration.tagCustomerId(dvUserUid);
        reauthInProgress.set(false);
        atpHelper.clearThrottle(); // make sure to reset the throttle after successful retry
        statusReporter.markAuthenticationAttempted();
        authListener.removeAtpListener(this);
        try {
            lastAuthToken = atpHelper.handleAuthSuccess(sessionStore.getDvUserUid(),
                    sessionStore.getShortLivedToken(),
                    appConfiguration.getLocationUri());
        } catch (ModelException e) {
            // A ModelException here goes through onError. The "Authenticated" tag below is then
            // skipped.
            onError(e);
            return;
        }
        statusReporter.tagAuthenticationProfileAttribute("Authenticated");
    }

    @Override
    public final void cancel() {
        // Only sets the flag. Steps already running go on, but later checks through isInterrupted
        // see it until the next authenticate call resets it.
        logger.debug("ATPAuthenticationManagerImpl", "cancel.called");
        cancelled = true;
    }

    /**
     * Returns null at once when the app is logged out, without notifying any listener. Otherwise
     * it chooses, under LOCK, between the stay-logged-in case, the auth path and the cached path.
     */
    @Override
    public final SngResponseValue authenticate(boolean forceFullAuth, boolean isRefresh) {
        logger.debug("ATPAuthenticationManagerImpl", "> getAuthenticationToken");
        cancelled = false;
        final boolean canPerformAuth = !appConfiguration.isLoggedOut();
        logger.debug("ATPAuthenticationManagerImpl", "canPerformAuth: %b", canPerformAuth);
        if (!canPerformAuth) {
            return null;
        }

        synchronized (LOCK) {
            final boolean isStayLoggedIn = sessionStore.isStayLoggedIn();
            final String shortLivedToken = sessionStore.getShortLivedToken();
            final String contextToken = sessionStore.getContextToken();
            boolean hasDvUserId = !stringUtils.isEmpty(sessionStore.getDvUserUid());
            boolean hasRefreshToken = !stringUtils.isEmpty(contextToken),
                    hasShortLivedToken = !stringUtils.isEmpty(shortLivedToken),
                    isSltExpired = hasShortLivedToken && sessionStore.isAccessTokenExpired(shortLivedToken);
            final String locationUri = appConfiguration.getLocationUri();
            final boolean hasLocationUri = !stringUtils.isEmpty(locationUri);
            if (!hasLocationUri) {
                logger.debug("ATPAuthenticationManagerImpl", "locationUri is not set yet. Refresh auth will"
                        + " not be attempted as it must be done against the local ATP instance (unknown).");
            }

            logger.debug("ATPAuthenticationManagerImpl", "Tokens: hasDvUserId=%b hasRefreshToken=%b, hasShortLivedToken=%b;"
                            + " SLTExpired=%b, hasLocationUri=%b",
                    hasDvUserId, hasRefreshToken, hasShortLivedToken, isSltExpired, hasLocationUri);
            SngResponseValue result = null;
            if (isStayLoggedIn) {
                logger.debug("ATPAuthenticationManagerImpl", "DV Account is deactivated, returning null #authflow");
            } else if (forceFullAuth || !hasLocationUri || !hasDvUserId || !hasShortLivedToken || isSltExpired) {
                logger.debug("ATPAuthenticationManagerImpl", "Performing auth (can not use cached tokens) #authflow");
                refreshRequested = isRefresh;

                final boolean isInterrupted = isInterrupted();
                logger.debug("ATPAuthenticationManagerImpl", "isInterrupted=%b before possibly(!) attempting auth with the refreshToken", isInterrupted);
                // Without a location URI no refresh is attempted, result stays null, and
                // onAuthStopped is reported below.
                if (hasLocationUri && !isInterrupted) {
                    lastAuthToken = null;
                    if (hasRefreshToken) {
                        authListener.addAtpListener(this);
                        // Clearing the token first means a refresh that never completes leaves it
                        // empty. Later calls then take this auth path again instead of the cached
                        // path.
                        sessionStore.setShortLivedToken("");
                        try {
                            reauthCallback.onReauthReady();
                            authListener.registerAtpConfiguration(atpApi);

                        } catch (IOException e) {
                            // An IOException from either call goes to onError.
                            // sessionManager.onCompleted still runs after both outcomes.
                            onError(e);
                        }
                        sessionManager.onCompleted();
                    } else {
                        performInteractiveAuth();
                    }
                    // lastAuthToken holds the result of this auth, or null if neither callback
                    // produced one during this call.
                    result = lastAuthToken;
                }
            } else {
                final boolean isInterrupted = isInterrupted();
                logger.debug("ATPAuthenticationManagerImpl", "isInterrupted=%b before returning cached tokens", isInterrupted);
                if (!isInterrupted) {
                    logger.debug("ATPAuthenticationManagerImpl", "Returning cached tokens #authflow");
                    // The cached path wraps the stored token in a new value object without
                    // contacting the server.
                    result = new SngResponseValue();
                    result.setValue(sessionStore.getShortLivedToken());
                }
            }

            // A non-null result reports onAuthStarted. A null result reports onAuthStopped only
            // when the context token is now empty or the location URI is missing. A null result
            // while a context token remains, such as after cancel, reports nothing.
            if (result != null) {
                tokenProvider.get().onAuthStarted();
            } else {
                final boolean hasEmptyContextToken = stringUtils.isEmpty(sessionStore.getContextToken());
                logger.debug("ATPAuthenticationManagerImpl", "getAuthenticationToken has null result, hasEmptyContextToken=%b and hasLocationUri=%b",
                        hasEmptyContextToken, hasLocationUri);
                if (hasEmptyContextToken || !hasLocationUri) {
                    tokenProvider.get().onAuthStopped();
                }
            }
            return result;
        }
    }

    @Override
    public final SngResponseValue getAuthResponse() {
        // Never forces a full auth, and marks the call as a refresh so a failed fallback may show
        // the error dialog.
        return authenticate(false, true);
    }

    /**
     * OkHttp authenticator hook. The header must look like `NWB token="<value>" ...`. A missing
     * Authorization header or missing quotes skips marking the token as expired.
     */
    @Override
    public final @Nullable Request authenticate(@NonNull final Response response) {
        // For a header of NWB token="abc", the quotes sit at 10 and 14, so substring(11, 14)
        // yields "abc", which is recorded as expired.
        logger.debug("ATPAuthenticationManagerImpl", " 401 received for :" + response.request().url());
        final Request request = response.request();
        final String value = request.header("Authorization");
        final int firstIndexOfQuote = value == null ? -1 : value.indexOf("\"");
        final int nextIndexOfQuote = firstIndexOfQuote < 0 ? -1 : value.indexOf("\"", firstIndexOfQuote + 1);
        if (nextIndexOfQuote >= 0) {
            final String expiredToken = value.substring(firstIndexOfQuote + 1, nextIndexOfQuote);
            sessionStore.addExpiredAccessToken(expiredToken);
        }

        SngResponseValue authResponse = null;
        // forceFullAuth is false, so whether the cached path is taken depends on the store's
        // expiry check for the current token.
        authResponse = authenticate(false, true);

        if (authResponse != null) {
            logger.debug("ATPAuthenticationManagerImpl", "> after getAuthenticationToken");
            // The new header is built from the stored token, not from authResponse.
            final String authTokenVal = sessionStore.getShortLivedToken();
            final Request.Builder builder = new Request.Builder(request);
            builder.header("Authorization", "NWB token=\"" + authTokenVal + "\" authVersion=\"1.0\"");

            // A missing or empty attempt header becomes "1", and "2" becomes "3". A non-numeric
            // value makes parseInt throw NumberFormatException.
            final String retries = request.header("Client-Auth-Attempt");
            if (retries != null && !retries.isEmpty()) {
                int numberOfRetries = Integer.parseInt(retries);
                numberOfRetries++;
                builder.header("Client-Auth-Attempt", String.valueOf(numberOfRetries));
            } else {
                builder.addHeader("Client-Auth-Attempt", String.valueOf(1));
            }

            return builder.build();
        }
        // No retry request is produced when authenticate returned null.
        return null;
    }

    @Override
    public final boolean requiresAuthentication(@NonNull final Response response) {
        // The retry decision is left to atpHelper's attempt count for this response.
        return atpHelper.hasAttemptsLeft(response);
    }

    @Override
    public final String getShortLivedToken() {
        return sessionStore.getShortLivedToken();
    }

    @Override
    public final String getUserUid() {
        return sessionStore.getDvUserUid();
    }

    /**
     * Acts only when no context token is stored and the flow is not interrupted. A successful
     * fallback token becomes lastAuthToken.
     */
    final void performInteractiveAuth() {
        if (stringUtils.isEmpty(sessionStore.getContextToken())) {
            final boolean isInterrupted = isInterrupted();
            logger.debug("ATPAuthenticationManagerImpl", "isInterrupted=%b before possibly(!) attempting interactive auth", isInterrupted);

            if (!isInterrupted) {
                try {
                    lastAuthToken = authFallback.doAuthFallback();
                } catch (IOException e) {
                    if (e.getCause() instanceof OperationException) {
                        final OperationException ope = (OperationException) e.getCause();
                        ope.getCode();
                    } else {
                        // The non-short-circuit OR always calls isInterrupted() again. The dialog
                        // is suppressed if an interrupt was seen before or after the fallback
                        // attempt.
                        boolean isRetryNeeded = isInterrupted | isInterrupted();
                        if (refreshRequested && !isRetryNeeded) {
                            final boolean canShowRetry = !appConfiguration.isLoggedOut();
                            logger.debug("ATPAuthenticationManagerImpl", "canPerformAuth: %b", canShowRetry);
                            if (canShowRetry) {
                                atpHelper.showAuthErrorDialog(0);
                            }
                        } else {
                            logger.debug("ATPAuthenticationManagerImpl",
                                    "retry is not allowed, ignore 2, interrupted: %b, appForeground: %b", isRetryNeeded, appConfiguration.isInitialized());
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows the dialog for the parsed status. "503" gives 503, while a non-numeric code is logged
     * and gives 0.
     */
    public final void handleModelException(final ModelException modelException) {
        int errorStatusCode = 0;
        try {
            errorStatusCode = Integer.parseInt(modelException.getCode());
        } catch (final NumberFormatException e) {
            logger.error("ATPAuthenticationManagerImpl", "ERROR in handleModelException()", e);
        }
        atpHelper.showAuthErrorDialog(errorStatusCode);
    }
}
