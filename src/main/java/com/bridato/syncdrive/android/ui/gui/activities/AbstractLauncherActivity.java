/*
 * Base launcher screen that coordinates startup authentication, offline mode and initial sync
 * behind a cancelable progress dialog, and keeps the UI in step with network and sync events.
 * onCreate reads the intent extras, registers for sync and offline-mode callbacks and may open an
 * initial-sync dialog. Auth callbacks fill the shared UiLoadingRunnable and post it to the UI
 * thread, where it dismisses the dialog when allowed and calls the subclass's setUpViews. Network
 * notifications that arrive while paused are recorded in mUiUpdateType and replayed by onResume.
 * Successful syncs refresh views and may start background image reprocessing, and slideshow
 * casting results flow through onActivityResult.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.nativeintegration.AuthStateListener;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry;
import com.bridato.syncdrive.android.ui.cast.CastController;
import com.bridato.syncdrive.android.ui.cast.CastDataContainer;
import com.bridato.syncdrive.android.ui.cast.dialog.SlideshowControlDialog;
import com.bridato.syncdrive.android.ui.cast.interfaces.CastActivityListener;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ThreadFactory;

public abstract class AbstractLauncherActivity extends BaseActivity implements AuthStateListener,
        OfflineModeManager.OfflineModeListener, SyncObserverRegistry.SyncDvListener, CastActivityListener,
        DialogInterface.OnDismissListener {
    private static final String LOG_TAG = "AbstractLauncherActivity";

    /**
     * Read from the "private_folder" extra in onCreate and again on every onResume; when true the
     * window gets FLAG_SECURE and, on restart, the private folder launcher setup may run.
     */
    protected boolean privateFolder;

    /**
     * Set true only when a progress dialog is created for initial sync; while true,
     * UiLoadingRunnable keeps the dialog open and onSyncSucceed skips refreshing.
     * onInitialSyncFinished clears it.
     */
    boolean mWaitForInitialSync;

    public IntentFactory intentFactory;

    protected ToastMaker mToastFactory;

    /** The app's storage state, set by the injector. */
    public com.bridato.syncdrive.android.model.util.DataStorage2 dataStorage;

    /** Reports the results of memories shares, set by the injector. */
    com.minonia.android.share.api.MemoriesPwaListener shareResultReporter;

    CastController castController;

    CastDataContainer dataContainer;

    DescriptionIntentFactory intentBuilder;

    StorageUpgradeIntentProvider intentsBuilder;

    public SyncObserverRegistry mVaultSyncManager;

    /**
     * True from onResume until onPause; it starts true so callbacks before the first resume act at
     * once. The notify callbacks use it to choose between updating now and recording a pending
     * update.
     */
    boolean mActivityForeground = true;

    /**
     * Created at most once through createProgressDialogIfNeeded, but createProgressDialog itself
     * always replaces it, as the slideshow path does.
     */
    public Dialog mProgressDialog;

    public boolean mUIInitialised;

    /**
     * Starts from the "waiting_for_auth" extra and stays true only if the offline mode manager
     * also needs to wait; cleared by UI loading, auth failure and initial sync completion.
     */
    public boolean mWaitForAuth;

    protected boolean mOfflineModeRefreshed;

    public PreferencesEndPoint mPreferencesEndPoint;

    /**
     * Pending UI work recorded while in the background: ALL means a full app-online reload plus a
     * menu refresh, OPTION_MENU only a menu refresh, NONE nothing.
     */
    enum UiUpdateType {
        OPTION_MENU, ALL, NONE
    }

    UiUpdateType mUiUpdateType = UiUpdateType.NONE;

    /**
     * A single instance is reused for every menu invalidation, and it holds the activity weakly so
     * a queued post does not keep a destroyed activity reachable.
     */
    private Runnable mOptionMenuInvalidateRunnable = new InvalidateOptionsMenuRunnable(this);
    /**
     * One shared instance whose fields are overwritten by each caller before it is posted, so if
     * it is posted twice before running, both runs see the last values written.
     */
    private UiLoadingRunnable mUILoadingRunnable = new UiLoadingRunnable();

    TypefaceLoader mFontUtil;

    AppConfig apiConfigManager;

    com.bridato.syncdrive.android.model.util.SessionTimer modelUtils;

    ResourceFormatter placeholderHelper;

    PrivateFolderNavigator privateFolderManagerApi;

    TabTitleInflater mTabViewUtils;

    NoDimensionImageScanner noDimensionImageScanner;

    ThreadFactory threadFactory;

    /**
     * Finishes this activity and the activities below it in the task; subclasses add their exit
     * transition.
     */
    public void finishAllActivities() {
        finishAffinity();
    }

    /**
     * Runs the end of the loading phase on the UI thread. In OFFLINE_MODE_ONLY without loaded
     * config it keeps the dialog open and leaves mWaitForAuth set. Otherwise it dismisses the
     * dialog, unless initial sync is still awaited or dismissDialog is false, and clears
     * mWaitForAuth.
     */
    final class UiLoadingRunnable implements Runnable {
        Constants.AuthResponseStage authStage;
        boolean configLoaded;
        boolean dismissDialog = true;

        @Override
        public void run() {
            if (Constants.AuthResponseStage.OFFLINE_MODE_ONLY == authStage && !configLoaded) {
                log.d(LOG_TAG, "config not loaded, still block!");
            } else {
                log.d(LOG_TAG, "waiting for initial sync : %b - ", mWaitForInitialSync);
                if (dismissDialog && !mWaitForInitialSync) {
                    log.d(LOG_TAG, "DISMISSING DIALOG");
                    dismissProgressDialog();
                }
                mWaitForAuth = false;
            }

            // Called in both branches, so subclasses receive the stage and config flag even while
            // the screen is still blocked.
            setUpViews(authStage, configLoaded);
        }
    }

    abstract protected void setUpViews(Constants.AuthResponseStage authResponseStage, boolean configLoaded);

    protected void postAppOnlineInUiThread() {
        prepPostAppOnlineInUiThread(mUILoadingRunnable);
        runOnUiThread(mUILoadingRunnable);
    }

    /**
     * Sets the fully online values: ALL_PASS, config loaded and dialog dismissal. Being protected,
     * a subclass can change them before postAppOnlineInUiThread posts the runnable.
     */
    protected void prepPostAppOnlineInUiThread(UiLoadingRunnable iloadingRunnable) {
        iloadingRunnable.authStage = Constants.AuthResponseStage.ALL_PASS;
        iloadingRunnable.configLoaded = true;
        iloadingRunnable.dismissDialog = true;
    }

    public void replaceFragment(Bundle extras) {
    }

    /**
     * A share started from a fragment comes back with the fragment's index in the upper 16 bits
     * of the request code; only the lower 16 bits are the code the share was started with.
     */
    protected int adjustShareRequestCodeIfNecessary(int requestCode) {
        // For example, a request code of 0x00020070 (131184) from a fragment becomes 0x0070, which
        // is 112.
        return requestCode & 0xffff;
    }

    void setSecureWindowFlag() {
        Window window = getWindow();
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    void createProgressDialogIfNeeded(boolean showForInitialSync, String msg) {
        // Keeps the first dialog and its message if one already exists, so a later call cannot
        // change the message.
        if (mProgressDialog == null) {
            createProgressDialog(showForInitialSync, msg);
        }
    }

    void createProgressDialogIfNeeded(boolean showForInitialSync) {
        createProgressDialogIfNeeded(showForInitialSync, null);
    }

    public void createProgressDialog(boolean showForInitialSync, String msg) {
        String dialogMsg = msg;
        // For initial sync the caller's msg is ignored and replaced by the formatted initial sync
        // string.
        if (showForInitialSync) {
            dialogMsg = placeholderHelper.c(getString(R.string.initial_sync_message));
        }

        mProgressDialog = dialogFactory.createCancelableProgressDialog(this, true, dialogMsg, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog closes the app and finishes this activity, but only when
                // intentActivityManager is set; otherwise only the dialog goes away.
                if (intentActivityManager != null) {
                    intentActivityManager.closeApp();
                    finish();
                }
            }
        });
        if (showForInitialSync) {
            log.d(LOG_TAG, "displaying InitSync Message, waiting for initial sync to complete");
            mWaitForInitialSync = true;
        }
    }

    public void displayProgressDialog() {
        dialogFactory.showDialog(this, mProgressDialog);
    }

    protected void dismissProgressDialog() {
        dialogFactory.dismissDialog(this, mProgressDialog);

    }

    public boolean isWaitingForAuth() {
        return mWaitForAuth;
    }

    public void setWaitingForAuth(boolean waitingForAuth) {
        mWaitForAuth = waitingForAuth;
    }

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        // The activity is accepted only while the application is RUNNING or EXITING.
        return ApplicationState.RUNNING == state
                || ApplicationState.EXITING == state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set if the base class
        // calls back during creation.
        mWaitForAuth = getIntent().getBooleanExtra("waiting_for_auth", false);
        privateFolder = getIntent().getBooleanExtra("private_folder", false);
        superOnCreateLauncher(savedInstanceState);
        // When the base class has marked the activity exited, none of the listeners below are
        // registered.
        if (getExited()) {
            return;
        }
        mVaultSyncManager.register(this);

        log.d(LOG_TAG, "%s, mWaitForAuth: %b", getClass().getName(), mWaitForAuth);

        // The extras only allow waiting; the offline mode manager decides whether waiting is still
        // needed, for both auth and config.
        mWaitForAuth &= mOfflineModeManager.needsToWaitForAuth();
        mNeedsWaitForConfig &= mOfflineModeManager.needsToWaitForAuth();

        intentActivityManager.setIntentActivityAuthListener(this);

        // Despite its name, downloading holds whether initial sync has finished. The dialog
        // appears only when sync is unfinished, none of the listed account statuses apply and the
        // account is not prepaid, and it passes true so mWaitForInitialSync is set.
        boolean downloading = preferenceManager.isInitialSyncFinished();
        if (!downloading && !mApiConfigManager.isDvAccountStatus4546() && !mApiConfigManager.isDvAccountStatus4548() && !mNabUtil.isPrepaidAccount()
                && !mApiConfigManager.isDvAccountStatus4552()) {
            createProgressDialogIfNeeded(!downloading);
        }

        mOfflineModeManager.addListener(this);

    }

    void superOnCreateLauncher(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the listeners are removed; the null check covers an
        // offline mode manager that was never set.
        superOnAbstractLauncherActivityDestroy();

        if (mOfflineModeManager != null) {
            mOfflineModeManager.removeListener(this);
        }

        mVaultSyncManager.unregister(this);
    }

    void superOnAbstractLauncherActivityDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-read on every resume because onNewIntent may have replaced the intent through
        // setIntent.
        privateFolder = getIntent().getBooleanExtra("private_folder", false);
        if(privateFolder) {
            setSecureWindowFlag();
        }
        doAuthOnResume();
        mActivityForeground = true;

        // Replays what was recorded while paused: OPTION_MENU only refreshes the menu, ALL also
        // posts the online UI load. The pending state is then reset so it runs once.
        if (UiUpdateType.OPTION_MENU == mUiUpdateType) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
        } else if (UiUpdateType.ALL == mUiUpdateType) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
            postAppOnlineInUiThread();
        }

        mUiUpdateType = UiUpdateType.NONE;

        // super.onResume runs last, after the auth check and the replay.
        superOnAbstractLauncherActivityResume();
    }

    @Override
    protected void onRestart() {
        superOnRestartAbstractLauncherActivity();
        checkAuthValidation();
    }

    private void checkAuthValidation() {
        // On restart the private folder launcher setup runs only if this is a private folder
        // screen and the feature is enabled.
        if (privateFolder && privateFolderManagerApi.isPrivateFolderEnabled()) {
            privateFolderManagerApi.setupLauncher(this);
        }
    }

    void superOnRestartAbstractLauncherActivity() {
        super.onRestart();
    }

    protected void superOnAbstractLauncherActivityResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityForeground = false;
    }

    /**
     * Nothing is done unless intentActivityManager.isNetworkAvailable() returns true. A login is then started only
     * when the authentication storage check returns false.
     */
    protected void doAuthOnResume() {
        if (!intentActivityManager.isNetworkAvailable()) {
            return;
        }
        if (!authenticationStorage.isStayLoggedIn()) {
            log.d(LOG_TAG, "onResume, try to login");
            intentActivityManager.startAuth();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls, such as the private folder read in
        // onResume, see its extras.
        setIntent(intent);
    }

    @Override
    public void closeApp() {
        finish();
    }

    private static final class InvalidateOptionsMenuRunnable implements Runnable {
        private final WeakReference<AbstractLauncherActivity> activityRef;

        InvalidateOptionsMenuRunnable(AbstractLauncherActivity activity) {
            this.activityRef = new WeakReference<AbstractLauncherActivity>(activity);
        }

        @Override
        public final void run() {
            AbstractLauncherActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void notifyNetworkConnected(Constants.AuthResponseStage authResponseStage) {
        if (mActivityForeground) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
            if (Constants.AuthResponseStage.ALL_PASS == authResponseStage) {
                postAppOnlineInUiThread();
            }
        } else {
            log.d(LOG_TAG, "notifyNetworkConnected, %s, to update later", getClass().getName());
            if (Constants.AuthResponseStage.ALL_PASS == authResponseStage) {
                mUiUpdateType = UiUpdateType.ALL;
            } else {
                mUiUpdateType = UiUpdateType.OPTION_MENU;
            }
        }
    }

    /**
     * A pending ALL is kept, so the full reload still runs on the next resume.
     */
    @Override
    public void notifyAppOnline() {
        if (mActivityForeground) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
        } else {
            log.d(LOG_TAG, "notifyAppOnline, %s, to update later", getClass().getName());
            if (UiUpdateType.ALL != mUiUpdateType) {
                mUiUpdateType = UiUpdateType.OPTION_MENU;
            }
        }
    }

    @Override
    public void notifyNetworkError(Exception result) {
        if (mActivityForeground) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
        } else {
            log.d(LOG_TAG, "notifyNetworkError, %s, to update later", getClass().getName());
            mUiUpdateType = UiUpdateType.OPTION_MENU;
        }
    }

    protected abstract void refreshViews(boolean wasOnline);

    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onSyncFailed() {
        log.d(LOG_TAG, "onSyncFailed.called");
    }

    @Override
    public void onSyncSucceed(boolean toRefresh, String mediaType) {
        log.d(LOG_TAG, "onSyncSucceed[0x%h], toRefreshUi: %b, mWaitForInitialSync : %b", this, toRefresh,
                mWaitForInitialSync);
        if (toRefresh && !mWaitForInitialSync) {
            doRefresh(true);
        }

        startNoDimensionImageScanner();
    }

    @Override
    public void onAuthFailed(Constants.AuthResponseStage authResponseStage, boolean config) {
        log.d(LOG_TAG, "onAuthFailed. called, authResponseStage: %s", authResponseStage);
        if (mWaitForAuth) {
            if (Constants.AuthResponseStage.OFFLINE_MODE_ONLY == authResponseStage) {
                mUILoadingRunnable.authStage = authResponseStage;
                mUILoadingRunnable.configLoaded = config;
                runOnUiThread(mUILoadingRunnable);
            }
        }
        mWaitForAuth = false;
        final Constants.AuthResponseStage stage = authResponseStage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (Constants.AuthResponseStage.ALL_BLOCKED == stage) {
                    mToastFactory.makeToastFromText(1,
                            getString(R.string.offline_mode_blocked)).show();
                }
            }
        });

    }

    @Override
    public void onAuthReadOnly(boolean config) {
        log.d(LOG_TAG, "onAuthReadOnly.called, configLoaded: %b", config);
        onAppModeChangedObservable.notifyAuthResponse(Constants.AuthResponseStage.OFFLINE_MODE_ONLY, config);
        mUILoadingRunnable.authStage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY;
        mUILoadingRunnable.configLoaded = config;
        mUILoadingRunnable.dismissDialog = shouldDismissProgressDialog();

        runOnUiThread(mUILoadingRunnable);
    }

    protected boolean shouldDismissProgressDialog() {
        return true;
    }

    @Override
    public void onAuthSucceed() {
        log.d(LOG_TAG, "onAuthSucceed.called");
        // Observers are told the app is fully online with config loaded before the UI load is
        // posted.
        onAppModeChangedObservable.notifyAuthResponse(Constants.AuthResponseStage.ALL_PASS, true);

        postAppOnlineInUiThread();
    }

    private void doRefresh(final boolean wasOnline) {
        log.d(LOG_TAG, "doRefresh - is mandatory: %b", wasOnline);
        // A refresh requested while in the background is dropped, not recorded in mUiUpdateType.
        if (!mActivityForeground) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshViews(wasOnline);
            }
        });
    }

    public void onInitialSyncFinished() {
        log.d(LOG_TAG, "onInitialSyncFinished - DISMISSING DIALOG");
        // The wait flag is cleared first, so a UiLoadingRunnable that runs afterwards may dismiss
        // the dialog too.
        mWaitForInitialSync = false;
        dismissProgressDialog();
        mWaitForAuth = false;
    }

    @Override
    public void createDialogWhileSlideDataIsPrepared() {
        // Replaces any existing progress dialog with a non-initial-sync one and shows it straight
        // away.
        createProgressDialog(false, "Preparing slideshow content...");
        displayProgressDialog();
    }

    @Override
    public void slideCastingDataItemsLoaded(List<DescriptionItem> results,Activity activity) {
        // Results that arrive after the activity has started finishing are ignored, so no
        // slideshow starts.
        if (isFinishing()) {
            return;
        }
        // The items are stored before the slideshow activity starts, and request code 112 makes
        // onActivityResult show the control dialog when the activity returns OK.
        dataContainer.setSlideItems(results);
        dismissProgressDialog();
        Intent intent = intentBuilder.createSlideshowIntent(this);
        castController.startSlideshow(activity);
        startActivityForResult(intent, 112);
    }

    protected SlideshowControlDialog createSlideshowControlDialog() {
        return new SlideshowControlDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 49379, only an OK result with non-null data is passed on as this
        // activity's result before finishing; any other result for that code is dropped without
        // reaching super.
        if (49379 == requestCode) {
            if (RESULT_OK != resultCode) {
                return;
            }

            if (data == null) {
                return;
            }

            log.d(LOG_TAG, "Got result from a sub-picker: %s", data);
            setResult(RESULT_OK, data);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 112) {
            SlideshowControlDialog controlDialog = createSlideshowControlDialog();
            // Dismissing the control dialog reaches onDismiss, which ends any active action mode.
            controlDialog.setOnDismissListener(this);
            controlDialog.show();
            castController.setSlideshowControlDialog(controlDialog);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        destroyActionMode();
    }

    public void startNoDimensionImageScanner() {
        // Nothing runs unless the "imageEnrichment" feature is enabled. tryStartReprocessing is
        // then always called, and the background reprocessing starts only when it returns false
        // and the "app_first_launch" preference is true.
        boolean isAppUpgraded = mPreferencesEndPoint.f("app_first_launch");
        log.d(LOG_TAG, "onSyncSucceed is app upgraded : "+ isAppUpgraded);
        if(featureManagerProvider.get().isFeatureEnabled("imageEnrichment")) {
            if (!(noDimensionImageScanner.tryStartReprocessing()) && isAppUpgraded) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The preference is cleared before reprocessing, so later syncs do not
                        // start this thread again.
                        mPreferencesEndPoint.i("app_first_launch", false);
                        noDimensionImageScanner.reprocessNoDimensionImages();
                    }
                };

                Thread t = threadFactory.newThread(runnable);
                t.start();

            } else {
                log.d(LOG_TAG,
                        "noDimensionImageScanner skipped as already running or app is not first Launch");
            }
        } else{
            log.d(LOG_TAG,"noDimensionImageScanner feature is disabled !");
        }
    }
}
