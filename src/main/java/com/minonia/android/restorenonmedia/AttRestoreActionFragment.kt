package com.minonia.android.restorenonmedia

import com.minonia.android.features.restore.RestoreTimeRangePlanner
import com.minonia.android.features.restore.fragments.RestoreFragment

/**
 * The restore action screen of the non-media restore flow; the activity hands it the scan
 * results it restores from.
 */
class AttRestoreActionFragment : RestoreFragment() {

    fun setContentRestoreScanResults(results: RestoreTimeRangePlanner?) {
        setRestoreManager(results)
    }
}
