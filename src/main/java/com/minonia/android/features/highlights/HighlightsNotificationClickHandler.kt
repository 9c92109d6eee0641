/*
 * Handles notification actions by calling the listener's onShow for actions 7415042 and 7415298;
 * every other action, and the intent itself, is ignored.
 */
package com.minonia.android.features.highlights

import android.content.Context
import android.content.Intent
import com.minonia.android.features.notifier.NotifierListener
import com.minonia.android.notification.NotificationActionService

class HighlightsNotificationClickHandler(context: Context, private val listener: NotifierListener) :
    NotificationActionService(context) {

    override fun onAction(action: Int, intent: Intent?) {
        when (action) {
            7415042,
            7415298 -> {
                listener.onShow()
            }
        }
    }
}
