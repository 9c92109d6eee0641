package com.minonia.android.userprofilesdk

/**
 * Tells the user about a profile result outside the profile screen.
 */
interface ProfileNotifier {
    fun showNotification(title: String, message: String)
}
