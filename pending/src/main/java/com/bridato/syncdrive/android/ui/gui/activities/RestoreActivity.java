/*
 * Runs the content-restore screen: it checks the launching intent's cert bytes, then swaps one
 * container among a scanner screen, a restore-selection screen and an auto-restore screen while a
 * restore scan runs. Scan results come in through onScanComplete, are posted to the UI thread,
 * kept in contentRestoreScanResults and handed to whichever fragment restoreFragment currently
 * holds. Auto-restore mode comes from an intent extra. In that mode the screen is locked to
 * portrait, results the service already holds are reused, only the initial scan mode is used, back
 * is blocked while a restore is in progress, and finish relaunches the main activity when the
 * network is reachable. A shared-preference listener stays registered until initial sync is
 * reported finished.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.ui.gui.fragments.AutoRestoreFragment;
import com.minonia.android.autorestore.AutoRestoreService;
import com.minonia.android.features.restore.RestoreTimeRangePlanner;
import com.minonia.android.features.restore.RestoreScanListener;
import com.minonia.android.features.restore.RestoreScanner;
import com.minonia.android.features.restore.RestoreScannerManager;
import com.minonia.android.features.restore.fragments.RestoreFragment;
import com.minonia.android.features.restore.fragments.RestoreScannerFragment;
import com.minonia.android.networkmanager.reachability.Reachability;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics;
import com.minonia.mockable.android.widget.ToastFactory;

import javax.inject.Provider;

public class RestoreActivity extends MainActivity implements RestoreScanListener, RestoreFragment.RestoreButtonListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set only by the default branch of onRestoreButtonClick; onDestroy shows the "restore
     * anytime" toast only while this is still false.
     */
    private boolean mRestoreButtonClicked;
    protected Fragment restoreFragment;
    protected RestoreScanner mRestoreScannerManager;
    protected PreferencesEndPoint mPreferencesEndPoint;
    /**
     * Once the user leaves the auto-restore screen through option 3, this makes handleScanResults
     * open the selection screen instead of updating the auto-restore fragment.
     */
    private boolean mRestoreButtonClickedFromAutoRestore = false;
    protected Bundle mSavedInstanceState;
    /**
     * Latest scan result, or null before any scan has finished; onCreate starts a scan only while
     * this is null.
     */
    protected RestoreTimeRangePlanner contentRestoreScanResults;

    RestoreAnalytics analyticsRestore;
    StoredBytesMatcher mPackageSignatureHelper;
    PermissionRequestManager mPermissionManager;
    Reachability reachability;
    ToastFactory mToastFactory;
    AutoRestoreService autoRestoreService;
    Provider<AccessibilityHaptics> hapticFeedbackManagerProvider;

    private static final String LOG_TAG = "RestoreActivity";
    NotificationManager notificationManager;

    /**
     * Intent extra key that marks auto-restore mode; isAutoRestore reads the same string as a
     * literal.
     */
    public static final String RESTORE_TYPE_AUTO_RESTORE = "restore_type_auto_restore";

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        // Only the CRASHED state is rejected; every other state is accepted.
        boolean valid;
        if (ApplicationState.CRASHED == state) {
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void setAllowConnectivityWarnings(boolean flag) {
        // When launched from a notification, the call is dropped and never reaches super, so the
        // warning setting stays as it was.
        if (!getIntent().getBooleanExtra("called_from_notification", false)) {
            super.setAllowConnectivityWarnings(flag);
        }
    }

    private boolean isAutoRestore() {
        boolean valid;
        // A missing intent counts as a normal, non-auto restore.
        if (getIntent() == null) {
            valid = false;
        } else {
            valid = getIntent().getBooleanExtra("restore_type_auto_restore", false);
        }
        return valid;
    }

    @SuppressLint({"SourceLockedOrientationActivity"})
    protected void onCreate(Bundle savedInstanceState) {
        superRestoreActivityOnCreate(savedInstanceState);
        // Set to true here and back to false in onDestroy, so it reads true for as long as this
        // activity lives; it is written before the signature check, so an early-finished instance
        // sets it too.
        mPreferencesEndPoint.putBoolean("applicationCrashed", true);
        // On a mismatch the activity finishes before any layout is set; in auto-restore mode
        // finish() may also launch the main activity.
        if (!hasValidSignature()) {
            log.d(LOG_TAG, "not valid signature, finishing");
            finish();
            return;
        }
        if (isAutoRestore()) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
            setRequestedOrientation(1);
        }
        setContentView(R.layout.restore_activity);
        // After recreation the fragment manager has already put the old fragment back, so it is
        // only re-bound, not rebuilt. A fresh auto restore reuses the service's results and
        // reports initial sync as finished at once. Any other start shows the scanner screen.
        if (savedInstanceState != null) {
            displayRestoreFragment();
        } else if (isAutoRestore()) {
            contentRestoreScanResults = autoRestoreService.getScanResults();
            displayAutoRestoreFragment();
            onInitialSyncFinished();
        } else {
            displayRestoreScannerFragment();
        }
        // contentRestoreScanResults is not restored from the bundle, so a recreated instance
        // always rescans. So does an auto restore whose service had no results yet.
        if (contentRestoreScanResults == null) {
            initScan();
        }
        // Clears the notification with this fixed id; RestoreOptionsActivity clears the id one
        // above it.
        notificationManager.cancel(6559520);
        registerInitialSyncPreferences();
    }

    private void displayAutoRestoreFragment() {
        setActionBarTitle(getString(R.string.auto_restore_title_text));
        hideActionBarHomeIcon();
        displayRestoreFragment(2);
    }

    protected void displayRestoreFragment() {
        // Binds to the fragment the framework restored into the container: the auto-restore
        // fragment gets the service's results, the selection fragment gets the scanner's current
        // result, and the scanner fragment only needs its title.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.restore_fragment_container);
        restoreFragment = fragment;
        if (fragment instanceof AutoRestoreFragment) {
            setActionBarTitle(getString(R.string.auto_restore_title_text));
            hideActionBarHomeIcon();
            ((AutoRestoreFragment) restoreFragment).setRestoreManager(autoRestoreService.getScanResults());
        } else if (fragment instanceof RestoreFragment) {
            setActionBarTitle(getString(R.string.screen_title_content_restore));
            ((RestoreFragment) restoreFragment).setRestoreManager(mRestoreScannerManager.getResult());
        } else if (fragment instanceof RestoreScannerFragment) {
            setActionBarTitle(getString(R.string.screen_title_content_restore));
        }
    }

    protected void hideActionBarHomeIcon() {
        if (hasActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    protected void displayRestoreScannerFragment() {
        setActionBarTitle(getString(R.string.screen_title_content_restore));
        displayRestoreFragment(0);
    }

    public void onBackPressed() {
        // While the auto-restore service reports a restore in progress, back presses are ignored.
        if (!autoRestoreService.isRestoreInProgress()) {
            superRestoreActivityOnBackPressed();
        }
    }

    public void finish() {
        if (isAutoRestore()) {
            // The main activity is launched with this activity's own intent, and only when the
            // network is reachable, before super.finish() runs.
            if (reachability.isAvailable("Any")) {
                activityLauncher.launchMainActivity(this, getIntent());
            }
        }
        super.finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; it is consumed (true) only while a restore is in progress,
        // matching onBackPressed, and every other key goes to super.
        if (4 != keyCode || !autoRestoreService.isRestoreInProgress()) {
            return superRestoreActivityOnKeyDown(keyCode, event);
        }
        return true;
    }

    private void handleScanResults(RestoreTimeRangePlanner scanResults) {
        contentRestoreScanResults = scanResults;
        // A normal restore, or an auto restore the user switched to manual, shows a new selection
        // screen. Otherwise results are stored in the service, so a recreated activity can fetch
        // them in onCreate, and pushed into the auto-restore fragment if that one is showing.
        if (!isAutoRestore() || mRestoreButtonClickedFromAutoRestore) {
            displayRestoreActionFragment();
        } else {
            autoRestoreService.setScanResults(scanResults);
            Fragment fragment = restoreFragment;
            if (fragment != null && (fragment instanceof AutoRestoreFragment)) {
                AutoRestoreFragment restoreFragment = (AutoRestoreFragment) fragment;
                restoreFragment.setRestoreManager(scanResults);
                restoreFragment.refreshUi();
            }
        }
    }

    protected void initScan() {
        RestoreScannerManager.MODE_SCAN modeScan;
        RestoreScannerManager restoreScannerManager = mRestoreScannerManager;
        // Auto restore scans with SCAN_INITIAL and a normal restore with SCAN_ALL; this activity
        // is passed as the scan listener.
        if (isAutoRestore()) {
            modeScan = RestoreScannerManager.MODE_SCAN.SCAN_INITIAL;
        } else {
            modeScan = RestoreScannerManager.MODE_SCAN.SCAN_ALL;
        }
        restoreScannerManager.startScan(this, modeScan);
    }

    protected void displayRestoreActionFragment() {
        setActionBarTitle(getString(R.string.screen_title_content_restore));
        displayRestoreFragment(1);
    }

    /**
     * Static hop used by the onScanComplete lambda to reach the private handler on the UI thread.
     */
    public static void dispatchScanComplete(RestoreActivity activity, RestoreTimeRangePlanner scanResults) {
        activity.handleScanResults(scanResults);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission manager gets every result first; the fragment is touched only if a
        // RestoreFragment is showing. For request 4, a denial hides the restore action and the UI
        // refreshes only once no permission is pending. For request 7, a denial clears the pending
        // mark and the UI always refreshes. Other codes stop here.
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults, false);
        Fragment fragment = restoreFragment;
        if (fragment != null && (fragment instanceof RestoreFragment)) {
            RestoreFragment restoreFragment = (RestoreFragment) fragment;
            if (requestCode != 4) {
                if (requestCode == 7) {
                    if (!PermissionRequestManager.allGranted(grantResults)) {
                        restoreFragment.clearPermissionPending();
                    }
                    restoreFragment.refreshUi();
                }
            } else {
                if (!PermissionRequestManager.allGranted(grantResults)) {
                    restoreFragment.hideRestoreAction();
                }
                if (!restoreFragment.checkPermissionPending()) {
                    restoreFragment.refreshUi();
                }
            }
        }
    }

    /**
     * For example, i = 3 sets the flag and shows the scanner, so the next handleScanResults opens
     * the selection screen; i = 2 clears the flag (fromAutoRestore is false) and shows selection
     * at once; any other value counts as a restore click and sends analytics.
     */
    public void onRestoreButtonClick(int i) {
        boolean fromAutoRestore = false;
        if (2 == i) {
            mRestoreButtonClickedFromAutoRestore = fromAutoRestore;
            displayRestoreActionFragment();
        } else if (3 == i) {
            mRestoreButtonClickedFromAutoRestore = true;
            displayRestoreScannerFragment();
        } else {
            mRestoreButtonClicked = true;
            analyticsRestore.startRestore();
            analyticsRestore.sendContentRestoreButtonClick();
        }
    }

    public void onResume() {
        superRestoreActivityOnResume();
        // The analytics session starts on resume and stops in onPause, so each visible period is
        // one session.
        analyticsSessionStart();
    }

    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    /**
     * Empty body: calls to this hook do nothing in this activity.
     */
    protected void refreshViews(boolean bool) {
    }

    protected void setUpViews(Constants.AuthResponseStage authResponseStage, boolean hasError) {
    }

    public void onScanComplete(RestoreTimeRangePlanner scanResults) {
        // The scanner may call back off the UI thread, so fragment work is posted to it.
        runOnUiThread(() -> dispatchScanComplete(this, scanResults));
    }

    /** Progress of the scan is shown on the scanner screen while it is up. */
    public void onScanProgress(RestoreTimeRangePlanner scanResults) {
        // Progress is dropped unless the scanner fragment is the current one.
        if (restoreFragment instanceof RestoreScannerFragment) {
            ((RestoreScannerFragment) restoreFragment).updateFields(scanResults);
        }
    }

    protected void onDestroy() {
        // The scan is cancelled and the listener cleared before the crash flag is reset and
        // super.onDestroy runs.
        mRestoreScannerManager.cancelScan();
        mRestoreScannerManager.clearListener();
        mPreferencesEndPoint.putBoolean("applicationCrashed", false);
        // The toast shows only for a non-auto restore opened from a notification where the restore
        // button was never pressed.
        if (!isAutoRestore() && getIntent().getBooleanExtra("called_from_notification", false) && !mRestoreButtonClicked) {
            mToastFactory.makeText(getString(R.string.you_can_restore_anytime, new Object[]{getString(R.string.application_label)}), 1).show();
        }
        unRegisterInitialSyncPreferences();
        superOnDestroy();
    }

    protected void registerInitialSyncPreferences() {
        printLogD("registerInitialSyncPreferences");
        // The listener is registered only while initial sync is unfinished, but onDestroy
        // unregisters it in every case.
        if (!preferenceManager.isInitialSyncFinished()) {
            preferenceManager.getGeneralPreferences().registerOnSharedPreferenceChangeListener(this);
            printLogD("Initial Sync preference registered", new Object[0]);
        }
    }

    protected void unRegisterInitialSyncPreferences() {
        printLogD("registerInitialSyncPreferences");
        preferenceManager.getGeneralPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        printLogD("onSharedPreferenceChanged key=%s", key);
        // Other keys, or the key while sync is still unfinished, are ignored; on the first match
        // the listener removes itself, so onInitialSyncFinished runs once per registration.
        if ("initial_sync_finished".equals(key) && preferenceManager.isInitialSyncFinished()) {
            printLogD("onInitialSyncFinished -INITIAL_SYNC_FINISHED true", new Object[0]);
            onInitialSyncFinished();
            unRegisterInitialSyncPreferences();
        }
    }

    void printLogD(String message, Object... args) {
        // Skips logging while log is still null.
        if (log != null) {
            log.d(LOG_TAG, message, args);
        }
    }

    protected void displayRestoreFragment(int screenSelection) {
        // For example, 1 builds a new RestoreFragment bound to the current results. Any value
        // other than 0, 1 or 2 leaves restoreFragment as it was, so the removed fragment is put
        // back by the replace below.
        Logger2 logger = log;
        Object[] args = {Integer.valueOf(screenSelection)};
        logger.d(LOG_TAG, "displayRestoreFragment - restoreFragmentScreen:%d:", args);
        // Does nothing when the current layout has no container. The old fragment is removed in
        // its own transaction before the new one replaces it; both use commitAllowingStateLoss, so
        // they also commit after state has been saved.
        if (findViewById(R.id.restore_fragment_container) != null) {
            if (restoreFragment != null && !isFinishing() && !isDestroyed()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(restoreFragment);
                transaction.commitAllowingStateLoss();
            }
            // 0: scanner screen, 1: restore selection screen, 2: auto restore screen
            if (screenSelection == 0) {
                restoreFragment = new RestoreScannerFragment();
                // The scanner screen starts haptic vibration and the selection screen stops it;
                // the auto-restore screen leaves it as it is.
                hapticFeedbackManagerProvider.get().startVibration();
            } else if (1 == screenSelection) {
                hapticFeedbackManagerProvider.get().stopVibration();
                restoreFragment = new RestoreFragment();
                if (isAutoRestore() && contentRestoreScanResults != null) {
                    // In auto restore, each of the two selection flags is true only when
                    // getRestoreStatus for 1 or for 2 returns 4.
                    contentRestoreScanResults.setSelection(4 == autoRestoreService.getRestoreStatus(1), 4 == autoRestoreService.getRestoreStatus(2));
                }
                ((RestoreFragment) restoreFragment).setRestoreManager(contentRestoreScanResults);
            } else if (2 == screenSelection) {
                restoreFragment = new AutoRestoreFragment();
                ((AutoRestoreFragment) restoreFragment).setRestoreManager(contentRestoreScanResults);
            }
            if (restoreFragment != null && !isFinishing() && !isDestroyed()) {
                log.d(LOG_TAG, "displayRestoreFragment - Setting fragment");
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                transaction2.replace(R.id.restore_fragment_container, restoreFragment, null);
                transaction2.commitAllowingStateLoss();
            }
        }
    }

    private boolean hasValidSignature() {
        // Compares the intent's "cert_bytes" extra with the helper's stored bytes; if the extra is
        // missing, null is passed to the matcher.
        return mPackageSignatureHelper.matches(getIntent().getByteArrayExtra("cert_bytes"));
    }

    /**
     * Thin wrappers around super calls; the lifecycle overrides above reach their base-class
     * behavior only through these.
     */
    void superOnDestroy() {
        super.onDestroy();
    }

    void superRestoreActivityOnBackPressed() {
        super.onBackPressed();
    }

    void superRestoreActivityOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    boolean superRestoreActivityOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    void superRestoreActivityOnResume() {
        super.onResume();
    }
}
