/*
 * Declares accessors for an authentication session's state: flags, codes, identifiers, times and
 * the token. Implementations supply the values, and callers only read them, with one exception.
 */
package com.minonia.android.authentication.att;

public interface AttAuthSettings {

    boolean isDebugMode();
    String getDisplayName();
    boolean isSupported();
    boolean isEnabled();
    boolean isTokenRefreshRequired();
    boolean isNetworkAvailable();
    boolean isRetryable();
    boolean isExpired();
    boolean isLinked();
    int getRetryCount();
    int getStatusCode();
    int getErrorCode();
    String getToken();
    boolean isOptedIn();
    String getPhoneNumber();
    boolean isBackgroundAuthEnabled();
    String getUserId();
    String getAccountId();
    boolean isSetupComplete();
    long getTimestamp();
    String getMsisdn();
    String getClientId();
    String getClientPlatform();
    long getDurationMillis();
    long getExpiryTime();
    boolean isValid();

    /**
     * The intent extra under which the authentication token is handed to the provisioning screen.
     */
    String getAuthenticationTokenKey();

    /**
     * The only setter in the interface; every other member reads a value.
     */
    void setRetryCount(int count);
}
