/*
 * Routes app navigation through an authentication or consent step, then turns ActivityLauncher
 * action strings into concrete screen intents and starts them from the stored context. Callers
 * enter through startIntent or navigateTo, both of which run startAuthFlow. That method either
 * wraps the target intent in a consent intent, or asks ConsentAuthHelper to authenticate and hands
 * the result to launchIntent, which ends in isLaunchIntent. Most auth state lives in
 * ConsentAuthHelper. This class keeps only the authReady flag and a weak reference to the launcher
 * activity that receives auth callbacks. Config changes and refreshAuth mark auth as ready, and
 * can retry the read-only notification once, one second later, on the main thread.
 */
package com.bridato.syncdrive.android.ui.nativeintegration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.ui.platform.n;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.auth.ConsentAuthHelper;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager.ConfigChangeListener;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.AuthStateListener;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.AboutActivity;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.ConsentConnectingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.SignUpFlowStepDataClasses;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.trashcan.TrashScreenEntry;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

/**
 * Acts as a ConfigChangeListener as well as a MusicNativeIntegration. startIntent registers it
 * with AppConfig before each auth flow.
 */
public final class IntentActivityManager implements MusicNativeIntegration, ConfigChangeListener {
    private final ConsentAuthHelper authManager;
    private final ActivityLauncher activityLauncher;
    /**
     * Weak, so a registered launcher activity can still be collected. getAuthListener yields null
     * if this was never set, after clearAuth, or once the activity is gone.
     */
    private WeakReference<AuthStateListener> authListenerRef;
    /**
     * Starts false and is only ever set to true in this class, by onConfigChanged and refreshAuth.
     * isOfflineModeAllowed returns it, and handleLaunch passes it to onAuthFailed.
     */
    private boolean authReady;
    private final Provider<PlayNowStore> musicFeatureProvider;
    final IntentFactory intentFactory;
    private final CancelableEndpoint userEndPoint;
    private final WarningDialogFactory errorIntentFactory;
    private final ActivityRuntimeState featureFlags;
    private final Logger2 logger;
    private final OfflineModeManager nativeFlow;
    /**
     * Bound to the main looper in the constructor, so the delayed read-only retries posted from
     * onConfigChanged and refreshAuth run on the UI thread.
     */
    private final Handler mainHandler;
    private final Provider<FeatureConfig> configProvider;
    final FeatureGate mainIntentHelper;
    final BundleWrapper bundleFactory;
    private final AppConfig appConfig;
    private final PreferenceManager sessionManager;
    private final PackageStatusListener printServiceHelper;
    private final TrashScreenEntry trashScreenEntry;
    private final Context context;

    public IntentActivityManager(Context context, ConsentAuthHelper authManager, CancelableEndpoint userEndPoint, AppConfig appConfig, Logger2 logger, PreferenceManager sessionManager, OfflineModeManager nativeFlow, WarningDialogFactory errorIntentFactory, ActivityRuntimeState featureFlags, Provider<PlayNowStore> musicFeatureProvider, BundleWrapper bundleFactory, IntentFactory intentFactory, ActivityLauncher activityLauncher, TrashScreenEntry trashScreenEntry, Provider<FeatureConfig> configProvider, FeatureGate mainIntentHelper, PackageStatusListener printServiceHelper) {
        this.context = context;
        this.authManager = authManager;
        this.userEndPoint = userEndPoint;
        this.appConfig = appConfig;
        this.logger = logger;
        this.sessionManager = sessionManager;
        this.nativeFlow = nativeFlow;
        this.errorIntentFactory = errorIntentFactory;
        this.featureFlags = featureFlags;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.musicFeatureProvider = musicFeatureProvider;
        this.bundleFactory = bundleFactory;
        this.intentFactory = intentFactory;
        this.activityLauncher = activityLauncher;
        this.trashScreenEntry = trashScreenEntry;
        this.configProvider = configProvider;
        this.mainIntentHelper = mainIntentHelper;
        this.printServiceHelper = printServiceHelper;
    }

