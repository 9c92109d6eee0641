/*
 * Receives the result of the Id3 registration started by PrivateFolderAuthorizationManager. Errors
 * go to onAuthorizationResult with source 1, which equals CALL_FROM_REGISTRATION. Success records
 * the registration, shows a toast, ends the flow and reports the setup events.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.ProgressListener

class PrivateFolderRegistrationListener(
    private val manager: PrivateFolderAuthorizationManager,
    private val context: Context
) : ProgressListener {
    override fun onProgress(errorCode: Int) {
        manager.log.debug(PrivateFolderAuthorizationManager.TAG, "Registration error $errorCode")
        manager.onAuthorizationResult(errorCode, 1)
    }

    override fun onSuccess() {
        manager.log.debug(PrivateFolderAuthorizationManager.TAG, "Registration success")
        manager.authSession.setUserInId3(false)
        manager.preferenceManager.saveBoolean(PrivateFolderAuthorizationManager.IS_REGISTERED_TO_ID3, true)
        val successText: String = context.getString(R.string.private_folder_pin_setup_toast)
        manager.toastFactory.makeToastFromText(1, successText).show()
        manager.clearContext()
        manager.authorizationCallback.onComplete()
        // The setup-completed flag is stored before tagEvents, which sends it only if the entry
        // flag is also set, then clears every flag.
        manager.dropOffRateAnalytics.addPrivateFolderSetupCompletedTag()
        manager.dropOffRateAnalytics.tagEvents()
    }
}
