package com.bridato.syncdrive.android.ui.util

import android.app.Activity

/**
 * Shows the warning that comes before sharing; the callback runs only when the user confirms it.
 */
interface ShareErrorDialogHelper {
    fun show(activity: Activity, callback: WarningDialogCallback)
}
