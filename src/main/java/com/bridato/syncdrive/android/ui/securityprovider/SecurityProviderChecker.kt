/*
 * Installs or updates the platform security provider through Google Play services, and shows a
 * Play services error dialog when that fails. installProvider returns true only when
 * installIfNeeded completes without throwing. Each of the two caught failures is logged and ends
 * in false. A repairable failure opens a dialog fragment whose CancelListener calls
 * showErrorDialog again, so the dialog reappears each time it is cancelled. An unavailable failure
 * gets a non-cancelable dialog.
 */
package com.bridato.syncdrive.android.ui.securityprovider

import android.app.Dialog
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

class SecurityProviderChecker(
    private val googleApiAvailability: GoogleApiAvailability,
    private val dialogFactory: DialogFactory,
    private val log: Logger2
) {

    fun installProvider(activity: NabSplashLogoActivity): Boolean {
        try {
            ProviderInstaller.installIfNeeded(activity)
            return true
        } catch (e: GooglePlayServicesRepairableException) {
            log.logError(TAG, "GooglePlayServicesRepairableException", e)
            showErrorDialog(activity, e.connectionStatusCode)
        } catch (e: GooglePlayServicesNotAvailableException) {
            log.logError(TAG, "GooglePlayServicesNotAvailableException", e)
            val errorCode = e.errorCode
            // getErrorDialog can return null, and then no dialog is shown but false is still
            // returned; 1 is the request code given to Play services.
            googleApiAvailability.getErrorDialog(activity, errorCode, 1)?.let {
                    it.setCancelable(false)
                    it.setOwnerActivity(activity)
                    dialogFactory.postDismissOnUiThread(activity, it)
            }
        }
        return false
    }

    fun showErrorDialog(activity: NabSplashLogoActivity, errorCode: Int) {
        googleApiAvailability.showErrorDialogFragment(activity, errorCode,
                googleApiAvailability.isGooglePlayServicesAvailable(activity),
                CancelListener(this, activity, errorCode))
    }

    companion object {
        const val TAG = "SecurityProviderChecker"
    }
}
