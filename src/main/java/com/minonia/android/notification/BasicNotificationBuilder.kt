/*
 * Adds a helper that prepares and posts a basic notification: it sets the builder's priority,
 * applies an optional title override from a Bundle, then hands the builder to the push
 * notification helper for posting.
 */
package com.minonia.android.notification

import android.content.Context
import android.os.Bundle
import com.minonia.android.notification.buildservice.NotificationBuilder
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

/** Builds basic push notifications. */
abstract class BasicNotificationBuilder(
        context: Context,
        intentFactory: IntentFactory,
        pendingIntentFactory: AppWrapper,
        build: SdkVersion,
        val log: Logger2,
        private val pushNotificationBuildHelper: NotificationIntentFactory
) : UploadProgressNotificationBuilder(context, intentFactory, pendingIntentFactory, build) {

    fun createBasicNotification(
            id: Int,
            builder: NotificationBuilder,
            contentAction: Int,
            contentTxt: CharSequence,
            vararg extra: Any?
    ) {
        val extras = arrayOfNulls<Any?>(0)
        log.debug("com.minonia.android.notification.e", "createBasicNotification", extras)

        builder.setPriority(id)

        var data: Bundle? = null
        // Only the second vararg is inspected. With extra = (x, bundle), data is that bundle;
        // fewer than two values, or a second value that is not a Bundle, leave data null.
        if (extra.size > 1 && extra[1] is Bundle) {
            data = extra[1] as Bundle
        }

        // If override is included, apply title override
        if (data != null) {
            val titleOverride = data.getString("ll_title")
            // If there is a title override set, apply that
            if (titleOverride != null) {
                builder.setContentTitle(titleOverride)
            }
        }

        // data may be null here, and the final argument is always null.
        pushNotificationBuildHelper.postNotification(this, builder, contentAction, contentTxt,
                data, null)
    }
}
