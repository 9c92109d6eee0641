package com.minonia.android.features.notifier

import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger

/**
 * The family share screen's notifications: the ones posted for the shared folder are cancelled when
 * the screen opens, since it shows the folder itself, and it is told when the members' profiles
 * are loaded.
 */
class FamilyShareNotifier(
    private val notificationManager: NotificationManager,
    private val log: Logger
) : Notifier {

    override fun cancelNotifications() {
        log.d(TAG, "cancelNotifications")
        notificationManager.cancelByTag(SHARED_FOLDER_TAG)
    }

    override fun notifyProfilesLoaded() {
        log.d(TAG, "notifyProfilesLoaded")
    }

    private companion object {
        const val TAG = "FamilyShareNotifier"

        /** The shared folder's notifications are posted under its deep link path. */
        const val SHARED_FOLDER_TAG = "shared_folder"
    }
}
