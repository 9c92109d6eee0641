/*
 * Supplies the broadcast PendingIntent that delivers to AppLaunchNotificationReceiver.
 */
package com.minonia.android.notification.applaunch

import android.app.PendingIntent
import android.content.Context
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory

/**
 * Pending intent provider used to provide app launch notification pending intent
 */
class AppLaunchPendingIntentProvider(
    private val context: Context,
    private val intentFactory: IntentFactory,
    private val pendingIntentFactory: AppWrapper
) : AppLaunchIntentProvider {

    override fun getPendingIntent(): PendingIntent {
        val intent = intentFactory.createIntent(context, AppLaunchNotificationReceiver::class.java)
        return pendingIntentFactory.getBroadcast(
            context,
            234324243,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }
}
