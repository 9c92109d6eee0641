/*
 * Builds the broadcast PendingIntents for a stories notification, plus a plain Intent whose action
 * is the app's package name prefixed to a story-completion suffix. All three PendingIntents share
 * one request code and FLAG_IMMUTABLE, so they can only be told apart by the component and action
 * of the Intent inside them.
 */
package com.minonia.android.features.stories

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.minonia.android.features.flashbacks.FlashbackRegenerateBroadcast
import com.minonia.android.features.stories.notification.StoriesNotificationBroadCast
import com.minonia.android.util.AppInfo
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory

public class StoriesIntentFactory(
    private val context: Context,
    private val intentFactory: IntentFactory,
    private val packageNameHelper: AppInfo,
    private val pendingIntentFactory: AppWrapper
) : StoriesNotificationIntents {
    /**
     * The open action sends a broadcast to the flashback regeneration receiver rather than
     * starting a screen.
     */
    override fun getOpenPendingIntent(): PendingIntent = pendingIntentFactory.getBroadcast(
            context,
            234324243,
            Intent(
                context,
                FlashbackRegenerateBroadcast::class.java
            ),
            PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * This has the same receiver and request code as the snooze intent, but no action, so Android
     * keeps it as a separate PendingIntent.
     */
    override fun getDismissPendingIntent(): PendingIntent? = pendingIntentFactory.getBroadcast(
            context,
            234324243,
            Intent(
                context,
                StoriesNotificationBroadCast::class.java
            ),
            PendingIntent.FLAG_IMMUTABLE
        )

    override fun getSnoozePendingIntent(): PendingIntent? = pendingIntentFactory.getBroadcast(
            context,
            234324243,
            Intent(
                context,
                StoriesNotificationBroadCast::class.java
            ).apply {
                // This action is the only thing that separates snooze from dismiss, both for
                // PendingIntent identity and for the receiver.
                action = "intent.action.TAG_ENHANCED_STORIES"
            },
            PendingIntent.FLAG_IMMUTABLE
        )

    override fun getIntent(): Intent = intentFactory.createIntent(packageNameHelper.prefixWithPackageName(".INTENT_ACTION_STORY_COMPLETION"), false)
}
