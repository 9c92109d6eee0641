/*
 * Runs the content-restore flow. It first checks that the launching intent carries certificate
 * bytes matching the stored ones. It then either starts scanning at once or, when the
 * "restoreOnBoarding" feature is on, waits for the view model's backUpEnabled signal. Scanning
 * puts a RestoreScannerFragment into the container and feeds it progress from the injected
 * RestoreScanner through the RestoreScanListener callbacks. When the scan completes, a
 * RestoreFragment that holds the results replaces it. restoreFragment and
 * contentRestoreScanResults are shared by the display, back, menu and permission handlers, while
 * the view model's contentTransferDone decides whether back or menu input returns from the network
 * selector to the fragment container.
 */
package com.minonia.android.features.restore.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.features.restore.RestoreNetworkSelectorComposable
import com.minonia.android.features.restore.RestoreOnBoardingComposable
import com.minonia.android.features.restore.RestoreScanListener
import com.minonia.android.features.restore.RestoreScanner
import com.minonia.android.features.restore.RestoreScannerManager
import com.minonia.android.features.restore.RestoreTimeRangePlanner
import com.minonia.android.features.restore.fragments.RestoreFragment
import com.minonia.android.features.restore.fragments.RestoreScannerFragment
import com.minonia.android.features.restore.viewmodels.RestoreViewModel
import com.minonia.android.features.restore.viewmodels.ViewModelFactory
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.notification.NotificationManager
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import com.minonia.mockable.android.widget.ToastMaker
import javax.inject.Inject
import javax.inject.Provider

