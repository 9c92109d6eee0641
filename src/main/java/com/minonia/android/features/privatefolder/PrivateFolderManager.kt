/*
 * Starts the Id3 reset-PIN and change-email flows for the stored user and reports their outcome
 * with a toast. Before calling Id3Service, both methods mark the session as not needing auth and
 * the user as inside Id3. They build the Id3User from the stored user UID. They clear the in-Id3
 * flag only when the listener reports success.
 */
package com.minonia.android.features.privatefolder

import android.content.Context
import android.widget.Toast

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.ProgressListener
import com.minonia.android.Id3Service
import com.minonia.android.Id3User
import com.minonia.android.AuthConfig
import com.minonia.android.util.Log
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession
import com.minonia.mockable.android.widget.ToastMaker

class PrivateFolderManager(
    private val log: Log,
    private val id3Service: Id3Service,
    private val toastFactory: ToastMaker,
    private val privateFolderAuthSession: PrivateFolderAuthSession,
    private val authenticationStorage: AuthTokenStorage,
    private val id3Configuration: AuthConfig
) {

    companion object {
        private val TAG = PrivateFolderManager::class.java.simpleName
    }

    /** Result of an Id3 removal (reset PIN) flow. */
    interface RemoveListener : ProgressListener

    /** Result of an Id3 private folder flow (change email). */
    interface FlowCallback : ProgressListener

    fun resetPin(context: Context?) {
        // Both flags are set before id3Service.resetPin, so they are already in place when the
        // flow starts.
        privateFolderAuthSession.setAuthNeeded(false)
        privateFolderAuthSession.setUserInId3(true)
        val userUid = authenticationStorage.getDvUserUid()
        // The user is identified only by the UID from AuthTokenStorage; the second argument is
        // null, as in changeEmail.
        val user = Id3User(userUid, null)
        val id3Listener = object : RemoveListener {
            override fun onSuccess() {
                log.debug(TAG, "Reset Pin success")
                toastFactory.makeToastFromResource(R.string.private_folder_settings_reset_pin_success, Toast.LENGTH_SHORT).show()
                // Only the success path clears the in-Id3 flag; onProgress leaves it set to true.
                privateFolderAuthSession.setUserInId3(false)
            }

            // Receives an Id3 error code and logs it with the reset-PIN tag text.
            override fun onProgress(id3ErrorCode: Int) {
                log.d(TAG, "Reset Pin error $id3ErrorCode")
                handleErrorCodes(id3ErrorCode)
            }

            fun handleErrorCodes(id3ErrorCode: Int) {}
        }
        // The context may be null; it is passed to Id3Service unchanged.
        id3Service.resetPin(id3Configuration, user, context, id3Listener)
    }

    /**
     * Follows the same sequence as resetPin, with its own success message and
     * Id3Service.changeEmail.
     */
    fun changeEmail(context: Context?) {
        privateFolderAuthSession.setAuthNeeded(false)
        privateFolderAuthSession.setUserInId3(true)
        val userUid = authenticationStorage.getDvUserUid()
        val user = Id3User(userUid, null)
        val id3Listener = object : FlowCallback {
            override fun onSuccess() {
                log.debug(TAG, "Change email success")
                toastFactory.makeToastFromResource(R.string.private_folder_settings_change_email_success, Toast.LENGTH_SHORT).show()
                privateFolderAuthSession.setUserInId3(false)
            }

            override fun onProgress(id3ErrorCode: Int) {
                log.d(TAG, "Change email error $id3ErrorCode")
                handleErrorCodes(id3ErrorCode)
            }

            fun handleErrorCodes(id3ErrorCode: Int) {

            }
        }
        id3Service.changeEmail(id3Configuration, user, context, id3Listener)
    }


}
