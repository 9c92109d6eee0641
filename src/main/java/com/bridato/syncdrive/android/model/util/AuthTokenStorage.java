/*
 * Holds the session's tokens, user id, email key and overlay in memory and writes each change
 * through to the PreferenceManager, from which the constructor reloads them. A short-lived token
 * plus an expiry lifetime and receipt time decide whether authentication is needed. Access tokens
 * reported as expired are kept in a small, lock-guarded list. clearSession resets the session
 * values both in memory and in storage.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public class AuthTokenStorage {


    private static final java.lang.String TAG = "AuthenticationStorage";
    private final PreferenceManager settings;
    private String shortLivedToken;
    private String dvUserUid;
    protected String emailKey;
    private final Logger2 logger;
    private String contextToken;
    protected long expiryTime;
    protected long receivedAt;
    /**
     * Holds at most five tokens, oldest first; both the writer and the reader lock on the list
     * itself.
     */
    private final ArrayList<String> expiredAccessTokens;
    /**
     * Volatile so a write on one thread is visible to reads on others; setting it does no other
     * coordination.
     */
    private volatile boolean refreshing;
    private boolean stayLoggedIn;
    private boolean verboseLogging;
    private String overlayKey;

    public final void addExpiredAccessToken(java.lang.String str) {
        synchronized (expiredAccessTokens) {
            if (!expiredAccessTokens.contains(str)) {
                expiredAccessTokens.add(str);
                logger.debug(TAG, "addExpiredAccessToken: token added");
            } else {
                logger.debug(TAG, "addExpiredAccessToken: token is on the list already");
            }
            // Trims from the front, so after any call only the five most recently added distinct
            // tokens remain; a duplicate is not re-added and keeps its old position.
            while (5 < expiredAccessTokens.size()) {
                logger.debug(TAG, "addExpiredAccessToken: List is too large. Removing old item");
                expiredAccessTokens.remove(0);
            }
        }
    }

    /**
     * Going through the setters also persists the empty values; with the token empty,
     * isAuthenticated returns false and isAuthenticationRequired returns true.
     */
    public final void clearSession() {
        setContextToken("");
        setDvUserUid("");
        setShortLivedToken("");
        expiryTime = 0;
        receivedAt = 0;
        // The email key is dropped both in memory and in the saved settings.
        emailKey = null;
        settings.saveString("emailkey", null);
    }

    public final java.lang.String getContextToken() {
        return contextToken;
    }

    public final java.lang.String getDvUserUid() {
        return dvUserUid;
    }

    public final java.lang.String getShortLivedToken() {
        // A null token is returned as empty, so callers' isEmpty checks never see null.
        java.lang.String str = shortLivedToken;
        return str == null ? "" : str;
    }

    public final java.lang.String getOverlay() {
        return overlayKey;
    }

    public final boolean isAccessTokenExpired(java.lang.String str) {
        boolean contains;
        synchronized (expiredAccessTokens) {
            contains = expiredAccessTokens.contains(str);
            if (verboseLogging) {
                logger.debug(TAG, "isAccessTokenKnownToBeExpired: returning %b", contains);
            }
        }
        return contains;
    }
    /**
     * The user is authenticated while a short-lived token is held.
     */
    public final boolean isAuthenticated() {
        return !getShortLivedToken().isEmpty();
    }

    public final boolean isStayLoggedIn() {
        return stayLoggedIn;
    }

    /**
     * A deactivated account that stays logged in (see setStayLoggedIn) does not sync.
     */
    public final boolean isSyncAllowed() {
        return !stayLoggedIn;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setUserLoginStatus(boolean isLoggedIn) {
        settings.saveString("user_login_status_key", String.valueOf(isLoggedIn));
    }

    public final void setOverlay(java.lang.String str) {
        overlayKey = str;
        settings.saveString("snc_overlay", overlayKey);
    }

    public final void setContextToken(java.lang.String str) {
        logger.debug(TAG, "setContextToken: token replaced");
        contextToken = str;
        settings.saveContextToken(str);
    }

    public final void setStayLoggedIn(boolean z) {
        stayLoggedIn = z;
        settings.saveDvAccountDeactivated(z);
    }

    /**
     * Loads the saved session state once; later changes made outside this object to the same
     * preferences are not picked up.
     */
    public AuthTokenStorage(final PreferenceManager settings, final Logger2 logger) {
        expiredAccessTokens = new ArrayList<String>();
        this.settings = settings;
        this.logger = logger;
        // Runs before any token is read, so the reads below come after the migration step.
        settings.migrateTokens();
        this.shortLivedToken = settings.readAccessToken();
        this.contextToken = settings.readContextToken();
        this.dvUserUid = settings.getString3("UserID", "");
        this.emailKey = settings.getString3("emailkey", null);
        this.stayLoggedIn = settings.isDvAccountDeactivated();
        // Captured once here, so verbose token logging follows the debug mode at construction
        // time.
        this.verboseLogging = settings.isInDebugMode();
        this.overlayKey = settings.getString3("snc_overlay", null);
    }

    public final void setDvUserUid(final String dvUserUid) {
        this.logger.debug(TAG, "setDvUserUid was: %s will be: %s", this.dvUserUid, dvUserUid);
        this.dvUserUid = dvUserUid;
        this.settings.saveString("UserID", dvUserUid);
    }

    /**
     * Stores the server's expiry value as given and stamps the local receipt time; a value that
     * fails to parse, including null, resets both to 0, which isAuthenticationRequired treats as
     * never expiring.
     */
    public final void setExpiryTime(final String s) {
        try {
            final long long1 = Long.parseLong(s);
            final long currentTimeMillis = System.currentTimeMillis();
            this.expiryTime = long1;
            this.receivedAt = currentTimeMillis;
        } catch (Exception ex) {
            this.expiryTime = 0L;
            this.receivedAt = 0L;
        }
    }

    public final void setShortLivedToken(final String s) {
        if (this.verboseLogging) {
            this.logger.debug(TAG, "setShortLivedToken: token replaced");
        }
        this.shortLivedToken = s;
        this.settings.saveAccessToken(s);
    }

    public final void setRefreshing(final boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Replaces the short-lived token; an empty token clears it.
     */
    public final void setToken(final String token) {
        setShortLivedToken(token);
    }

    /**
     * True unless the user's login status was saved as logged in.
     */
    public final boolean isLoggedOut() {
        return !settings.isUserLoggedIn();
    }

    /**
     * Marks the account as a contacts-only account, which runs the app in stand-alone mode.
     */
    public final void setContactsOnly(final boolean contactsOnly) {
        settings.saveString("contacts_only", String.valueOf(contactsOnly));
    }

    /**
     * Records whether the trial promotion screen was shown before the account was created.
     */
    public final void setScreenDisplayed(final boolean screenDisplayed) {
        settings.saveString("screen_displayed", String.valueOf(screenDisplayed));
    }

    public final boolean isStandAloneMode() {
        // Reads the flag back as a string; a missing value defaults to false, and any string other
        // than true (case-insensitive) also gives false.
        return Boolean.parseBoolean(settings.getString3("contacts_only", "false"));
    }

    /**
     * True when there is no short-lived token, or when it has expired: expiryTime is its lifetime
     * in seconds from receivedAt.
     */
    public final boolean isAuthenticationRequired() {
        if (getShortLivedToken().isEmpty()) {
            return true;
        }
        // Example: expiryTime 3600 received at time T in ms requires authentication from T +
        // 3,600,000 ms on; with expiryTime 0 a held token never requires it.
        return expiryTime > 0 && System.currentTimeMillis() >= receivedAt + expiryTime * 1000L;
    }
}
