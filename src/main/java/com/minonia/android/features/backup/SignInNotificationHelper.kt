/*
 * Posts a sign-in notification at most once per configured interval. The last post time is kept in
 * preferences under sign_in_shown_time, and the interval in hours comes from an integer resource.
 * A post happens only when the interval has passed and the config manager is not initialized, and
 * only then is the stored time updated.
 */
package com.minonia.android.features.backup

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.mockable.java.lang.MockableObject
import java.util.concurrent.TimeUnit

class SignInNotificationHelper (
    private val notificationManager: NotificationManager,
    private val apiConfigManager: SncConfigManager,
    private val systemUtils: MockableObject,
    private val preferencesEndPoint: PreferencesApi,
    private val resources: Resources,
    private val log: Logger2,
){
        fun showSignInNotificationIfDue() {
            // A missing entry reads as 0, so the first check measures from the epoch and is
            // normally due.
            val lastNotificationDate = preferencesEndPoint.getLong2(0, "sign_in_shown_time")
            val signInNotificationInterval = resources.getInteger(R.integer.sign_in_notification_intervals_in_hours).toLong()
            // Example: a 24-hour interval is 86,400,000 ms. If the notification was last shown at
            // 1,000,000 and now is 90,000,000, then 89,000,000 ms have passed, which is more, so
            // it is due.
            if (TimeUnit.HOURS.toMillis(signInNotificationInterval) < (systemUtils.currentTimeMillis() - lastNotificationDate)) {
                log.d(SignInNotificationHelper::class.java.simpleName, "SignIn notification interval exceeded")
                if (!apiConfigManager.isInitialized()) {
                    preferencesEndPoint.putLong(systemUtils.currentTimeMillis(), "sign_in_shown_time")
                    notificationManager.postNotification(7471616, *arrayOfNulls<Any>(0))
                }
            } else {
                log.d(SignInNotificationHelper::class.java.simpleName, "SignIn notification interval not exceeded")
            }
    }
}
