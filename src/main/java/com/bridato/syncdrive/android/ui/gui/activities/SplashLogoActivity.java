/*
 * Shows the logo splash for a fixed time and then hands off to SplashConnectingActivity. onCreate
 * marks the app as starting, records the first orientation in a static field, sends feedback and
 * welcome analytics, and calls startConnecting. A logged-in user is forwarded at once and this
 * activity finishes. Otherwise a runnable is posted after DISPLAY_LENGTH_LONG that either shows a
 * no-connectivity warning or starts the connecting screen. onDestroy removes that runnable so it
 * cannot fire after the activity is gone.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.features.appfeedback.AppFeedbackManager;

import java.util.HashMap;

import unnamed.CollectionUtils;
import unnamed.MultiFunctionAdapter;

/**
 * Displays the splash SplashConnectingActivity screen.
*/
public class SplashLogoActivity extends MainActivity
{

    private static final String LOG_TAG = "SplashLogoActivity";

    /**
     * Milliseconds the logo stays up before a logged-out user moves on.
     */
    private final int DISPLAY_LENGTH_LONG = 2000;

    /**
     * Static, so the orientation captured by the first onCreate in the process survives recreation
     * and pins later rotations.
     */
    private static int mOrientation = -1;

    /**
     * Set only on the logged-out path; onDestroy checks it for null before removing it.
     */
    private Runnable runActivity = null;

    private boolean mUserLogin;

    private int mDisplayLength;

    private boolean mIsGetContentIntent;

    Handler mHandler;

    PreferenceManager mPreferenceManager;

    AppFeedbackManager appFeedbackManager;

    AnalyticsTracker sipAnalytics;