    /**
     * Shared by startIntent and navigateTo. When the userConsentCollection feature is on, the
     * consent screen is opened first and carries the real target. Otherwise authentication is
     * requested here and its result is passed to launchIntent.
     */
    private void startAuthFlow(Intent intent, boolean noAuthIfSucceedEarlier) {
        if (this.configProvider.get().isFeatureEnabled("userConsentCollection")) {
            // The consent intent stores both the flag and the target intent as extras.
            // isLaunchIntent maps the consent action to ConsentConnectingActivity and merges these
            // extras into it. This path skips requestAuthentication and launchIntent, so the
            // sync-pending flag and waiting_for_auth are not set here.
            Intent intentConsentCollector = this.intentFactory.createAppIntent(this.activityLauncher.getActionConsent());
            intentConsentCollector.putExtra("no_auth_if_succeed_earlier", noAuthIfSucceedEarlier);
            intentConsentCollector.putExtra("continue_auth_flow_intent", intent);
            isLaunchIntent(intentConsentCollector);
            return;
        }
        // The boolean returned by requestAuthentication becomes launchIntent's isConsentGranted
        // argument, which ends up in the waiting_for_auth extra.
        boolean isConsentGranted = this.authManager.requestAuthentication(noAuthIfSucceedEarlier);
        launchIntent(intent, isConsentGranted);
    }

    @Override
    public Constants.AuthResponseStage getAuthStage() {
        return this.authManager.getAuthResponseStage();
    }

    @Override
    public boolean isLoggedIn() {
        return this.authManager.isAuthInProgress();
    }

    @Override
    public void setAuthStage(Constants.AuthResponseStage responseStage) {
        this.authManager.setAuthResponseStage(responseStage);
    }

    @Override
    public void closeApp() {
        // Resources are released whether or not a listener was there to close the app.
        if (getAuthListener() != null) {
            getAuthListener().closeApp();
        } else {
            this.logger.info("IntentActivityManagerImpl", "closeApp, mAuthListener is null", new Object[0]);
        }
        this.authManager.releaseResources();
    }

    @Override
    public boolean isNetworkAvailable() {
        return this.authManager.isAuthRequested();
    }

    @Override
    public void startAuth() {
        // Does nothing while ConsentAuthHelper reports auth in progress, so repeated calls during
        // a running auth start no second flow.
        if (!this.authManager.isAuthInProgress()) {
            this.logger.debug("IntentActivityManagerImpl", "doAuthIfNeeded, try to auth user", new Object[0]);
            this.authManager.resetConsent();
            // The anonymous intent has no no_auth_if_succeed_earlier extra, so startIntent passes
            // true. Without consent collection, launchIntent then only marks sync as pending and
            // opens no screen.
            startIntent(this.intentFactory.createAppIntent(this.activityLauncher.getActionAnonymous()));
        }
    }

    @Override
    public void clearAuth() {
        // Logs out the offline flow, clears both sync-progress markers, releases auth resources,
        // then forgets the stage and the listener. Afterwards getAuthStage returns null and
        // getAuthListener returns null until a new activity registers.
        this.nativeFlow.onLogout();
        this.sessionManager.saveInitialSyncFinished2(false);
        this.sessionManager.resetPartiallySyncStatus();
        this.authManager.releaseResources();
        setAuthStage(null);
        this.authListenerRef = null;
    }

    @Override
    public boolean isBlocked() {
        // True if consent is granted, or if the stage is ALL_PASS even when consent is not
        // granted. For example, consent false with stage ALL_PASS gives true, and consent false
        // with stage null gives false.
        return this.authManager.isConsentGranted() || Constants.AuthResponseStage.ALL_PASS == this.authManager.getAuthResponseStage();
    }

    @Override
    public String getActionAnonymous() {
        return this.activityLauncher.getActionAnonymous();
    }

    @Override
    public String getActionContacts() {
        return this.activityLauncher.getActionContacts();
    }

    @Override
    public String getActionFiles() {
        return this.activityLauncher.getActionFiles();
    }

    @Override
    public String getActionGallery() {
        return this.activityLauncher.getActionGallery();
    }

    @Override
    public String getActionMain() {
        return this.activityLauncher.getActionMain();
    }

    @Override
    public String getActionMusic() {
        return this.activityLauncher.getActionMusic();
    }

    @Override
    public String getActionPictures() {
        return this.activityLauncher.getActionPictures();
    }

    @Override
    public String getActionSettings() {
        return this.activityLauncher.getActionSettings();
    }

    @Override
    public String getActionVideos() {
        return this.activityLauncher.getActionVideos();
    }

    /**
     * Plain pass-through to ActivityLauncher that is not part of the interface. isLaunchIntent has
     * no branch for this action, so an intent carrying it would fall back to the main intent.
     */
    public String getActionSharedFolder() {
        return this.activityLauncher.getActionSharedFolder();
    }