open class RestoreActivity : BaseActivity(),
    RestoreScanListener, RestoreFragment.RestoreButtonListener {
    /**
     * Used only by createViewModel, so it is needed only while the onboarding feature is enabled.
     */
    @Inject
    internal lateinit var restoreViewModelFactory: ViewModelFactory

    /**
     * Stays null when the onboarding feature is off or view model creation throws, so
     * onBackPressed and onOptionsItemSelected check it before reading contentTransferDone.
     */
    @JvmField
    var restoreActionViewModel: RestoreViewModel? = null

    /**
     * Set by onRestoreButtonClick; onDestroy reads it so the "restore anytime" toast is not shown
     * once restore has been tapped.
     */
    private var mRestoreButtonClicked = false

    /**
     * onDestroy cancels and resets it; getResult is read again when reattaching after recreation
     * or when the intent asks to reuse results.
     */
    @Inject
    protected lateinit var mRestoreScannerManager: RestoreScanner

    /**
     * Compared against the intent's "cert_bytes" extra in hasValidSignature.
     */
    @Inject
    internal lateinit var mPackageSignatureHelper: StoredBytesMatcher

    /**
     * Holds the "applicationCrashed" flag, which is written true in onCreate and false in
     * onDestroy.
     */
    @Inject
    protected lateinit var mPreferencesEndPoint: PreferencesApi

    @Inject
    internal lateinit var analyticsRestore: RestoreAnalytics

    @Inject
    internal lateinit var mToastFactory: ToastMaker

    @Inject
    internal lateinit var reachability: ReachabilityMonitor

    @Inject
    internal lateinit var mPermissionManager: PermissionRequestManager

    /**
     * get() is called on each use: vibration starts when the scanner screen is shown and stops
     * when the restore screen is shown.
     */
    @Inject
    internal lateinit var hapticFeedbackManagerProvider: Provider<AccessibilityHaptics>

    /**
     * The fragment last put in, or found in, restore_fragment_container; the scan, permission and
     * menu callbacks dispatch on its type.
     */
    @JvmField
    protected var restoreFragment: Fragment? = null

    /**
     * Null until a scan completes or the intent asks to reuse results; a non-null value makes
     * doRestoreScanning skip straight to the restore screen.
     */
    @JvmField
    protected var contentRestoreScanResults: RestoreTimeRangePlanner? = null

    internal var restoreOnBoardingComposable: RestoreOnBoardingComposable? = null
    internal var restoreNetworkSelectorComposable: RestoreNetworkSelectorComposable? = null
    internal var fragmentContainer: RelativeLayout? = null

    /**
     * Hides the action bar home icon.
     */
    protected fun hideActionBarHomeIcon() {
        // The !! calls rely on hasActionBar meaning supportActionBar is non-null.
        if (hasActionBar()) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowHomeEnabled(false)
        }
    }

    /**
     * Screen 0 builds a new RestoreScannerFragment and 1 builds a RestoreFragment. Any other value
     * keeps the current restoreFragment, which is removed below and then put back by the replace.
     */
    protected fun displayRestoreFragment(screen: Int) {
        log.debug(LOG_TAG, "displayRestoreFragment - restoreFragmentScreen:%d:", screen)
        // Nothing is swapped when the current layout has no fragment container.
        if (findViewById<View?>(R.id.restore_fragment_container) == null) {
            return
        }
        if (restoreFragment != null) {
            // The old fragment is removed only while the activity is alive;
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
            if (!this.isFinishing && !this.isDestroyed()) {
                val fragmentManager = getSupportFragmentManager()
                val tr = fragmentManager.beginTransaction()
                tr.remove(restoreFragment!!)
                tr.commitAllowingStateLoss()
            }
        }
        if (screen == 0) {
            restoreFragment = RestoreScannerFragment()
            hapticFeedbackManagerProvider.get().startVibration()
        } else if (1 == screen) {
            hapticFeedbackManagerProvider.get().stopVibration()
            val frag = RestoreFragment()
            restoreFragment = frag
            // Passes whatever results are held now, which may be null if this screen is requested
            // before a scan has finished.
            frag.setRestoreManager(contentRestoreScanResults)
        }

        if (restoreFragment != null && !this.isFinishing && !this.isDestroyed()) {
            log.debug(LOG_TAG, "displayRestoreFragment - Setting fragment")
            val fragmentManager = getSupportFragmentManager()
            val tr = fragmentManager.beginTransaction()
            tr.replace(R.id.restore_fragment_container, restoreFragment!!, null)
            tr.commitAllowingStateLoss()
        }
    }

    /**
     * Every application state except CRASHED is accepted for this activity.
     */
    override fun isApplicationStateValidForActivity(state: ApplicationState?): Boolean {
        return ApplicationState.CRASHED != state
    }

    /**
     * Reattaches to the fragment already in the container. Falls back to the scanner screen
     * when a RestoreFragment is found but no scan results are available.
     */
    protected fun displayRestoreFragment() {
        // After recreation the fragment manager has already restored the fragment, so this
        // re-links the field instead of creating a new one.
        restoreFragment = getSupportFragmentManager().findFragmentById(R.id.restore_fragment_container)
        if (restoreFragment is RestoreFragment) {
            val restoreScanResults = mRestoreScannerManager.getResult()
            // A restored RestoreFragment can't be fed without scanner results, so the scanner
            // screen is shown again.
            if (restoreScanResults == null) {
                displayRestoreFragment(0)
            } else {
                val restoreFragment = restoreFragment as RestoreFragment?
                setActionBarTitle(getString(R.string.screen_title_content_restore))
                restoreFragment!!.setRestoreManager(restoreScanResults)
            }
        } else if (restoreFragment is RestoreScannerFragment) {
            setActionBarTitle(getString(R.string.screen_title_content_restore))
        }
    }

    protected open fun displayRestoreActionFragment() {
        setActionBarTitle(getString(R.string.screen_title_content_restore))
        displayRestoreFragment(1)
    }

    protected open fun displayRestoreScannerFragment() {
        setActionBarTitle(getString(R.string.screen_title_content_restore))
        displayRestoreFragment(0)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first; the crash flag is then written before the signature check,
        // and onDestroy clears it again even when the activity finishes early.
        superRestoreActivityOnCreate(savedInstanceState)

        mPreferencesEndPoint.putBoolean("applicationCrashed", true)
        // On a mismatch the activity finishes before any content view is set, so none of the views
        // below are looked up.
        if (!hasValidSignature()) {
            log.debug(LOG_TAG, "not valid signature, finishing")
            finish()
            return
        }

        setContentView(R.layout.restore_activity)

        setActionBarTitle(getString(R.string.screen_title_content_restore))

        // Also registers the observers that drive startScanning and the early exit on backup
        // failure.
        restoreActionViewModel = createViewModel(savedInstanceState)

        restoreOnBoardingComposable = findViewById<RestoreOnBoardingComposable>(R.id.restore_onboarding_composable)

        restoreNetworkSelectorComposable = findViewById<RestoreNetworkSelectorComposable>(R.id.restore_network_selection_composable)

        fragmentContainer = findViewById<RelativeLayout>(R.id.main_container)

        // With onboarding off, scanning starts at once as if backup were enabled. With it on, the
        // onboarding view stays visible until the view model's backUpEnabled observer calls
        // startScanning.
        if (!featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding")) {
            startScanning(true, savedInstanceState)

            // The !! calls require restore_activity to contain both views.
            restoreOnBoardingComposable!!.setVisibility(View.GONE)

            fragmentContainer!!.setVisibility(View.VISIBLE)
        }
    }
    protected open fun initScan() {
        // Scans in SCAN_ALL mode and reports back through onScanProgress and onScanComplete on
        // this activity.
        mRestoreScannerManager.startScan(this, RestoreScannerManager.MODE_SCAN.SCAN_ALL)
    }

    fun createViewModel(savedInstanceState: Bundle?): RestoreViewModel? {
        if (featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding")) {
            val model: RestoreViewModel
            try {
                model = ViewModelProvider(this, restoreViewModelFactory).get(
                    RestoreViewModel::class
                )
                // Both observers follow the activity lifecycle. Each true emission runs
                // doRestoreScanning with the savedInstanceState captured when the model was
                // created.
                model.backUpEnabled.observe(this) { backUpEnabled: Boolean? ->
                    startScanning(
                        backUpEnabled,
                        savedInstanceState
                    )
                }
                // A failure leaves through the base back handling, which bypasses the
                // contentTransferDone check in onBackPressed.
                model.backUpFailed.observe(this) { backUpFailed: Boolean? ->
                    if (backUpFailed == true) {
                        superRestoreActivityOnBackPressed()
                    }
                }
                return model
            } catch (e: Exception) {
                log.error(LOG_TAG, "ViewModel creation fail", e.message)
                return null
            }
        }
        return null
    }

    override fun onDestroy() {
        // The scan is cancelled and reset before the crash flag is cleared and the base onDestroy
        // runs.
        mRestoreScannerManager.cancelScan()
        mRestoreScannerManager.reset()
        mPreferencesEndPoint.putBoolean("applicationCrashed", false)
        val intent = getIntent()
        // The toast is shown only when the activity was launched from a notification and restore
        // was never tapped; it formats the application label into the message.
        if (intent != null && intent.getBooleanExtra(
                "called_from_notification", false
            ) && !mRestoreButtonClicked
        ) {
            mToastFactory.makeToastFromText(
                Toast.LENGTH_LONG,
                getString(
                    R.string.you_can_restore_anytime,
                    getString(R.string.application_label)
                )
            ).show()
        }
        superOnDestroy()
    }

    override fun onPause() {
        super.onPause()
        analyticsSessionStop()
    }

    public override fun onResume() {
        superRestoreActivityOnResume()
        analyticsSessionStart()
    }

    override fun onBackPressed() {
        // The local copy allows a smart cast to non-null for the rest of the method.
        val restoreActionViewModel = this.restoreActionViewModel
        if (restoreActionViewModel != null) {
            val contentTransferDone =
                restoreActionViewModel.contentTransferDone
            // A null value counts as false. When the transfer is done, back shows the fragment
            // container again and resets the flag instead of leaving the activity.
            if (contentTransferDone.value != null && contentTransferDone.value!!) {
                if (fragmentContainer != null && restoreNetworkSelectorComposable != null) {
                    fragmentContainer!!.setVisibility(View.VISIBLE)
                    restoreNetworkSelectorComposable!!.setVisibility(View.GONE)
                }
                restoreActionViewModel.contentTransferDone.setValue(false)
                return
            }
        }
        superRestoreActivityOnBackPressed()
    }

    /**
     * A restored state reattaches to the existing fragment; a fresh start shows a new scanner
     * screen.
     */
    fun doRestoreScanning(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            displayRestoreFragment()
        } else {
            displayRestoreScannerFragment()
        }

        var bundle = intent
        if (bundle != null) {
            if (bundle.getBooleanExtra(
                    INTENT_EXTRAS_KEY_USE_EXISTING_RESTORE_SCAN_RESULTS,
                    false
                )
            ) {
                contentRestoreScanResults = mRestoreScannerManager.getResult()
            }
        }

        // For example, if the reuse extra is true and the scanner already holds a result, the
        // restore screen replaces the scanner screen at once; otherwise a new scan starts.
        if (contentRestoreScanResults == null) {
            initScan()
        } else {
            displayRestoreActionFragment()
        }

        // Cancels the notification posted under this fixed id.
        notificationManager.cancel(6559520)
    }

    override fun onScanComplete(restoreScanResults: RestoreTimeRangePlanner?) {
        // The scanner may call back off the main thread, so the fragment swap is posted to the UI
        // thread. A null result is ignored, and the scanner screen stays.
        runOnUiThread(Runnable {
            if (restoreScanResults != null) {
                contentRestoreScanResults = restoreScanResults
                displayRestoreActionFragment()
            }
        })
    }

    override fun onScanProgress(restoreScanResults: RestoreTimeRangePlanner?) {
        log.debug(LOG_TAG, "onScanProgress: %s", restoreScanResults)
        // Progress is forwarded only while the scanner screen is current; otherwise it is dropped.
        if (restoreFragment is RestoreScannerFragment) {
            (restoreFragment as RestoreScannerFragment).updateFields(restoreScanResults)
        }
    }

    override fun setAllowConnectivityWarnings(allow: Boolean) {
        val intent = getIntent()
        // When launched from a notification, the request is ignored and the base setting is left
        // as it was.
        if (!intent.getBooleanExtra("called_from_notification", false)) {
            super.setAllowConnectivityWarnings(allow)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Every result reaches the permission manager first, whichever fragment is showing.
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults, false)

        if (restoreFragment != null) {
            if (restoreFragment is RestoreFragment) {
                val restoreFragment = restoreFragment as RestoreFragment?
                when (requestCode) {
                    // For request 4, a denial hides the restore action, and the UI refreshes only
                    // when no permission request is still pending.
                    4 -> {
                        if (!PermissionRequestManager.allGranted(grantResults)) {
                            restoreFragment!!.hideRestoreAction()
                        }
                        if (!restoreFragment!!.checkPermissionPending()) {
                            restoreFragment!!.refreshUi()
                        }
                    }

                    // For request 7, a denial clears the pending flag, and the UI always
                    // refreshes; other request codes change nothing here.
                    7 -> {
                        if (!PermissionRequestManager.allGranted(grantResults)) {
                            restoreFragment!!.clearPermissionPending()
                        }
                        restoreFragment!!.refreshUi()
                    }

                    else -> {}
                }
            }
        }
    }

    internal fun hasValidSignature(): Boolean {
        val bundle = getIntent()
        // Null when the extra is missing; the outcome then depends on how matches treats null.
        val cert = bundle.getByteArrayExtra("cert_bytes")
        return mPackageSignatureHelper.matches(cert)
    }

    /**
     * Only records the tap and sends analytics; the restore itself is started elsewhere.
     */
    override fun onRestoreButtonClick(button: Int) {
        mRestoreButtonClicked = true
        analyticsRestore.startRestore()
        analyticsRestore.sendContentRestoreButtonClick()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the transfer is done, any menu item returns to the fragment container. Otherwise
        // action_restore starts restore on a RestoreFragment, and any other item acts as back. It
        // always returns true, so the item is consumed.
        if (restoreActionViewModel != null && restoreActionViewModel!!.contentTransferDone.value!!) {
            fragmentContainer!!.setVisibility(View.VISIBLE)
            restoreNetworkSelectorComposable!!.setVisibility(View.GONE)
            restoreActionViewModel!!.contentTransferDone.setValue(false)
        } else if (item.itemId == R.id.action_restore) {
            if (restoreFragment is RestoreFragment) {
                (restoreFragment as RestoreFragment).startRestore()
            }
        } else {
            superRestoreActivityOnBackPressed()
        }
        return true
    }

    /**
     * A null or false value does nothing; a true value hides onboarding, shows the container and
     * runs the scan flow.
     */
    fun startScanning(backUpEnabled: Boolean?, savedInstanceState: Bundle?) {
        if (backUpEnabled == true) {
            if (restoreOnBoardingComposable != null) {
                restoreOnBoardingComposable!!.setVisibility(View.GONE)
            }
            if (fragmentContainer != null) {
                fragmentContainer!!.setVisibility(View.VISIBLE)
            }
            doRestoreScanning(savedInstanceState)
        }
    }

    /**
     * Hides onboarding and the fragment container, shows the network selector, and moves focus to
     * mAppTitle.
     */
    fun showNetworkSelectionScreen() {
        if (restoreOnBoardingComposable != null) {
            restoreOnBoardingComposable!!.setVisibility(View.GONE)
        }

        if (fragmentContainer != null) {
            fragmentContainer!!.setVisibility(View.GONE)
        }
        if (restoreNetworkSelectorComposable != null) {
            restoreNetworkSelectorComposable!!.setVisibility(View.VISIBLE)
            mAppTitle!!.requestFocus()
        }
    }

    /**
     * These helpers call the base implementations directly, so callers can reach them without the
     * overrides above.
     */
    internal fun superOnDestroy() {
        super.onDestroy()
    }

    internal fun superRestoreActivityOnBackPressed() {
        super.onBackPressed()
    }

    internal fun superRestoreActivityOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    internal fun superRestoreActivityOnResume() {
        super.onResume()
    }

    companion object {
        private const val LOG_TAG = "RestoreActivity"
        /**
         * Intent extra read by doRestoreScanning; when true, the scanner's existing result is used
         * instead of starting a new scan.
         */
        const val INTENT_EXTRAS_KEY_USE_EXISTING_RESTORE_SCAN_RESULTS =
            "use_existing_restore_scan_results"
    }
}