    protected Intent createMainIntent()
    {
        return new Intent(this, SplashConnectingActivity.class);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onConfigurationChanged(Configuration newConfig)
    {
        log.debug(LOG_TAG, "onConfigurationChanged()");
        // Locks to the recorded orientation: portrait stays portrait, and anything else becomes
        // landscape, including the unset -1.
        if (Configuration.ORIENTATION_PORTRAIT == mOrientation)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Base setup runs through the two-argument onCreate overload instead of
     * super.onCreate(Bundle).
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // this is to make a distinction whether the current intent is from the app entry point
        getIntent().putExtra("is_app_entry_activity", true);
        onCreate(savedInstanceState, true);
        log.debug(LOG_TAG, "onCreate()");

        // Clears the logged-out flag and marks dataStorage ready before the exited check, so both
        // happen even for an exited launch.
        mApiConfigManager.setLoggedOut(false);
        if (!dataStorage.ready)
        {
            log.debug(LOG_TAG, "\tisAppAlive -> true");
            dataStorage.ready = true;
        }

        mIsListenToWifiInBase = false;

        if (getExited())
        {
            // do not recreate activities if they were closed already
            return;
        }

        // Marks the app as STARTING and resets the application's in-progress status before any
        // hand-off.
        mApiConfigManager.setApplicationState(ApplicationState.STARTING);
        ((BaseSyncApplication) this.getApplication()).resetInProgressStatus();
        mIsGetContentIntent = getIntent().getBooleanExtra("is_get_content_intent", false);

        setContentView(R.layout.splashscreen);

        mDisplayLength = DISPLAY_LENGTH_LONG;

        mUserLogin = mPreferenceManager.isUserLoggedIn();

        log.debug(LOG_TAG, "Saved getInstance state %s, userLogin: %b, mDisplayLength: %dms",
                        savedInstanceState, mUserLogin, mDisplayLength);
        // Only the first instance in the process records the orientation.
        if (-1 == mOrientation)
        {
            mOrientation = this.getResources().getConfiguration().orientation;
        }

        triggerAppFeedbackEventIfRequired();

        startConnecting(mDisplayLength);

        sendWelcomeAnalyticsEvent();

    }

    @Override
    public void onResume()
    {
        superOnResumeSplashLogo();
        analyticsSessionStart();
    }

    @Override
    public void onDestroy()
    {
        log.debug(LOG_TAG, "onDestroy");
        if (runActivity != null)
        {
            mHandler.removeCallbacks(runActivity);
        }
        superOnDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        analyticsSessionStop();
    }

    //Sending events for events coming from other apps
    private void triggerAppFeedbackEventIfRequired()
    {
        // With no intent or no action, nothing is sent.
        String intentAction = null;
        if (getIntent() != null)
        {
            intentAction = getIntent().getAction();
        }

        // Compares ignoring case against seven actions from intentActivityManager and sends one
        // CLOUD_APP_INTERACTIONS event on any match.
        if (intentAction != null &&
            (intentAction.equalsIgnoreCase(intentActivityManager.getActionContacts())
                                                 || intentAction.equalsIgnoreCase(intentActivityManager.getActionMusic())
                                                 || intentAction.equalsIgnoreCase(intentActivityManager.getActionVideos())
                                                 || intentAction.equalsIgnoreCase(intentActivityManager.getActionFiles())
                                                 || intentAction.equalsIgnoreCase(intentActivityManager.getActionSettings())
                                                 || intentAction.equalsIgnoreCase(intentActivityManager.getActionPictures())
                                                 || intentAction.equalsIgnoreCase(intentActivityManager.getActionGallery())))
        {
            appFeedbackManager.onEvent("CLOUD_APP_INTERACTIONS");
        }
    }

    /**
     * delay applies only to the logged-out path.
     */
    private void startConnecting(int delay)
    {
        if (mUserLogin)
        {
            Intent intent = new Intent(this, SplashConnectingActivity.class);
            // A new Intent built from a context and class has no action, so this branch always
            // falls back to getActionMain.
            String intentAction = intent.getAction();
            intent.putExtra("user_login_already", mUserLogin);
            if (Intent.ACTION_MAIN.equals(intentAction) || TextUtils.isEmpty(intentAction))
            {
                intentAction = intentActivityManager.getActionMain();
            }
            intent.setAction(intentAction);
            startActivity(intent);
            finish();
        }
        else
        {
            // Rechecks getExited when it fires, since the splash may have closed during the delay.
            runActivity = () -> {
                log.debug(LOG_TAG, "startConnecting().runActivity.run(): %b", getExited());
                if (!getExited())
                {
                    // No network: the warning asks to exit, starts in a new task, and the splash
                    // finishes.
                    if (!reachability.isNetworkAllowed("Any"))
                    {
                        Bundle bundle = CollectionUtils.createBundle(
                                R.string.no_internet_connectivity_title,
                                R.string.no_internet_connectivity_body, "TITLE", "HEAD");
                        bundle.putBoolean("DO_EXIT", true);
                        Intent intent = new Intent(SplashLogoActivity.this, WarningActivity.class);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                    else
                    {
                        // Unlike the logged-in path, this one passes is_get_content_intent on and
                        // does not finish the splash.
                        Intent intent = createMainIntent();
                        String intentAction = intent.getAction();
                        intent.putExtra("user_login_already", mUserLogin);
                        intent.putExtra("is_get_content_intent", mIsGetContentIntent);
                        if (Intent.ACTION_MAIN.equals(intentAction) || TextUtils.isEmpty(intentAction))
                        {
                            intentAction = intentActivityManager.getActionMain();
                        }
                        intent.setAction(intentAction);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        log.debug(LOG_TAG, "Connecting activity set to start");
                    }
                }
            };
            mHandler.removeCallbacks(runActivity);
            mHandler.postDelayed(runActivity, delay);
            log.debug(LOG_TAG, "Posted delayed Connecting activity");
        }
    }

    @Override
    protected boolean isApplicationStateValidForActivity(
        ApplicationState state)
    {
        return true;
    }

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

    void superFinishAllActivities()
    {
        super.finishAllActivities();
    }

    /**
     * Final, so subclasses keep the zoom exit animation applied after every activity closes.
     */
    @Override
    public final void finishAllActivities()
    {
        superFinishAllActivities();
        log.debug(LOG_TAG, "finishAllActivities()");
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    void superOnResumeSplashLogo()
    {
        super.onResume();
    }

    void superOnDestroy()
    {
        super.onDestroy();
    }

    /**
     * Sends the same Accept/Welcome map to both analytics trackers under the provisioning step
     * event.
     */
    protected void sendWelcomeAnalyticsEvent()
    {
        HashMap welcomeEvent =
            MultiFunctionAdapter.createMap("Accept", "Welcome");
        analyticsService.trackEvent(R.string.event_provisioning_flow_step, welcomeEvent);
        sipAnalytics.trackCodedEvent(R.string.event_provisioning_flow_step, "sipEnabled", welcomeEvent);
    }
}