    @Override
    public synchronized void startIntent(Intent intent) {
        this.logger.debug("IntentActivityManagerImpl", "authenticateUser.called", new Object[0]);
        // Registers this object with AppConfig before each flow, so later configuration changes
        // reach onConfigChanged.
        this.appConfig.addConfigChangeListener(this);
        // The extra is inverted. An intent without it, or with it set to false, runs the flow with
        // true. An intent with it set to true runs the flow with false.
        startAuthFlow(intent, !intent.getBooleanExtra("no_auth_if_succeed_earlier", false));
    }

    @Override
    public void launchIntent(Intent intent, boolean isConsentGranted) {
        // The anonymous action only marks sync as pending and opens no screen. Every other action
        // clears that mark before launching.
        if (this.activityLauncher.getActionAnonymous().equals(intent.getAction())) {
            this.authManager.setSyncPending(true);
            Object[] objArr = new Object[0];
            this.logger.debug("IntentActivityManagerImpl", "anonymous action, don't need launch activity", objArr);
            return;
        }
        this.authManager.setSyncPending(false);
        // Records the isConsentGranted value on the intent; isLaunchIntent later copies it onto
        // the screen intent it starts.
        intent.putExtra("waiting_for_auth", isConsentGranted);
        isLaunchIntent(intent);
    }

    @Override
    public void handleLaunch() {
        if (getAuthListener() != null) {
            // Reports the current auth stage together with authReady, so the listener can tell a
            // failure before configuration arrived from one after it.
            getAuthListener().onAuthFailed(this.authManager.getAuthResponseStage(), this.authReady);
        } else {
            this.logger.debug("IntentActivityManagerImpl", "mAuthListener is null", new Object[0]);
        }
    }

    @Override
    public boolean isRecoverableError(Exception e) {
        // Without a context no warning screen can be started, so every exception counts as not
        // handled.
        if (this.context == null) {
            this.logger.debug("IntentActivityManagerImpl", "context is null");
            return false;
        }
        boolean handled = false;
        this.logger.debug("IntentActivityManagerImpl", "handleGuiException.called, after, e: %s", e);
        // Shared extras for both warning screens. The exit flag is always set, and the 401 branch
        // adds title, head and body resources.
        Bundle exitArgs = new Bundle();
        exitArgs.putBoolean("do_intent_activity_manager_exit", true);
        if (e instanceof ModelException) {
            ModelException modelException = (ModelException) e;
            String code = modelException.getCode();
            if ("err_no_space_on_device".equals(code)) {
                Intent storageFullIntent = this.errorIntentFactory.getWarningIntent(this.context, "err_no_space_on_device");
                // NEW_TASK is needed because the context may not be an activity.
                storageFullIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                storageFullIntent.putExtras(exitArgs);
                this.context.startActivity(storageFullIntent);
                handled = true;
            } else if (code != null && ("err_conn".equals(code) || code.contains("Network unreachable") || code.contains("java.net.UnknownHostException"))) {
                this.logger.debug("IntentActivityManagerImpl", "entering offline mode, errorCode: %s", code);
            } else if ("err_io_snc_pin".equals(code)) {
                this.logger.debug("IntentActivityManagerImpl", "Ignoring SNC pin error, errorCode: %s", code);
            } else if (this.featureFlags.isConnectivityWarningAllowed()) {
                String message = modelException.getMessage();
                // Only a 401 without a message shows the authorization warning
                if ((message != null && !message.isEmpty()) || !String.valueOf(401).equals(modelException.getCode())) {
                    this.logger.warn("IntentActivityManagerImpl", "Exception caught, %s", message);
                } else {
                    // TITLE and HEAD both use the same heading resource.
                    exitArgs.putInt("TITLE", R.string.warning_authorization_fail_head);
                    exitArgs.putInt("HEAD", R.string.warning_authorization_fail_head);
                    exitArgs.putInt("BODY", R.string.warning_authorization_fail_body);
                    exitArgs.putBoolean("SEND_TO_LOCALYTICS", true);
                    Intent warningIntent = new Intent(this.context, WarningActivity.class);
                    warningIntent.putExtras(exitArgs);
                    warningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.context.startActivity(warningIntent);
                    handled = true;
                }
            }
        }
        // True only when a warning screen was started, meaning the no-space case or a 401 with an
        // empty message. Exceptions that are not ModelException always return false.
        return handled;
    }

