package com.minonia.android.features.notifier

/**
 * The family share screen's notifications: told when the members' profiles are loaded, and asked
 * to cancel what it has shown.
 */
interface Notifier {
    fun cancelNotifications()

    fun notifyProfilesLoaded()
}
