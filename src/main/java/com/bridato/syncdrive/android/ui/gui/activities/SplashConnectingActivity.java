/*
 * Runs the second splash step. It decides whether the incoming intent is forwarded elsewhere or
 * whether the user must be authenticated here, and then hands off to the main menu and finishes.
 * onCreate checks storage first and shows a warning if public storage is not connected. Otherwise
 * it forwards the intent to mIntentActivityManager, or builds mCallback and posts callback. The
 * post is immediate when any network is allowed; otherwise it waits CONNECTION_TIMEOUT while also
 * listening for reachability. Success from the SNG load continues through continueAfterAuth.
 * Errors go through handleGuiException, which can set mPendingLogin so onResume continues once a
 * short-lived token exists.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.text.android.selection.b;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import javax.inject.Provider;

import unnamed.CollectionUtils;

/**
 * Shows the startConnecting and after login the app main screen.
*/
public class SplashConnectingActivity extends MainActivity implements ReachabilityListener
{

    private final String LOG_TAG = "SplashConnectingActivity";

    public static final String IS_TRANSPARENT = "is_transparent";

    /**
     * Milliseconds onRestart waits before posting mRestartRunnable to reload the SNG response.
     */
    private static final int AUTH_CHECKING_DELAY_ON_RESTART = 500;

    /**
     * Milliseconds to wait for reachability before authenticating anyway; used only when onCreate
     * finds no allowed network.
     */
    static final int CONNECTION_TIMEOUT = 7000;

    /**
     * Queried on every onResume for the showSecureDevicePrompt feature.
     */
    public Provider<BaseFeatureConfig> featureManagerProvider;

    /**
     * Decides from the intent action whether the intent is forwarded instead of authenticated
     * here, and holds the auth stage and login state read in onCreate.
     */
    NativeIntegration mIntentActivityManager;

    /**
     * True when launched with IS_TRANSPARENT, for an action mIntentActivityManager handles, or for
     * a logged-in user whose initial sync has not finished; it picks the transparent layout and
     * skips the progress bar.
     */
    private boolean mIsTransparent;

    Resources mResources;

    CancelableEndpoint mUserEndPoint;

    FeatureGate mainMenuAppFeature;

    /**
     * Built in onCreate only on the authentication path, before callback is posted;
     * authenticateUser and mRestartRunnable both pass it to loadSngResponse.
     */
    ErrorAwareCallback<SngResponseValue> mCallback;

    StorageManager2 mStorage;

    /**
     * Indicates whether the intent is handled by the intent activity manager
     */
    boolean mHandledByIntentActivityManager;

    /**
     * Supplies the short-lived token and stay-logged-in flag that decide how an auth result
     * continues.
     */
    AuthTokenStorage mAuthenticationStorage;

    /**
     * Created with the no-argument constructor, so posted runnables run on the looper of the
     * thread that built the activity.
     */
    Handler mHandler = new Handler();

    /** Flag to intercept relogin on resume. */
    boolean mPendingLogin;

    /**
     * True only while this activity is a registered reachability listener with the delayed
     * callback pending; authenticateUser and onDestroy clear it so each registration is undone
     * once.
     */
    boolean isRegistered;

    /**
     * Set to true if the current intent is of type "GET_CONTENT"
     */
    boolean mIsGetContentIntent;

    /**
     * Looked up only for the non-transparent layout, so it can stay null.
     */
    ProgressBar progressSplash;

    /**
     * Rechecks getExited when it finally runs, since up to 7000 ms may pass after onCreate posted
     * it.
     */
    final Runnable callback = new Runnable()
    {
        @Override
        public void run()
        {
            boolean isExited = getExited();
            log.debug(LOG_TAG, "mCallback.run(): %b", isExited);
            if (!isExited)
            {
                authenticateUser();
            }
        }
    };