    @Override
    public void showLoginScreen() {
        if (getAuthListener() != null) {
            // If no listener is set, the success is silently dropped.
            getAuthListener().onAuthSucceed();
        }
    }

    @Override
    public boolean isOfflineModeAllowed() {
        return this.authReady;
    }

    @Override
    public boolean isAuthPending() {
        // Reports the session's initial-sync-finished flag, which clearAuth resets to false.
        return this.sessionManager.isInitialSyncFinished();
    }

    @Override
    public void setIntentActivityAuthListener(AbstractLauncherActivity activity) {
        this.logger.debug("IntentActivityManagerImpl", "setIntentActivityAuthListener: %s", activity);
        // Replaces any previous listener, so only the most recently registered activity receives
        // auth callbacks.
        this.authListenerRef = new WeakReference<>(activity);
    }

    @Override
    public void onConfigChanged() {
        boolean isPrintServiceEnabled = false;
        PackageManager pm = this.context.getPackageManager();
        String packageName = this.context.getPackageName();
        // The added notification goes out on every config change, before the feature checks.
        this.printServiceHelper.onPackageAdded(packageName, pm);
        // The change notification needs both the print-service feature flag and backup content to
        // be enabled; if either is off, only the added call above happens.
        if (this.configProvider.get().isPrintServiceEnabled()) {
            if (this.appConfig.isBackupContentEnabled()) {
                isPrintServiceEnabled = true;
            }
        }
        if (isPrintServiceEnabled) {
            PackageManager pmLocal = this.context.getPackageManager();
            String packageNameLocal = this.context.getPackageName();
            if (isPrintServiceEnabled) {
                this.printServiceHelper.onPackageChanged(packageNameLocal, pmLocal);
            } else {
                this.printServiceHelper.onPackageRemoved(packageNameLocal, pmLocal);
            }
        }
        // Marks auth as ready before checking read-only state, so a listener reached afterwards
        // sees authReady true.
        this.authReady = true;
        // Retry later if no listener was there to receive the read-only state
        if (Constants.AuthResponseStage.OFFLINE_MODE_ONLY == this.authManager.getAuthResponseStage() && !handleAuthReadOnly()) {
            // One retry, one second later on the main handler, when the stage is OFFLINE_MODE_ONLY
            // and no listener took the read-only notice.
            this.mainHandler.postDelayed(new n(this, 7), 1000);
        }
    }

