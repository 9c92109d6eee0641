package com.minonia.android.userprofilesdk

/**
 * The user profile SDK as screens call it before they open the profile editor.
 */
interface UserProfileSdk {
    fun prepareEditProfile()
}
