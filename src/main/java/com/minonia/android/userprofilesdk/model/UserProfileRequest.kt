package com.minonia.android.userprofilesdk.model

/**
 * The names a profile create or update request sends.
 */
class UserProfileRequest {
    var firstName: String = ""
    var lastName: String = ""

    /** Starts the request with empty names. */
    fun init() {
        firstName = ""
        lastName = ""
    }
}
