/*
 * Drives sign-in. authenticate uses the stored response stage and the force flag to decide whether
 * to send the auth request. When neither WiFi nor cellular is allowed, it waits on reachability
 * and a delayed retry before sending. The request goes out at most once per attempt through
 * authRequest with an AuthenticationCallback. On success that callback starts an initial sync and
 * blocks on syncLock until a sync listener callback signals, then sets the stage to ALL_PASS or
 * falls back to a generic error or offline mode. The request flags are cleared by releaseResources
 * at the end of each success or error path. onAuthSuccess2 separately stores the signed-in
 * identity and restores or resets settings depending on whether the same user signed in before.
 */
package com.bridato.syncdrive.android.model.auth;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint;
import com.bridato.syncdrive.android.model.util.AppVersionStore;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.consentsdkapi.ConsentCompletion;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.nab.sync.SyncService2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class for authentication flows.
 *
 */
public class AuthenticationHelperImpl
        implements AuthenticationHelper, VaultSyncManager.SyncStateListener, ReachabilityListener {

    /**
     * context to post callbacks
     */
    private final Handler handler;
    /**
     * Set true by the error handler only when it receives a null exception.
     */
    protected volatile boolean authFailed;
    /**
     * Monitor that guards syncSignalled and that handleSuccess waits on.
     */
    Object syncLock = new Object();
    /**
     * Set under syncLock by a sync listener callback, so a signal sent before the wait is kept.
     */
    private boolean syncSignalled;
    /**
     * True from registering this helper with reachability until authenticateUser2 unregisters it.
     */
    private boolean waitingForNetwork;
    /**
     * Set by authenticate and cleared by releaseResources. authenticateUser2 and
     * networkIsReachable only send the request while it is true.
     */
    protected volatile boolean authInProgress;
    /**
     * Read by handleSuccess when choosing between a generic error and offline mode, and cleared by
     * releaseResources.
     */
    protected volatile boolean initialSyncFailed;
    protected volatile boolean syncEnabled;
    /**
     * May be null. When set, it gets onSuccess or onFailure at the end of the callback.
     */
    protected ConsentCompletion consentListener;
    /**
     * Guards against sending the auth request twice in one attempt. Only releaseResources clears
     * it.
     */
    private boolean authRequestPosted = false;
    /**
     * Null until the first authenticate, which defaults it to ALL_BLOCKED. It is volatile because
     * the callback and other threads read and write it.
     */
    private volatile Constants.AuthResponseStage authResponseStage;
    private final AtpHelper authProvider;
    private final AppInfo clock;
    private final AnalyticsService analytics;
    /**
     * Replaced by a new callback on every authenticate, so a request always uses the callback of
     * the latest attempt.
     */
    private ErrorAwareCallback<SngResponseValue> authCallback;
    private final SngEndpoint authRequest;
    private final AppConfig configuration;
    private final ReachabilityMonitor reachability;
    private final MockableFile fileSystem;
    private final AuthCallback authListener;
    private final AuthTokenStorage userSession;
    private final PreferenceManager preferences;
    private final DataStorage fileLocations;
    private final TextWrapper textUtils;
    private final AppVersionStore sessionManager;
    private final Logger2 logger;
    private final UsageHelper usageHelper;
    private final OnboardingAuthPreferences appState;
    private final SettingsDatabaseWrapper settingsDatabase;
    private final SyncService2 syncScheduler;
    private final VaultSyncManager syncManager;
    /**
     * Posted on the main-thread handler 200 ms after authenticate starts waiting for a network.
     */
    private final androidx.compose.ui.platform.m networkRetryRunnable =
            new androidx.compose.ui.platform.m(this, 10);

    public AuthenticationHelperImpl(
            Logger2 logger,
            AtpHelper authProvider,
            AuthTokenStorage userSession,
            TextWrapper textUtils,
            AnalyticsService analytics,
            SyncService2 syncScheduler,
            AppInfo clock,
            SngEndpoint authRequest,
            AppConfig configuration,
            ReachabilityMonitor reachability,
            PreferenceManager preferences,
            DataStorage fileLocations,
            MockableFile fileSystem,
            UsageHelper usageHelper,
            VaultSyncManager syncManager,
            AuthCallback authListener,
            AppVersionStore sessionManager,
            OnboardingAuthPreferences appState,
            SettingsDatabaseWrapper settingsDatabase) {
        this.logger = logger;
        this.authProvider = authProvider;
        this.userSession = userSession;
        this.textUtils = textUtils;
        this.analytics = analytics;
        this.syncScheduler = syncScheduler;
        this.clock = clock;
        // Bound to the main looper, so delayed posts run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.authRequest = authRequest;
        this.configuration = configuration;
        this.reachability = reachability;
        this.preferences = preferences;
        this.fileLocations = fileLocations;
        this.fileSystem = fileSystem;
        this.usageHelper = usageHelper;
        this.syncManager = syncManager;
        this.authListener = authListener;
        this.sessionManager = sessionManager;
        this.appState = appState;
        this.settingsDatabase = settingsDatabase;
    }

    /**
     * Runs the authentication request once the delayed network retry fires.
     */
    public static void retryAuthentication(AuthenticationHelperImpl helper) {
        // Gives outside code access to the private authenticateUser2. That method takes this
        // helper's lock and returns early if a request is already posted.
        helper.authenticateUser2();
    }

    /**
     * Receives usage-refresh errors through AuthResultInvoker kind 0 and only logs them.
     */
    public static void logRefreshError(AuthenticationHelperImpl helper, ModelException exception) {
        Object[] arr = new Object[0];
        helper.logger.error("AuthenticationHelperImpl", "ERROR in refreshUsage()", exception, arr);
    }

    /**
     * handles authentication response
     *
     */
    protected class AuthenticationCallback
            extends androidx.compose.ui.text.android.selection.b {

        @Override
        public void onSuccess(Object obj) {
            handleSuccess((SngResponseValue) obj);
        }

        public void handleSuccess(SngResponseValue response) {
            logger.debug("AuthenticationHelperImpl", "onSuccess()");

            // Marks sync enabled before the initial sync begins.
            AuthenticationHelperImpl.this.syncEnabled = true;
            logger.debug("AuthenticationHelperImpl", "sync enabled");

            // Records whether the wait below ended by interruption instead of a sync signal.
            AtomicBoolean timeout = new AtomicBoolean();
            synchronized (syncLock) {
                // Clearing the flag before the listener is added means only signals from this
                // attempt end the wait.
                syncSignalled = false;
            }
            // The listener is added before the sync starts, so a sync that finishes immediately
            // still sets syncSignalled.
            syncManager.addSyncListenerAsync(AuthenticationHelperImpl.this);

            syncManager.syncWithAccounts(RequestSyncType.INITIAL);

            boolean appInitialSyncSuccess = preferences.isInitialSyncFinished();
            // Blocks only when neither the stored preference nor the sync manager reports the
            // initial sync as done. Otherwise it just logs both values.
            if (!appInitialSyncSuccess && !syncManager.isInitialSyncDone()) {
                synchronized (syncLock) {
                    logger.debug("AuthenticationHelperImpl", "wait for app initial sync completed");

                    try {
                        // The loop guards against spurious wakeups. onSyncSucceed and onSyncFailed
                        // both set the flag, so either sync outcome ends the wait.
                        while (!syncSignalled) {
                            syncLock.wait();
                        }
                    } catch (InterruptedException ie) {
                        // An interrupt ends the wait with timeout set, which later steers the flow
                        // away from the generic-error report.
                        timeout.set(true);
                        logger.debug("AuthenticationHelperImpl", "getInterrupted");
                    }
                }

                if (!timeout.get()) {
                    logger.debug("AuthenticationHelperImpl", "get notified, continue");
                }
                syncManager.removeSyncListenerAsync(AuthenticationHelperImpl.this);
            } else {
                logger.debug(
                        "AuthenticationHelperImpl",
                        "sessioninitialSyncCompleted: %b, appInitialSyncSuccess: %b",
                        syncManager.isInitialSyncDone(),
                        appInitialSyncSuccess);
            }

            // Preferences are read again after the wait, so a sync that finished or partly started
            // during it counts as success.
            if (preferences.isInitialSyncFinished()
                    || preferences.isPartiallySyncStarted()) {
                authResponseStage = Constants.AuthResponseStage.ALL_PASS;
                logger.debug(
                        "AuthenticationHelperImpl",
                        "onSuccess, AuthResponseStage: %s",
                        authResponseStage);
                // The finally clears the request flags even if the listener or the hook throws.
                try {
                    notifyAuthSucceeded();
                    onSuccessHook();
                } finally {
                    AuthenticationHelperImpl.this.releaseResources();
                }
            } else {
                // Example: not interrupted and initialSyncFailed false makes the condition true,
                // so the result is reported as a generic error. a() then releases resources and
                // calls consentListener.onFailure, and the return skips onSuccess.
                if (!timeout.get()
                        && (!initialSyncFailed || !preferences.isInitialSyncFinished())) {
                    logger.debug(
                            "AuthenticationHelperImpl",
                            "sync enabled, initial sync failed, report as generic error");
                    a(new ModelException("err_generic"));
                    return;
                } else {
                    logger.debug(
                            "AuthenticationHelperImpl",
                            "anonymous action! or interrupted: %b, no pop up",
                            timeout.get());
                    // Otherwise the stage drops to offline-only when cached configs allow it, and
                    // is left unchanged if they do not.
                    if (isOfflineModeAvailable()) {
                        authResponseStage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY;
                    } else {
                        logger.warn(
                                "AuthenticationHelperImpl",
                                "config file might not be valid!");
                    }
                    AuthenticationHelperImpl.this.releaseResources();
                }
            }

            // The consent listener is told about success unless the error path already called
            // onFailure.
            if (consentListener != null) {
                consentListener.onSuccess();
            }
        }

        /**
         * Empty hooks let a subclass returned by createCallback add steps after success or error.
         */
        protected void onSuccessHook() {}

        protected void onErrorHook(Exception exception) {}

        /**
         * Handles an authentication error.
         *
         * @return true if the error was handled by the auth listener
         */
        @Override
        public final boolean a(Exception exception) {
            logger.debug("AuthenticationHelperImpl", "onError()");

            // Every error first tries to fall back to offline-only mode. Without valid cached
            // configs the stage is left as it was.
            if (isOfflineModeAvailable()) {
                authResponseStage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY;
            } else {
                logger.warn("AuthenticationHelperImpl", "config file might not be valid!");
            }

            try {
                boolean handled = false;
                if (exception != null) {
                    // A non-null exception is offered to authListener, which decides whether it
                    // was handled.
                    handled = authListener.handleAuthError(exception);
                } else {
                    authFailed = true;
                }
                onErrorHook(exception);

                if (consentListener != null) {
                    consentListener.onFailure();
                }

                return handled;
            } finally {
                // Runs even when the listener throws, so a failed attempt never leaves
                // authRequestPosted or authInProgress set.
                AuthenticationHelperImpl.this.releaseResources();
            }
        }
    }

    @Override
    public final synchronized void releaseResources() {
        logger.debug("AuthenticationHelperImpl", "releaseResources.called");
        authRequestPosted = false;
        authInProgress = false;
        initialSyncFailed = false;
    }

    @Override
    @NonNull
    public final String getReachableNetworkType() {
        return "Any";
    }

    @Override
    public final Constants.AuthResponseStage getAuthResponseStage() {
        return authResponseStage;
    }

    @Override
    public final void setAuthResponseStage(Constants.AuthResponseStage authResponseStage) {
        this.authResponseStage = authResponseStage;
    }

    @Override
    public final synchronized boolean requestAuthentication(boolean forceAuth) {
        return authenticate(forceAuth);
    }

    /**
     * Sends the auth request at most once per attempt. It is reached directly from authenticate,
     * from the reachability callback and from the static retry entry.
     */
    private synchronized void authenticateUser2() {
        logger.debug("AuthenticationHelperImpl", "authenticateUser start");

        // A request posted and not yet released through releaseResources makes later calls return,
        // such as the delayed retry and reachability both firing.
        if (authRequestPosted) {
            logger.debug(
                    "AuthenticationHelperImpl",
                    "authentication request already posted, just return");
            return;
        }

        // Sends only while an attempt is active. After releaseResources has cleared
        // authInProgress, late network or retry triggers do nothing.
        if (authInProgress) {
            if (waitingForNetwork) {
                try {
                    // A failure to unregister is only logged, and waitingForNetwork is still
                    // cleared.
                    reachability.unregisterListener(this);
                } catch (Exception e) {
                    logger.error(
                            "AuthenticationHelperImpl",
                            "authenticateUser()",
                            e);
                }
                waitingForNetwork = false;
            }

            // Set before the request is sent, so any re-entry during loading returns at the first
            // check.
            authRequestPosted = true;
            logger.debug(
                    "AuthenticationHelperImpl",
                    "authenticateUser set mAuthRequestPosted true");
            authRequest.loadSngResponse(authCallback, false);
        } else {
            logger.debug(
                    "AuthenticationHelperImpl",
                    "authenticateUser, auth still in progressing");
        }
    }

    /**
     * Returns whether the signed-in uid equals the stored last logged-in user id.
     */
    @Override
    public final boolean onAuthSuccess2(
            @NonNull String lcid, @NonNull String refreshToken, @Nullable String accountType) {
        // The emptiness checks only feed the log line. Empty values are still stored below.
        boolean lcidNull = textUtils.isEmpty(lcid);
        boolean refreshTokenNull = textUtils.isEmpty(refreshToken);
        Object[] objs = {lcidNull, refreshTokenNull};
        logger.debug(
                "AuthenticationHelperImpl",
                "onAuthSuccess(), lcid is null: %b, refreshToken is null %b",
                objs);
        configuration.setLoggedOut(false);
        authProvider.isLcidChanged(lcid);
        userSession.setDvUserUid(lcid);
        analytics.setUserId(lcid);
        userSession.setContextToken(refreshToken);
        configuration.resumeAnalytics();

        // Falls back to the SNC config URL only when no location URI is set yet.
        if (TextUtils.isEmpty(configuration.getLocationUri())) {
            configuration.setLocationUri(configuration.getSncConfigUrl());
        }
        // The flag is stored as the string form of true, not as a boolean preference.
        preferences.saveString("nab_auth_status_key", String.valueOf(true));

        if (!TextUtils.isEmpty(accountType)) {
            userSession.setOverlay(accountType);
        }
        // The uid is read back from userSession rather than using lcid directly.
        String currentUid = userSession.getDvUserUid();
        String previousUid =
                this.preferences
                        .getBackUpPreferences()
                        .getString("last_logged_in_user_id", "");

        // TextUtils.equals treats two nulls as equal. The stored id defaults to an empty string
        // when absent.
        boolean isSameUser = TextUtils.equals(currentUid, previousUid);
        boolean isBackUpActivated = configuration.isBackupContentEnabled();
        // A provisioned sign-in is a clean launch, which the app's screens check, backup on or off.
        configuration.initLaunchForCleanState();
        // Backup off marks app.state 1. Backup on with the same user restores the saved data
        // classes. Backup on with a different user cancels sync unless the data-class settings
        // were already actioned.
        if (!isBackUpActivated) {
            logger.debug("AuthenticationHelperImpl", "updateProvisionedSettings()");
            settingsDatabase.setSettingAsInt(1, "app.state");
        } else if (isSameUser) {
            // Restore the data classes that were selected before and clear the saved list
            String selectedDataclasses =
                    preferences
                            .getBackUpPreferences()
                            .getString("selected_dataclasses", null);
            if (!TextUtils.isEmpty(selectedDataclasses)) {
                // A saved value of "a,b" sets settings a and b to 1.
                String[] selectedClassArray = selectedDataclasses.split(",");
                for (String key : selectedClassArray) {
                    settingsDatabase.setSettingAsInt(1, key);
                }
            }
            SharedPreferences.Editor backUpPreferences = this.preferences.getBackUpPreferences().edit();
            // A null value removes the key from SharedPreferences, so the list is restored only
            // once.
            backUpPreferences.putString("selected_dataclasses", null);
            backUpPreferences.apply();
            logger.debug(
                    "AuthenticationHelperImpl",
                    "onSettingsUpdated for old user (%s)",
                    previousUid);
            // The onboarding flow leaves app.state untouched.
            if (!appState.isOnboardingAuthenticationFlow()) {
                logger.debug("AuthenticationHelperImpl", "updateProvisionedSettings()");
                settingsDatabase.setSettingAsInt(1, "app.state");
            }
            preferences.saveBoolean("dataclass_settings_actioned", true);
        } else if (!preferences.getBoolean3("dataclass_settings_actioned", false)) {
            // The user has changed while the dataclass settings were not actioned yet
            syncScheduler.cancelSync();
        }
        return isSameUser;
    }

    @Override
    public final void networkIsReachable(@NonNull ReachabilityMonitor reachabilityMonitor) {
        logger.debug("AuthenticationHelperImpl", "networkIsReachable");
        if (!authInProgress) {
            logger.debug(
                    "AuthenticationHelperImpl",
                    "onReceive, auth is not under processing,"
                            + " may get canceled or finished already.");
        } else {
            logger.debug("AuthenticationHelperImpl", " data connection established, do auth");
            authenticateUser2();
        }
    }

    @Override
    public final void networkIsUnreachable(@NonNull ReachabilityMonitor reachabilityMonitor) {
        Object[] arr = new Object[0];
        logger.debug("AuthenticationHelperImpl", "no data connection", arr);
    }

    @Override
    public final void onSyncSucceed(boolean flag, String s) {
        logger.debug("AuthenticationHelperImpl", "onSyncSucceed.called");
        synchronized (syncLock) {
            syncSignalled = true;
            syncLock.notifyAll();
        }
    }

    @Override
    public final void onSyncFailed() {
        logger.debug("AuthenticationHelperImpl", "sync failed!, notify");
        synchronized (syncLock) {
            syncSignalled = true;
            syncLock.notifyAll();
        }
    }

    @Override
    public final void onSyncStarted() {
    }

    /**
     * A subclass can override this to return a callback that uses the success and error hooks.
     */
    protected ErrorAwareCallback<SngResponseValue> createCallback() {
        Object[] arr = {};
        logger.debug("AuthenticationHelperImpl", "initCallback()", arr);
        return new AuthenticationCallback();
    }

    /**
     * Returns whether a request was started or scheduled. Callers reach it under the lock of
     * requestAuthentication.
     */
    boolean authenticate(boolean forceAuth) {

        sessionManager.saveAppVersion();
        // Set before any request path, because authenticateUser2 sends only while it is true.
        authInProgress = true;
        if (null == authResponseStage) {
            authResponseStage = Constants.AuthResponseStage.ALL_BLOCKED;
        }
        authCallback = createCallback();

        boolean performAuth;
        // Anything short of ALL_PASS may drop to offline-only when cached configs are valid.
        if (Constants.AuthResponseStage.ALL_PASS != authResponseStage) {
            if (isOfflineModeAvailable()) {
                authResponseStage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY;
            }
        }

        // Example: forceAuth false and a stage still null at entry gives ALL_BLOCKED, and then
        // OFFLINE_MODE_ONLY or unchanged, so performAuth is true. Only an unforced call with
        // ALL_PASS skips the request.
        if (!forceAuth && Constants.AuthResponseStage.ALL_PASS == authResponseStage) {
            performAuth = false;
        } else {
            performAuth = true;
        }

        if (performAuth) {
            // check network available
            if (reachability.isNetworkAllowed("WiFi")) {
                authenticateUser2();
            } else if (!reachability.isNetworkAllowed("Cellular")) {
                reachability.registerListener(this);
                waitingForNetwork = true;
                handler.postDelayed(networkRetryRunnable, 200L);
            } else {
                authenticateUser2();
            }
        } else {
            logger.debug(
                    "AuthenticationHelperImpl",
                    "no need for auth, mAuthResponseStage: %s, flag isAuthSucceededEarlier: %b",
                    authResponseStage,
                    forceAuth);
        }
        return performAuth;
    }

    /**
     * Offline mode needs four things: a saved config version equal to the current app version
     * code, a global config in a file or in preferences, a local config in a file or in
     * preferences, and an SNC config file.
     */
    final boolean isOfflineModeAvailable() {
        Long savedConfigAppVersion =
                Long.valueOf(preferences.getString3("client_config_app_version", "0"));
        long currentAppVersion = clock.getAppVersionCode();
        // The Long is unboxed, so the comparison is by numeric value.
        if (savedConfigAppVersion != currentAppVersion) {
            Object[] objs = {savedConfigAppVersion, currentAppVersion};
            logger.debug(
                    "AuthenticationHelperImpl",
                    "not equal, savedConfigAppVersion: %d, currentAppVersion: %d",
                    objs);
            return false;
        }

        // global config should exist either in files dir or in shared prefs.
        if (!fileSystem.fileExists(fileLocations.getCarrierConfigPath())) {
            if (!configuration.getConfigPrefs().contains("global_config_store")) {
                logger.debug("AuthenticationHelperImpl", "no global exist");
                return false;
            }
        }

        // local config should exist either in files dir or in shared prefs.
        if (!fileSystem.fileExists(fileLocations.getClientConfigPath())) {
            if (!configuration.getConfigPrefs().contains("local_config_store")) {
                logger.debug("AuthenticationHelperImpl", "no local config exist ");
                return false;
            }
        }

        // snc config should exist in files dir.
        if (!fileSystem.fileExists(fileLocations.getSncConfigPath())) {
            logger.debug("AuthenticationHelperImpl", "no snc config");
            return false;
        }

        logger.debug("AuthenticationHelperImpl", "all good, offline mode!");
        return true;
    }

    protected void notifyAuthSucceeded() {
        // Starts a usage refresh with AuthResultInvoker kind 0, which routes any ModelException it
        // receives to logRefreshError. The listener is then told of success.
        usageHelper.updateUsage(
                null, new AuthResultInvoker(this, 0));
        authListener.onAuthSucceed();
    }
}
