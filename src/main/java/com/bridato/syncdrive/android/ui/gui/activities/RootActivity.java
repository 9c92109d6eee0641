/*
 * Base activity that tracks the resumed and stopped state, the active support action mode and
 * whether connectivity warnings are allowed, and reacts to app-wide events. onCreate can switch
 * the application state to RUNNING, then asks sncConfigRequest to refetch expired pins and passes
 * this activity, which implements the configuration listener. configurationUpdated then
 * unregisters it and either shows the SSL error dialog, at most once per resumed period, or
 * refreshes account properties. registerReceiver creates an ApplicationExitReceiver and
 * unregisterReceiver releases it; on the package-prefixed local exit broadcast the receiver
 * finishes the activity and sets the application state to EXITING. Options-menu invalidation is
 * posted to the UI thread through a runnable that holds the activity only weakly.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.util.MenuInflaterWrapper;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import java.lang.ref.WeakReference;

public abstract class RootActivity extends RelaunchableActivity implements ActivityMarker, AnalyticsEventTagger,
                                                                           ConfigurationUpdateListener {

    private static final String                   LOG_TAG                        = "RootActivity";
    /**
     * Built once in the constructor, so repeated supportInvalidateOptionsMenu calls post the same
     * runnable.
     */
    private final Runnable mInvalidateOptionsMenuRunnable;
    ApplicationExitReceiver applicationExitEventReceiver;
    public    CloudAppNabUtil mNabUtil;
    public    ActivityRuntimeState mActivityRuntimeState;
    public    ErrorDisplayer.Factory                      errorDisplayerFactory;
    /**
     * Set once the SSL error dialog is shown and cleared in onPause, which limits the dialog to
     * one showing per resumed period.
     */
    boolean                                       isSignatureValidationErrorShown;
    protected TextView                            mAppTitle;
    protected View                                mUnderLine;
    public Toolbar mToolbar;
    LocalBroadcastWrapper   localBroadcastManager;
    IntentFactory           intentFactory;
    AppInfo                 packageNameHelper;
    SncConfigRequest sncConfigRequest;
    AccountPropertiesManager accountPropertiesManager;
    LogoutHelper logOutHelper;
    Context context;
    public LegacyActivityHook analyticsSessionManager;
    public DeepLinkHandler             campaignService;
    /**
     * volatile, so a thread other than the UI thread that reads isInForeground or isStopped sees
     * the latest lifecycle value.
     */
    private   volatile boolean                      mIsResumed;
    private   volatile boolean                      mIsStopped;
    public AnalyticsService analytics;
    private ActionMode mActionMode;
    /**
     * One-shot request read and cleared by onCreate.
     */
    public    boolean                       mResetAppStateToRunning;
    static String getLogTag() {
        return RootActivity.LOG_TAG;
    }

    public RootActivity() {
        this.mInvalidateOptionsMenuRunnable = new InvalidateOptionsMenuRunnable(this);
    }

    protected void appCompatActivityOnCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void configurationUpdated(final boolean b, @Nullable final SncException ex) {
        this.sncConfigRequest.unregisterListener(true, this);
        if (ex != null) {
            this.onError(ex);
        }
        else {
            this.onSucess();
        }
    }

    public void destroyActionMode() {
        if (this.getActionMode() != null) {
            this.getActionMode().finish();
        }
    }

    public ActionMode getActionMode() {
        return this.mActionMode;
    }

    protected boolean getAllowConnectivityWarnings() {
        return true;
    }

    /**
     * Returns null rather than failing when the activity has no Intent.
     */
    public Bundle getExtras() {
        final Intent intent = this.getIntent();
        Bundle extras;
        if (intent == null) {
            extras = null;
        }
        else {
            extras = intent.getExtras();
        }
        return extras;
    }

    public MenuInflater getSupportMenuInflater() {
        return new MenuInflaterWrapper(this.getApplicationContext(), this.getMenuInflater());
    }

    public void handlePushNotificationOpened(final Intent intent) {
        // The trackedFromPush marker is removed before the Intent reaches campaignService. Because
        // onResume passes the same Intent here again, the push is handled only on the first
        // resume.
        if ("pushReceived".equals(intent.getStringExtra("trackedFromPush"))) {
            intent.removeExtra("trackedFromPush");
            this.campaignService.handleIntent(intent);
        }
    }

    @SuppressLint({ "AppCompatMethod" })
    public boolean hasActionBar() {
        return this.getSupportActionBar() != null;
    }

    boolean isGateKeeperForIntent(final Intent intent) {
        // True only for an Intent whose action is non-null and non-empty.
        return !TextUtils.isEmpty(intent.getAction());
    }

    public boolean isInForeground() {
        return this.mIsResumed;
    }

    public boolean isNewItemsCountBadgesVisibleOnSlidingMenu() {
        return false;
    }

    public boolean isStopped() {
        return this.mIsStopped;
    }

    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        // Request code 3 always triggers a relaunch, whatever the result code; every other request
        // code goes to the superclass.
        if (3 == n) {
            this.log.debug(RootActivity.LOG_TAG, "Mandatory granted so re-launching app");
            this.relaunchApp();
        }
        else {
            super.onActivityResult(n, n2, intent);
        }
    }

    protected void onApplicationExitBroadcastReceived() {
        // Sets the exited flag before changing the application state and finishing, so code that
        // checks getExited sees the activity as exited.
        this.log.debug(RootActivity.LOG_TAG, "onApplicationExitBroadcastReceived, setExited true");
        this.setExited(true);
        this.log.debug(RootActivity.LOG_TAG, "onApplicationExitBroadcastReceived, setApplicationState exiting");
        this.mApiConfigManager.setApplicationState(ApplicationState.EXITING);
        this.finish();
    }

    @Override
    public void onBackPressed() {
      // An open action mode takes the back press and is closed; normal back handling runs only
      // when there is no action mode.
      if(mActionMode != null) {
          this.mActionMode.finish();
      }else{
          superOnBackPressedRootActivity();
      }
    }

    @Override
    @SuppressLint({ "MissingSuperCall" })
    protected void onCreate(final Bundle bundle) {
        this.appCompatActivityOnCreate(bundle);
        // When checkIfAppForceCloseOrCrashed returns true, the rest of setup is skipped: neither
        // the state reset nor the pin fetch happens.
        if (this.checkIfAppForceCloseOrCrashed()) {
            return;
        }
        if (this.mResetAppStateToRunning) {
            this.log.debug(RootActivity.LOG_TAG, "onApplicationExitBroadcastReceived, setApplicationState running");
            this.mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
            // Cleared after use, so only the first onCreate after setResetAppStateToRunning(true)
            // changes the application state.
            this.mResetAppStateToRunning = false;
        }
        this.sncConfigRequest.fetchIfPinsExpired(this);
    }

    public void onError(final SncException ex) {
    // Posts the dialog with runOnUiThread, so it runs on the UI thread whichever thread delivered
    // the error. The shown flag is set inside that runnable, after the dialog is created.
    if (this.isSignatureValidationErrorShown) {
        this.log.debug(RootActivity.LOG_TAG, "Signature Validation Error dialog already shown to the user in the current session");
    }
    else {
        final RootActivity rootActivity = this;
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                RootActivity.this.errorDisplayerFactory.create(rootActivity).showSslErrorDialog(ex, false);
                RootActivity.this.isSignatureValidationErrorShown = true;
            }
        });
    }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, so push handling in onResume and later
        // getExtras calls see it.
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        this.mIsResumed = false;
        // Warnings are turned off and the SSL-error flag is cleared while paused, so the next
        // resume can show the dialog again.
        this.setAllowConnectivityWarnings(false);
        this.isSignatureValidationErrorShown = false;
        this.superOnPauseRootActivity();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final MenuInflaterWrapper supportMenuInflater = (MenuInflaterWrapper) getSupportMenuInflater();
        // Returns true regardless of the menu's contents, so the menu stays displayable; the
        // inflater fetched above is not used.
        return true;
    }

    @Override
    @SuppressLint({ "MissingSuperCall" })
    protected void onResume() {
        this.superOnResumeRootActivity();
        this.mIsResumed = true;
        this.mIsStopped = false;
        // Warnings are re-enabled only when checkMDNChange(true) returns false; otherwise they
        // stay off as onPause left them.
        if (!this.mNabUtil.checkMDNChange(true)) {
            this.setAllowConnectivityWarnings(true);
        }
        // Handles any push marker on the current Intent, which may be one delivered through
        // onNewIntent.
        this.handlePushNotificationOpened(this.getIntent());
    }

    @Override
    protected void onStop() {
        this.mIsStopped = true;
        super.onStop();
    }

    public void onSucess() {
        this.log.debug(RootActivity.LOG_TAG, "onSuccess");
        this.accountPropertiesManager.checkAndUpdateAccountProperties();
    }

    @Override
    public void onSupportActionModeFinished(final ActionMode b) {
        // Clearing the tracked mode here is what getActionMode, destroyActionMode and
        // onBackPressed rely on to know no mode is open.
        super.onSupportActionModeFinished(b);
        this.mActionMode = null;
    }

    @Override
    public void onSupportActionModeStarted(final ActionMode actionMode) {
        super.onSupportActionModeStarted(actionMode);
        this.mActionMode = actionMode;
    }

    protected void registerReceiver() {
        synchronized (this) {
            // The receiver registers itself with the local broadcast manager in its constructor,
            // so creating it is the registration.
            this.applicationExitEventReceiver = new ApplicationExitReceiver();
        }
    }

    protected void setAllowConnectivityWarnings(final boolean b) {
        // Both conditions must hold: passing true still gives false when a subclass overrides
        // getAllowConnectivityWarnings to return false.
        this.mActivityRuntimeState.setAllowConnectivityWarnings2(this, b && this.getAllowConnectivityWarnings());
    }

    public void setResetAppStateToRunning(final boolean mResetAppStateToRunning) {
        this.mResetAppStateToRunning = mResetAppStateToRunning;
    }

    void superOnBackPressedRootActivity() {
        super.onBackPressed();
    }

    public void superOnPauseRootActivity() {
        super.onPause();
    }

    public void superOnResumeRootActivity() {
        super.onResume();
    }

    protected void superSupportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu();
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        // Routed through runOnUiThread, so a call from any thread ends with the superclass
        // invalidating the menu on the UI thread.
        this.runOnUiThread(this.mInvalidateOptionsMenuRunnable);
    }

    protected void unregisterReceiver() {
        synchronized (this) {
            // Unregisters through the receiver's own activity reference. A failure is only logged,
            // and the field is cleared either way, so a second call does nothing.
            if (this.applicationExitEventReceiver != null) {
                final RootActivity rootActivity = this.applicationExitEventReceiver.rootActivity;
                try {
                    rootActivity.localBroadcastManager.unregisterReceiver2(this.applicationExitEventReceiver);
                    rootActivity.log.debug(getLogTag(), "ApplicationExitEventReceiver unregistered");
                }
                catch (Exception ex) {
                    rootActivity.log.error(getLogTag(), "ERROR in unregister()", ex);
                }
                this.applicationExitEventReceiver = null;
            }
        }
    }

    /**
     * Keeps only a weak reference, so a pending post does not keep the activity reachable; if the
     * activity has been collected, run does nothing.
     */
    static final class InvalidateOptionsMenuRunnable implements Runnable
    {
        private final WeakReference<RootActivity> activityRef;

        InvalidateOptionsMenuRunnable(final RootActivity rootActivity) {
            this.activityRef = new WeakReference<RootActivity>(rootActivity);
        }

        @Override
        public final void run() {
            final RootActivity rootActivity = this.activityRef.get();
            if (rootActivity == null) {
                return;
            }
            // Calls the superclass version directly, because supportInvalidateOptionsMenu here
            // would post this runnable again.
            rootActivity.superSupportInvalidateOptionsMenu();
        }
    }

    private final class ApplicationExitReceiver extends BroadcastReceiver
    {
        final RootActivity rootActivity;

        @SuppressLint({ "InlinedApi" })
        public ApplicationExitReceiver() {
            this.rootActivity = RootActivity.this;
            final IntentFilter intentFilter = new IntentFilter(RootActivity.this.packageNameHelper.prefixWithPackageName(".ACTION_APPLICATION_EXIT"));
            try {
                RootActivity.this.localBroadcastManager.registerReceiver2(this, intentFilter);
                RootActivity.this.log.debug(RootActivity.getLogTag(), "ApplicationExitEventReceiver registered");
            }
            catch (Exception ex) {
                RootActivity.this.log.warn(RootActivity.getLogTag(), "There was an unexpected behavior when registering the broadcast", ex);
            }
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Finishes first, then runs the exit handling under the RootActivity class lock, so
            // exit handling from several activities runs one at a time.
            RootActivity.this.finish();
            synchronized (RootActivity.class) {
                RootActivity.this.onApplicationExitBroadcastReceived();
            }
        }
    }
}
