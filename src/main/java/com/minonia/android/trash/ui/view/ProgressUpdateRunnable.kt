package com.minonia.android.trash.ui.view

import com.att.personalcloud.R

/**
 * Shows a toast on [fragment] telling whether the files were permanently deleted or restored.
 */
class ProgressUpdateRunnable(@JvmField val permanent: Boolean, @JvmField val fragment: TrashCanFragment) : Runnable {
    override fun run() {

        // Both branches pass 0 as the duration; only the message resource differs.
        if (permanent) {
            fragment.toastFactory.makeToastFromResource(R.string.file_action_permanently_deleted, 0).show()
        } else {
            fragment.toastFactory.makeToastFromResource(R.string.file_action_restored, 0).show()
        }
    }
}
