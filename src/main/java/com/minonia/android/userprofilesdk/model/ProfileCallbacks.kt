package com.minonia.android.userprofilesdk.model

/**
 * Results of the profile writes; a failure carries the service's failure code.
 */
interface ProfileCallbacks {

    interface CreateProfileCallback {
        fun onSuccess()

        fun onFailure(errorCode: Long)
    }

    interface UpdateProfileCallback {
        fun onSuccess()

        fun onFailure(errorCode: Long)
    }
}
