/*
 * Drives the non-media restore screen: initScan starts an initial scan through the inherited
 * scanner manager, displayRestoreScannerFragment shows the scanning view, and
 * displayRestoreActionFragment swaps in the action fragment and hands it the scan results. Both
 * fragments go into the same container, so each replacement removes the one shown before.
 */
package com.minonia.android.restorenonmedia

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.features.restore.RestoreScannerManager
import com.minonia.android.features.restore.activities.RestoreActivity
import javax.inject.Inject

/**
 * This activity implements UI flow for restore non-media content on the device.
 */
class AttNonMediaContentRestoreActivity : RestoreActivity() {

    /**
     * A preference manager
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    public override fun displayRestoreActionFragment() {
        // If a fragment tagged RESTORE_FRAGMENT_TAG is already attached, nothing happens: the
        // preference is left alone and results are not passed again.
        if (supportFragmentManager.findFragmentByTag(RESTORE_FRAGMENT_TAG) == null) {
            preferenceManager.saveBoolean(RESTORE_CONTENT_NOTIF_FLOW_PREF, false)
            setActionBarTitle(getString(R.string.screen_title_content_restore))
            restoreFragment = AttRestoreActionFragment()
            with(supportFragmentManager.beginTransaction()) {
                replace(R.id.restore_fragment_container, restoreFragment!!, RESTORE_FRAGMENT_TAG)
                commit()
            }
            // The fragment was just built as AttRestoreActionFragment, so the cast holds; results
            // go to the held instance after commit, not through fragment arguments.
            var attRestoreActionFragment : AttRestoreActionFragment? = restoreFragment as AttRestoreActionFragment?
            attRestoreActionFragment!!.setContentRestoreScanResults(contentRestoreScanResults)
        }
    }

    /**
     * This method displays restore scanning view fragment
     */
    override fun displayRestoreScannerFragment() {
        setActionBarTitle(getString(R.string.screen_title_content_restore))
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Added with no tag, so the check in displayRestoreActionFragment never matches it and the
        // action fragment replaces it.
        fragmentTransaction.replace(
            R.id.restore_fragment_container,
            AttRestoreScannerFragment(),
            null
        )
        fragmentTransaction.commit()
    }

    /**
     * This method initiates content restore scan
     */
    override fun initScan() {
        mRestoreScannerManager.startScan(this, RestoreScannerManager.MODE_SCAN.SCAN_INITIAL)
    }

    companion object {

        private const val RESTORE_FRAGMENT_TAG = "RESTORE_FRAGMENT_TAG"
        private const val RESTORE_CONTENT_NOTIF_FLOW_PREF = "RESTORE_CONTENT_NOTIFICATION_FLOW"
    }
}