    @Override
    public boolean isLaunchIntent(Intent intent) {
        // Maps the intent's action to a screen and starts it. Returns true only when an activity
        // was started. A null context, a null or empty action, or an action that produced no
        // intent all return false.
        boolean isHandled = false;
        // Starts empty for each call and collects the per-action keys, such as adapter_type,
        // before it is attached to the screen intent.
        Bundle bundle = new Bundle();
        if (this.context == null) {
            this.logger.warn("IntentActivityManagerImpl", "context is null in startActivity()");
        } else {
            Intent receivedIntent = null;
            this.logger.debug("IntentActivityManagerImpl", "intent.getAction() %s", intent.getAction());
            String receivedAction = intent.getAction();
            if (!(receivedAction == null || TextUtils.isEmpty(receivedAction))) {
                if (this.activityLauncher.getActionPictures().equals(receivedAction)) {
                    bundle.putString("adapter_type", "PICTURE");
                    receivedIntent = new Intent(this.context, GridListViewPager.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionGallery().equals(receivedAction)) {
                    bundle.putString("adapter_type", "GALLERY");
                    receivedIntent = new Intent(this.context, GridListViewPager.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionPicturesCategory().equals(receivedAction) || this.activityLauncher.getActionGalleryCategory().equals(receivedAction) || this.activityLauncher.getActionVideosCategory().equals(receivedAction)) {
                    receivedIntent = new Intent(this.context, GridActivity.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionMusic().equals(receivedAction)) {
                    if (bundle.getBoolean("is_picker_for_get_content", false)) {
                        receivedIntent = this.mainIntentHelper.createIntent(this.context);
                    } else {
                        receivedIntent = new Intent(this.context, MusicViewPager.class);
                        receivedIntent.putExtras(bundle);
                    }
                } else if (this.activityLauncher.getActionMusicCategory().equals(receivedAction)) {
                    receivedIntent = new Intent(this.context, SongsActivity.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionMusicArtist().equals(receivedAction)) {
                    receivedIntent = new Intent(this.context, ArtistViewPager.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionPlayNow().equals(receivedAction)) {
                    // Without a store provider, or with an empty store, play-now falls back to the
                    // music pager; neither of these two intents gets the bundle.
                    if (this.musicFeatureProvider == null || this.musicFeatureProvider.get().isEmpty()) {
                        receivedIntent = new Intent(this.context, MusicViewPager.class);
                    } else {
                        receivedIntent = new Intent(this.context, PlayNowActivity.class);
                    }
                } else if (this.activityLauncher.getActionVideos().equals(receivedAction)) {
                    bundle.putString("adapter_type", "MOVIE");
                    receivedIntent = new Intent(this.context, GridListViewPager.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionDocuments().equals(receivedAction)) {
                    bundle.putString("adapter_type", "DOCUMENT");
                    // Documents are sorted by versionCreated in descending order. The name key is
                    // always missing from the new bundle, so it gets the documents string
                    // resource.
                    bundle.putString("field", "versionCreated");
                    bundle.putString("direction", "desc");
                    if (!bundle.containsKey("name")) {
                        bundle.putString("name", this.context.getString(R.string.dataclass_docs));
                    }
                    bundle.putInt("options_menu_res_id", R.menu.documents_options_menu);
                    receivedIntent = new Intent(this.context, GridListViewPager.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionFiles().equals(receivedAction)) {
                    // Both checks see an empty bundle, so files always get REPOSITORY and the
                    // files string resource. Incoming extras can still override them when they are
                    // merged below.
                    if (!bundle.containsKey("adapter_type")) {
                        bundle.putString("adapter_type", "REPOSITORY");
                    }
                    String FILES_DATA_CLASS = this.context.getString(R.string.dataclass_files);
                    if (!bundle.containsKey("name")) {
                        bundle.putString("name", FILES_DATA_CLASS);
                    }
                    receivedIntent = new Intent(this.context, ListActivity.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionContacts().equals(receivedAction)) {
                    bundle.putString("adapter_type", "CONTACTS");
                    receivedIntent = new Intent(this.context, ConnectionsViewPager.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionSettings().equals(receivedAction)) {
                    receivedIntent = this.activityLauncher.createIntentForSettings(this.context);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getActionAbout().equals(receivedAction)) {
                    receivedIntent = new Intent(this.context, AboutActivity.class);
                    receivedIntent.putExtras(bundle);
                } else if (this.activityLauncher.getDataClassesAction().equals(receivedAction)) {
                    // With onboardingRefresh enabled this branch leaves the intent null, so the
                    // action counts as not handled and only a debug line is logged.
                    if (!this.configProvider.get().isFeatureEnabled("onboardingRefresh")) {
                        receivedIntent = new Intent(this.context, SignUpFlowStepDataClasses.class);
                        receivedIntent.putExtra("no_home_as_up", true);
                    }
                } else if (this.activityLauncher.getActionMain().equals(receivedAction)) {
                    receivedIntent = this.mainIntentHelper.createIntent(this.context);
                } else if (this.activityLauncher.getActionTrashCan().equals(receivedAction)) {
                    receivedIntent = this.trashScreenEntry.createIntent(this.context);
                } else if (this.activityLauncher.getActionConsent().equals(receivedAction)) {
                    receivedIntent = new Intent(this.context, ConsentConnectingActivity.class);
                } else {
                    // Any action not matched above, including support, opens the main screen.
                    receivedIntent = this.mainIntentHelper.createIntent(this.context);
                }
                if (receivedIntent != null) {
                    isHandled = true;
                    // Incoming extras are merged after the per-action bundle, so a key such as
                    // adapter_type in the caller's intent replaces the value set here.
                    if (intent.getExtras() != null) {
                        receivedIntent.putExtras(intent.getExtras());
                    }
                    if (this.activityLauncher.getActionConsent().equals(receivedAction)) {
                        // Consent adds only NEW_TASK; others also clear the top and the task.
                        receivedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        receivedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    // Started from the stored context, which need not be an activity; NEW_TASK is
                    // added on both branches.
                    this.context.startActivity(receivedIntent);
                } else {
                    this.logger.debug("IntentActivityManagerImpl", "not handled, action: %s", intent.getAction());
                }
            }
        }
        return isHandled;
    }

    @Override
    public void refreshAuth() {
        this.authReady = true;
        // Only when the app is in offline mode and no listener received the read-only notice is a
        // retry scheduled.
        if (this.nativeFlow.isAppInOfflineMode() && !handleAuthReadOnly()) {
            // The runnable makes a single further attempt one second later. Its result is ignored,
            // so no further retries are scheduled.
            this.mainHandler.postDelayed(new AuthReadOnlyRunnable(this), 1000);
        }
    }

    public static void notifyAuthReadOnly(IntentActivityManager intentActivityManager) {
        // Public way to push the read-only notice immediately; it does not schedule a retry if no
        // listener is set.
        intentActivityManager.handleAuthReadOnly();
    }

    static void retryAuthReadOnly(IntentActivityManager intentActivityManager) {
        // Package-private hook used by AuthReadOnlyRunnable. It makes the same single attempt and
        // ignores the result.
        intentActivityManager.handleAuthReadOnly();
    }

    final AuthStateListener getAuthListener() {
        // Null either when no activity was registered or cleared, or when the weak referent has
        // been collected.
        return this.authListenerRef != null ? this.authListenerRef.get() : null;
    }

    private boolean handleAuthReadOnly() {
        Object[] objArr = new Object[1];
        objArr[0] = getAuthListener();
        this.logger.debug("IntentActivityManagerImpl", "handleOnAuthReadOnly, mAuthListener: %s", objArr);
        // False means nobody was told, which is what lets onConfigChanged and refreshAuth decide
        // to retry.
        if (getAuthListener() == null) {
            return false;
        }
        // Always signals read-only as true; there is no path here that clears it.
        getAuthListener().onAuthReadOnly(true);
        return true;
    }

    @Override
    public void onSessionExpired() {
        ConsentAuthHelper cdaManager = this.authManager;
        Object[] objArr = new Object[0];
        this.logger.debug("IntentActivityManagerImpl", "onCancelAuth.called", objArr);
        try {
            // Cancellation happens only while auth is in progress. It first sets the application
            // state to EXITING, then cancels the user endpoint if one was injected.
            if (cdaManager.isAuthInProgress()) {
                this.appConfig.updateApplicationState(ApplicationState.EXITING);
                if (this.userEndPoint != null) {
                    this.userEndPoint.cancel();
                } else {
                    this.logger.debug("IntentActivityManagerImpl", "mUserEndPoint is null");
                }
            } else {
                this.logger.debug("IntentActivityManagerImpl", "no auth yet!");
            }
        } finally {
            // In finally, so auth resources are released even if the state update or the endpoint
            // cancel throws.
            cdaManager.releaseResources();
        }
    }

    @Override
    public synchronized void navigateTo(String action) {
        this.logger.debug("IntentActivityManagerImpl", "authenticateUserWithAction.called", new Object[0]);
        // Unlike startIntent, this always passes true, because the new intent carries no flag
        // extra.
        startAuthFlow(this.intentFactory.createAppIntent(action), true);
    }

    @Override
    public boolean isActionAvailable(String action) {
        // When offline mode is forced, every action is reported as unavailable.
        if (this.nativeFlow.isOfflineModeForced()) {
            return false;
        }
        // Eleven actions count as available. Documents, about, consent, play-now and the category
        // actions are not in this list, so they return false even though isLaunchIntent can open
        // them.
        if (this.activityLauncher.getActionContacts().equals(action) || this.activityLauncher.getActionPictures().equals(action) || this.activityLauncher.getActionGallery().equals(action) || this.activityLauncher.getActionVideos().equals(action) || this.activityLauncher.getActionFiles().equals(action) || this.activityLauncher.getActionMusic().equals(action) || this.activityLauncher.getActionSettings().equals(action) || this.activityLauncher.getActionAnonymous().equals(action) || this.activityLauncher.getActionMain().equals(action) || this.activityLauncher.getActionSupport().equals(action) || this.activityLauncher.getActionTrashCan().equals(action)) {
            return true;
        }
        return false;
    }

    @Override
    public String getDefaultAction(boolean isDefaultMainScreenEnabled) {
        // With backup content disabled, main is returned whatever the argument. With it enabled,
        // true gives main and false gives the data-classes action.
        if (!this.appConfig.isBackupContentEnabled()) {
            return this.activityLauncher.getActionMain();
        }
        if (isDefaultMainScreenEnabled) {
            return this.activityLauncher.getActionMain();
        }
        return this.activityLauncher.getDataClassesAction();
    }
}
