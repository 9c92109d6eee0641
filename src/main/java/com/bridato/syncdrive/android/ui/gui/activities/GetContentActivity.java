/*
 * Answers a request to pick content by first making sure the app is provisioned and then opening
 * an in-app picker whose result goes back to the caller. onCreate may run a setup service call,
 * then continues in continuePostStartupCheck, which asks doProvisioningIfNecessary whether
 * provisioning is needed. If it is, the app's launch activity is started for request code 2, and
 * the intent is marked so that a second attempt throws ProvisioningNotFinishedException instead of
 * relaunching again. While the token storage reports a refresh, a main-thread Runnable polls once
 * a second. Otherwise the picker is started for request code 49379 and its result is forwarded.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.tos.TermsOfServiceManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GetContentActivity extends RootActivity
{
    private static final int PROV_RESULT_CHECK_INTERVAL = 1000;

    /**
     * Intent extra set by markProvisioningStarted; when it is true, doProvisioningIfNecessary
     * throws instead of relaunching the app a second time.
     */
    private static final String EXTRA_IS_PROVISIONING_STARTED = "prov_started";
    
    private static final String LOG_TAG = "GetContentActivity";
    
    @Inject
    NabUtil mNabUtil;
    @Inject
    NabSyncServiceHandlerFactory mNabSyncServiceHandlerFactory;
    
    /**
     * Bound to the main looper, so the polling Runnable runs on the UI thread and may call
     * startActivityForResult and finish.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Created once per instance, so stopCheckingForProvisioningResult removes exactly the Runnable
     * that startCheckingForProvisioningResult posted; it reads injected fields only when it runs.
     */
    private Runnable mProvisioningResultCheckRunnable = createProvisioningResultCheckRunnable();
    
    /**
     * Reports false to the base class's force-close-or-crash check for this activity.
     */
    @Override
    protected boolean checkIfAppForceCloseOrCrashed()
    {
        return false;
    }

    private Runnable createProvisioningResultCheckRunnable()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                // While the token storage is still refreshing, the Runnable re-posts itself for
                // another check a second later.
                if (mAuthenticationStorage.isRefreshing())
                {
                    log.d(LOG_TAG, "Provisioning still not finished, let us check later...");
                    restartProvisioningCheck(GetContentActivity.this);
                }
                else
                {
                    log.d(LOG_TAG, "Provisioning finished, let's check the result...");
                    try
                    {
                        // Polling only starts after the intent was marked, so this call either
                        // reports the app provisioned (false) and opens the picker, or throws.
                        if (!doProvisioningIfNecessary(getIntent()))
                        {
                            log.d(LOG_TAG, "startPicker: %s", getIntent());
                            final String mimeType = getIntent().getType();
                            log.d(LOG_TAG, "startPicker: mimeType=%s", mimeType);
                            // A null default leaves unknown or missing MIME types to startPicker,
                            // which falls back to PICTURE.
                            startPicker(getAdapterType(mimeType, null));
                        }
                    }
                    catch (ProvisioningNotFinishedException e)
                    {
                        // Unlike continuePostStartupCheck, the poll does not retry on this
                        // exception; the activity simply finishes.
                        log.e(LOG_TAG, "Provisioning aborted, exiting picker", e);
                        finish();
                    }
                }
            }
        };
        
    }
    
    /**
     * Static entry used by the polling Runnable to schedule the next check on the given activity.
     */
    static void restartProvisioningCheck(GetContentActivity ca)
    {
    	ca.startCheckingForProvisioningResult();
    }

    
    /**
     * Unless an app update is being handled, makes the setup service call and then continues the post startup check.
     */
    private void performUpdateCheckAndTOS()
    {
        // When an update is being handled, this method neither makes the setup call nor continues
        // the startup check, so no picker is opened from here.
        if (appUpdateHandler.isUpdateEnabled())
        {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appInForeground", Boolean.TRUE);
        // The type entry is added only in the unprovisioned state, so a provisioned app sends just
        // the foreground flag.
        if (!mNabUtil.isStateProvisioned())
        {
            params.put("type", "config");
        }
        
        // Success and failure both continue the startup check; only success reports the feedback
        // event first.
        NabCallback callback = new NabCallback()
        {
            @Override
            public void onNabCallSuccess(int code, Map<String, Object> params)
            {
                emitEventAndContinuePostStartupCheck();
            }
            
            @Override
            public void onNabCallFail(NabError error)
            {
                continuePostStartupCheck();
            }
        };
        mNabSyncServiceHandlerFactory.create(callback).makeServiceCall(26, params);
    }
    
    private void startCheckingForProvisioningResult()
    {
        // Posts the shared Runnable 1000 ms later on the main thread; each run either re-posts or
        // ends the wait.
        mHandler.postDelayed(mProvisioningResultCheckRunnable, 1000);
    }
    
    protected void continuePostStartupCheck()
    {
        Intent intent = getIntent();
        // Without an intent there is nothing to answer, so the activity just finishes.
        if (null != intent)
        {
            // Read before doProvisioningIfNecessary runs, so the catch below decides on the
            // refresh state seen at entry: refreshing means show a waiting screen and poll,
            // otherwise give up.
            boolean wasProvisioningRestartedByThisApp = mAuthenticationStorage.isRefreshing();
            try
            {
                if (!doProvisioningIfNecessary(intent))
                {
                    log.d(LOG_TAG, "startPicker: %s", getIntent());
                    final String mimeType = getIntent().getType();
                    log.d(LOG_TAG, "startPicker: mimeType=%s", mimeType);
                    startPicker(getAdapterType(mimeType, null));
                }
            }
            catch (ProvisioningNotFinishedException e)
            {
                if (wasProvisioningRestartedByThisApp)
                {
                    log.e(LOG_TAG, "Provisioning not finished yet, let us check later", e);
                    // Pausing ends this wait, because onPause removes the posted Runnable.
                    setContentView(R.layout.get_content_waiting);
                    startCheckingForProvisioningResult();
                }
                else
                {
                    log.e(LOG_TAG, "Provisioning aborted, exiting picker", e);
                    finish();
                }
            }
        }
        else
        {
            finish();
        }
    }
    
    /**
     * Returns true after starting provisioning, and false when the user is logged in and the
     * location URI is non-empty. For example, a logged-in user with an empty URI and an unmarked
     * intent gets the intent marked and the app relaunched (true); the same state with the intent
     * already marked throws ProvisioningNotFinishedException.
     */
    protected boolean doProvisioningIfNecessary(final Intent intent) throws ProvisioningNotFinishedException
    {
        log.d(LOG_TAG, "doProvisioningIfNecessary: %s", intent);
        boolean result = true;
        boolean shouldProvisionApp = true;
        if (mPreferenceManager.isUserLoggedIn())
        {
            boolean emptyLocationUri = TextUtils.isEmpty(mApiConfigManager.getLocationUri());
            if (emptyLocationUri)
            {
                log.d(LOG_TAG, "doProvisioningIfNecessary: calling relaunchApp because (emptyLocationUri:%b) == true",
                        emptyLocationUri);
            }
            else
            {
                shouldProvisionApp = false;
            }
        }
        else
        {
            log.d(LOG_TAG, "doProvisioningIfNecessary: calling relaunchApp because loginStatus==false");
        }
        if (shouldProvisionApp)
        {
            if (intent.getBooleanExtra(GetContentActivity.EXTRA_IS_PROVISIONING_STARTED, false))
            {
                throw new ProvisioningNotFinishedException("Provisioning aborted or not completed yet");
            }
            // The intent is marked before relaunchApp, so the recheck after request code 2 sees
            // the flag through getIntent.
            markProvisioningStarted(intent);
            relaunchApp();
        }
        else
        {
            result = false;
            log.d(LOG_TAG, "doProvisioningIfNecessary: Already provisioned");
        }
        return result;
    }
    
    /**
     * Starts the app's own launch activity for request code 2, with the is_get_content_intent
     * extra and all flags cleared; the login status is set to false only after the start.
     */
    @Override
    public void relaunchApp()
    {
        Intent intent =
                getPackageManager().getLaunchIntentForPackage(this.getApplicationContext().getPackageName());
        intent.putExtra("is_get_content_intent", true);
        intent.setFlags(0);
        startActivityForResult(intent, 2);
        mAuthenticationStorage.setUserLoginStatus(false);
    }
    
    /**
     * setIntent is needed so that later getIntent calls, including those in the polling Runnable,
     * return the marked intent.
     */
    protected void markProvisioningStarted(final Intent intent)
    {
        intent.putExtra(EXTRA_IS_PROVISIONING_STARTED, true);
        setIntent(intent);
    }
    
    @Override
    protected void onPause()
    {
        // Cancels any pending provisioning check before the base pause runs.
        stopCheckingForProvisioningResult();
        onSuperPause();
    }
    
    protected void stopCheckingForProvisioningResult()
    {
        mHandler.removeCallbacks(mProvisioningResultCheckRunnable);
    }
    
    /**
     * Accepts every application state and sets the base flag that resets the state to running.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state)
    {
        mResetAppStateToRunning = true;
        return true;
    }
    
    protected void superOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    protected void onSuperPause()
    {
        super.onPause();
    }
    
    /**
     * onCreate reaches the base onCreate through this method.
     */
    protected void superonCreateGettContent(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        // 49379 is the request code startPicker uses; only an OK result that carries data is
        // passed back to the caller, and anything else just finishes.
        if (49379 == requestCode)
        {
            if (Activity.RESULT_OK == resultCode && null != result)
            {
                log.d(LOG_TAG, "Got result from picker: %s", result);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
            else
            {
                log.d(LOG_TAG, "Picker canceled");
                finish();
            }
        }
        else if (2 == requestCode)
        {
            // Request code 2 comes from relaunchApp, so the check runs again against the now
            // marked intent.
            log.d(LOG_TAG, "Provisioning done, continue post startup check");
            setContentView(R.layout.get_content_waiting);
            continuePostStartupCheck();
        }
        else
        {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, result);
        }
    }
    
    @Inject
    AuthTokenStorage mAuthenticationStorage;
    @Inject
    AppFeedbackManager appFeedbackManager;
    @Inject
    TermsOfServiceManager termsOfServicesManager;
    @Inject
    AppUpdateHandler appUpdateHandler;
    @Inject
    ActivityLayoutAndDialogHelper mBaseActivityUtils;
    @Inject
    PreferenceManager mPreferenceManager;
    protected ActivityLauncher mActivityLauncher;
    @Inject
    javax.inject.Provider<FeatureConfig> featureManagerProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        superonCreateGettContent(savedInstanceState);

        // With saved state present, the startup flow is not run again.
        if (savedInstanceState == null)
        {
            // With the checkMDNChange feature on, the setup call runs only when
            // checkMDNChange(true) returns false; with the feature off, the setup call is skipped
            // and the startup check continues directly.
            if (featureManagerProvider.get().isFeatureEnabled("checkMDNChange"))
            {
                if (!mNabUtil.checkMDNChange(true))
                    performUpdateCheckAndTOS();
            } else {
                emitEventAndContinuePostStartupCheck();
            }
        }
    }

    protected void emitEventAndContinuePostStartupCheck() {
        appFeedbackManager.onEvent("CLOUD_APP_INTERACTIONS");
        continuePostStartupCheck();
    }

    /**
     * @param mimeType
     * @return the according adapter type, otherwise defaultType
     */
    String getAdapterType(String mimeType, String defaultType)
    {
        String adapterType = defaultType;
        if (null == mimeType)
            return adapterType;
        String prefix = mimeType.split("/")[0];
        switch (prefix)
        {
        case "image":
            adapterType = "PICTURE";
            break;
        case "video":
            adapterType = "MOVIE";
            break;
        case "audio":
            adapterType = "SONG";
            break;
        }
        return adapterType;
    }
    
    /**
     * SONG opens MusicViewPager with only the picker flags. Every other type opens
     * GridListViewPager with adapter_type and a filter_by of 1 for PICTURE, 2 for MOVIE and 0
     * otherwise. A null type is treated as PICTURE, so an unknown MIME type from this class's
     * callers opens the picture grid.
     */
    protected void startPicker(String pAdapterType)
    {
        log.d(LOG_TAG, "startPicker() adapterType: %s", pAdapterType);
        final Bundle args = new Bundle();
        args.putBoolean("is_picker_for_get_content", true);
        args.putString("screen_qualifier", "getContent");
        String adapterType = pAdapterType;
        if (adapterType == null)
        {
            adapterType = "PICTURE";
        }
        final Intent i;
        if ("SONG".equals(adapterType))
        {
            i = new Intent(this, MusicViewPager.class);
        }
        else
        {
            args.putString("adapter_type", adapterType);
            final int filter_by;
            if (adapterType.equals("PICTURE"))
            {
                filter_by = 1;
            }
            else if (adapterType.equals("MOVIE"))
            {
                filter_by = 2;
            }
            else
            {
                filter_by = 0;
            }
            args.putInt("filter_by", filter_by);
            i = new Intent(this, GridListViewPager.class);
        }
        i.putExtras(args);
        // onActivityResult matches 49379 to forward the picked item.
        startActivityForResult(i, 49379);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        log.d(LOG_TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

    /**
     * Thrown when provisioning was already started for this intent but the app is still not
     * provisioned; callers then either poll or finish.
     */
    public static class ProvisioningNotFinishedException extends Exception
    {
        private static final long serialVersionUID = -6603746374353345140L;
        
        public ProvisioningNotFinishedException(String message)
        {
            super(message);
        }
    }
}