    /**
     * Reloads the SNG response only while the application state is RUNNING; in any other state it
     * does nothing.
     */
    final Runnable mRestartRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            log.debug(LOG_TAG, "mRestartRunnable");
            if (ApplicationState.RUNNING == mApiConfigManager.getApplicationState())
            {
                mPendingLogin = false;
                mUserEndPoint.loadSngResponse(mCallback, true);
            }
        }
    };

    /**
     * Reached from both the delayed callback and networkIsReachable; the first pass unregisters the
     * listener and removes the delayed callback, so the other cannot authenticate again.
     * Synchronized so the listener unregistering and the isRegistered reset happen once per pass.
     */
    synchronized void authenticateUser()
    {
        log.debug(LOG_TAG, "authenticateUser start");
        if (!getExited()) {
            if (isRegistered) {
                try {
                    reachability.unregisterListener(this);
                } catch (Exception e) {
                    log.error(LOG_TAG, "Failed to unregister user", e);
                }
                mHandler.removeCallbacks(callback);
                isRegistered = false;
            }
            // Cleared before each load so only a fresh null-error result in handleGuiException
            // marks a login as pending again.
            mPendingLogin = false;
            mUserEndPoint.loadSngResponse(mCallback, true);
        }
    }

    /**
     * Kept as a log-only override, so no initialization dialog is shown over the splash.
     */
    @Override
    void createProgressDialogIfNeeded(boolean isErrorDialogNeeded) {
            log.debug(LOG_TAG, "createProgressDialogIfNeeded called, avoid creating & showing initialization dialog");
    }

    /**
     * Opens the main menu (or just finishes for GET_CONTENT), then tells the offline mode manager
     * about a network event.
     */
    private void continueAfterAuth()
    {
        continueStartupFlow();
        mOfflineModeManager.onNetworkEvent();
    }

    /**
     * Static bridge the anonymous callback uses to reach the private continueAfterAuth.
     */
    static void resumeAfterAuth(SplashConnectingActivity activity)
    {
        activity.continueAfterAuth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        superOnCreate(savedInstanceState, true);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        log.debug(LOG_TAG, "> onCreate(), action: %s", getIntent().getAction());
        overridePendingTransition(R.anim.short_fade_out, R.anim.short_fade_out);
        // Example: a logged-in user with an unrecognised action still counts as handled, so the
        // intent goes to startIntent and no authentication runs here.
        mHandledByIntentActivityManager = mIntentActivityManager.isActionAvailable(getIntent().getAction())
                || preferenceManager.isUserLoggedIn();
        mIsTransparent = getIntent().getBooleanExtra(IS_TRANSPARENT, false)
                || mIntentActivityManager.isActionAvailable(getIntent().getAction())
                || (preferenceManager.isUserLoggedIn() && !preferenceManager.isInitialSyncFinished());
        mIsGetContentIntent = getIntent().getBooleanExtra("is_get_content_intent", false);

        // Returning here skips layout, storage checks and authentication for an activity already
        // marked exited.
        if (getExited()) {
            return;
        }

        mIsListenToWifiInBase = false;

        if (!mIsTransparent)
        {
            setContentView(R.layout.splashscreen, false);
        }
        else
        {
            setContentView(R.layout.transparent_activity, false);
        }
        //Initialized @isRegistered value
        isRegistered = false;

         // Refresh the data storage if the storage is only mounted on the secondary detection
         if (!Environment.MEDIA_MOUNTED.equals(mStorage.getStorageState(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS)) &&
             Environment.MEDIA_MOUNTED.equals(mStorage.getSecondaryStorageState(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS)) &&
             dataStorage.getUseExternalStorage())
         {
             dataStorage.storageFallBack(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
         }

         // Without connected public storage a warning with DO_EXIT is started in a new task and
         // this activity finishes.
         if (!dataStorage.isPublicFileStorageConnected2(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS))
         {
            Bundle bundle = CollectionUtils.createBundle(
                R.string.warning, R.string.warning_no_card_head,
                    "TITLE", "HEAD");
             bundle.putInt("BODY", R.string.warning_no_card_body);
             bundle.putBoolean("DO_EXIT", true);
             Intent intent = new Intent(this, WarningActivity.class);
             intent.putExtras(bundle);
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             startActivity(intent);
             finish();
         }
         else
         {
             log.debug(LOG_TAG,"mHandledByIntentActivityManager: %b", mHandledByIntentActivityManager);
             if (mHandledByIntentActivityManager)
             {
                // setAppLaunch is called only when this is not the first home-screen use.
                if (!nabUiUtils.isHomeScrFirstUse())
                {
                    mNabUtil.setAppLaunch(true);
                }
                mIntentActivityManager.startIntent(getIntent());
                // This early return also skips the progress bar setup below.
                return;
            }
            else
            {
               // Forces ALL_PASS unless the stage is already OFFLINE_MODE_ONLY or ALL_PASS; even
               // then it is forced when the manager reports no login, so only a logged-in user
               // keeps the current stage.
               if (Constants.AuthResponseStage.OFFLINE_MODE_ONLY != mIntentActivityManager.getAuthStage()
                   && Constants.AuthResponseStage.ALL_PASS != mIntentActivityManager.getAuthStage())
               {
                   mIntentActivityManager.setAuthStage(Constants.AuthResponseStage.ALL_PASS);
               }
               else if (!mIntentActivityManager.isLoggedIn())
               {
                   mIntentActivityManager.setAuthStage(Constants.AuthResponseStage.ALL_PASS);
               }
               else
               {
                   log.debug(LOG_TAG, "sync db, ignore");
               }
                // Set before either post so the runnable finds the callback ready.
                mCallback = initCallback();
                // With a network, authentication is posted at once. Without one, either
                // networkIsReachable or the 7000 ms timeout runs authenticateUser, and the first
                // one to run cancels the other.
                if (reachability.isNetworkAllowed("Any")) {
                    log.debug(LOG_TAG, "post to auth!");
                    mHandler.post(callback);
                } else {
                    reachability.registerListener(this);
                    isRegistered = true;
                    mHandler.postDelayed(callback, CONNECTION_TIMEOUT);
                }
            }
        }
        if (!mIsTransparent)
        {
            progressSplash = (ProgressBar) findViewById(R.id.progressSplash);
            progressSplash.setVisibility(View.VISIBLE);
        }
        log.debug(LOG_TAG, "< onCreate()");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left while it still waits for the network authenticates neither on its timeout
        // nor when the network comes back.
        mHandler.removeCallbacks(callback);
        if (isRegistered) {
            reachability.unregisterListener(this);
            isRegistered = false;
        }
        // A forwarded intent never loaded anything here, so the endpoint is cancelled only when
        // this activity ran authentication.
        if (mUserEndPoint != null && !mHandledByIntentActivityManager) {
            mUserEndPoint.cancel();
        }
        if (getExited()) {
            return;
        }
        if (progressSplash != null) {
            progressSplash.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.splashscreen);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after 500 ms, and only when authentication is this activity's job rather than
        // the forwarded intent's.
        if (!mHandledByIntentActivityManager) {
            log.debug(LOG_TAG, "resume, onRestart");
            mHandler.postDelayed(mRestartRunnable, AUTH_CHECKING_DELAY_ON_RESTART);
        }
    }

    @Override
    public void onResume()
    {
        superOnResumeSplashConnecting();
        // mPendingLogin means handleGuiException saw a null error; once a short-lived token
        // exists, startup continues from here.
        if (!mHandledByIntentActivityManager && mPendingLogin) {
            if (!TextUtils.isEmpty(mAuthenticationStorage.getShortLivedToken())) {
                continueAfterAuth();
            }
        }
        // Looked up again when onCreate returned before finding the progress bar.
        if (!mIsTransparent) {
            if (progressSplash != null)
            {
                progressSplash.setVisibility(View.VISIBLE);
            }
            else
            {
                progressSplash = (ProgressBar) findViewById(R.id.progressSplash);
                progressSplash.setVisibility(View.VISIBLE);
            }
        }
        if (featureManagerProvider.get().isFeatureEnabled("showSecureDevicePrompt"))
        {
            handleSecurityPasscodePrompt();
        }
    }

    /**
     * For a GET_CONTENT intent it only finishes, returning to the caller without opening the main
     * menu.
     */
    private void continueStartupFlow()
    {
        log.debug(LOG_TAG, "Check if first launch");
        if (!mIsGetContentIntent)
        {
            // waiting_for_auth carries the negation of isAuthPending.
            boolean waitForAuth = !mIntentActivityManager.isAuthPending();
            log.debug(LOG_TAG, "launch main menu activity: waitForAuth: %b", waitForAuth);
            Intent intent = mainMenuAppFeature.createIntent(this);
            intent.putExtra("waiting_for_auth", waitForAuth);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Builds the SNG callback. A null exception with stay-logged-in set continues startup and
     * returns true; every other error case returns whatever handleGuiException decides.
     */
    ErrorAwareCallback<SngResponseValue> initCallback()
    {
        log.debug(LOG_TAG, "initCallback()");
        return new b()
        {

            @Override
            public boolean a(Exception exception)
            {
                log.debug("gui.activities.SplashConnectingActivity.callback", "onError()");
                if (exception == null)  //Login success, stay already logged in
                {
                    if (mAuthenticationStorage.isStayLoggedIn())
                    {
                        SngResponseValue response =new SngResponseValue();
                        log.debug("gui.activities.SplashConnectingActivity.callback", "onSuccess()");
                        resumeAfterAuth(SplashConnectingActivity.this);
                        return true;
                    }
                }
                return handleGuiException(exception);
            }

            @Override
            public void onSuccess(Object response)
            {
                log.debug("gui.activities.SplashConnectingActivity.callback", "onSuccess()");
                resumeAfterAuth(SplashConnectingActivity.this);
            }
        };
    }

    /**
     * Returns true only when a warning screen was started. A null exception marks a pending login
     * and returns false; ModelException warnings appear only while connectivity warnings are
     * allowed.
     */
    public boolean handleGuiException(Exception exception)
    {
        if (exception == null)
        {
             mPendingLogin = true;
        }
        else if (exception instanceof ModelException && mActivityRuntimeState.isConnectivityWarningAllowed())
        {
            Bundle bundle = new Bundle();
            ModelException se = (ModelException) exception;
            String errorCode = se.getCode();
            Intent intent;
            // The no-space warning returns to main when a short-lived token exists and asks to
            // exit otherwise.
            if ("err_no_space_on_device".equals(errorCode))
            {
                intent = mWarningFactory.getWarningIntent(this, "err_no_space_on_device");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(mAuthenticationStorage.getShortLivedToken()))
                {
                    bundle.putBoolean("BACK_TO_MAIN", true);
                }
                else
                {
                    bundle.putBoolean("DO_EXIT", true);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
            else if (errorCode != null
                    && (errorCode.contains("Network unreachable")
                    || errorCode.contains("java.net.UnknownHostException")
                    || errorCode.contains("err_conn")))
            {
                bundle.putInt("TITLE", R.string.no_internet_connectivity_title);
                bundle.putInt("HEAD", R.string.no_internet_connectivity_body);
                bundle.putBoolean("checking_initial_sync", false);
                launchWarningActivity(bundle);
                return true;
            }
            else if ("err_io_snc_pin".equals(errorCode))
            {
                log.debug(LOG_TAG, "Ignoring SNC pin error, errorCode: %s", errorCode);
                return false;
            }
            else
            {
                log.warn(LOG_TAG, "Exception caught, %s",exception.getMessage());
            }

        }
        return false;
    }

    /**
     * Starts the warning first and then closes every activity through finishAllActivities.
     */
    void launchWarningActivity(Bundle bundle)
    {
        Intent intent = new Intent(this, WarningActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finishAllActivities();
    }

    @Override
    public void networkIsReachable(@NonNull ReachabilityMonitor reachabilityMonitor)
    {
        // When exited, all activities close and the authenticateUser call below does nothing,
        // because it rechecks getExited.
        if (getExited()) {
            finishAllActivities();
        }
        authenticateUser();
    }

    @Override
    public void networkIsUnreachable(@NonNull ReachabilityMonitor reachabilityMonitor)
    {
        // Do nothing
    }

    /**
     * Matches the "Any" network type checked in onCreate.
     */
    @Override
    @NonNull
    public String getReachableNetworkType() {
        return "Any";
    }

    /**
     * Returns true for every state, so no application state rejects this splash.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(
        ApplicationState state)
    {
        return true;
    }

    /**
     * No-op: the splash has no views to set up or refresh, and the base resume-auth hook does
     * nothing here.
     */
    @Override
    protected void setUpViews(Constants.AuthResponseStage authResponseStage, boolean showErrorDialog)
    {
    }

    @Override
    protected void refreshViews(boolean showErrorDialog)
    {
    }

    @Override
    protected void doAuthOnResume()
    {
    }

    /**
     * Thin wrappers that reach the superclass onCreate and onResume.
     */
    protected void superOnCreate(Bundle savedInstanceState, boolean bool)
    {
        super.onCreate(savedInstanceState, bool);
    }

    void superOnResumeSplashConnecting()
    {
        super.onResume();
    }
}
