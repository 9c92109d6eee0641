package com.bridato.syncdrive.android.ui.securityprovider

import android.content.DialogInterface
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity

/**
 * Shows the Google Play services error dialog again when it is cancelled.
 */
class CancelListener(
    val checker: SecurityProviderChecker,
    val activity: NabSplashLogoActivity,
    val errorCode: Int,
) : DialogInterface.OnCancelListener {
    /**
     * Cancelling shows the same error dialog again, so the user can only leave it by resolving the
     * error.
     */
    override fun onCancel(dialog: DialogInterface) {
        checker.showErrorDialog(activity, errorCode)
    }
}
