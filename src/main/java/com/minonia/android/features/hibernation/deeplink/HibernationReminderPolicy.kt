/*
 * Routes deep links to the hibernation reminder screen: intercept checks the URL's extracted path
 * for "hibernationreminder", launches HibernationReminderActivity through the base policy when it
 * is found, and returns true so the link counts as handled.
 */
package com.minonia.android.features.hibernation.deeplink

import android.content.Context
import android.net.Uri
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.features.hibernation.HibernationReminderActivity
import com.minonia.mockable.android.content.IntentFactory

class HibernationReminderPolicy(
    intentFactory: IntentFactory,
    context: Context,
    deepLinkResolver: DeepLinkResolver
) : BaseDeepLinkPolicy(intentFactory, context, deepLinkResolver) {

    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        var result = false
        val segments = extractPath(url)
        // Any other path leaves result false and launches nothing; the options map is never read.
        if (segments.contains("hibernationreminder")) {
            launchActivity(HibernationReminderActivity::class.java)
            result = true
        }
        return result
    }
}
