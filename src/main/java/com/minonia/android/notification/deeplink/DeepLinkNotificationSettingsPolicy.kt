/*
 * Deep link policy that opens the system notification settings page for this app. It does so
 * whenever the link path contains "settings/notifications". It returns true when it starts the
 * settings screen and false otherwise.
 */
package com.minonia.android.notification.deeplink

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory

/**
 * Deep link policy that can route app deep link to the app's notification settings page.
 */
class DeepLinkNotificationSettingsPolicy(
        intentFactory: IntentFactory,
        context: Context,
        deepLinkResolver: DeepLinkResolver
) : BaseDeepLinkPolicy(intentFactory, context, deepLinkResolver) {

    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        val deepLink = extractPath(url)
        // The match is by substring, so a path such as "a/settings/notifications/b" also matches.
        return if (deepLink.contains(SETTINGS_NOTIFICATION_ENDPOINT)) {
            val intent = intentFactory.createIntent(Settings.ACTION_APP_NOTIFICATION_SETTINGS, true)
            // EXTRA_APP_PACKAGE selects whose settings page opens; here it is this app's own
            // package.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            startIntent(intent)
            true
        } else {
            false
        }
    }

    companion object {
        private const val SETTINGS_NOTIFICATION_ENDPOINT = "settings/notifications"
    }
}
