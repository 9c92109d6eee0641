/*
 * Shared base for deep-link policies: it keeps the injected factory, context and resolver, reduces
 * a Uri to the resolver's path, and starts activities through the held context.
 */
package com.minonia.android.features.deeplinks.polices

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor
import com.minonia.mockable.android.content.IntentFactory

abstract class BaseDeepLinkPolicy(
    val intentFactory: IntentFactory,
    val context: Context,
    val uriHelper: DeepLinkResolver
) :
    DeepLinkInterceptor {

    fun extractPath(uri: Uri): String = uriHelper.getPath(uri.toString())

    fun startIntent(intent: Intent?) {
        intent?.apply {
            // Assignment replaces any flags already set; NEW_TASK lets the held context start an
            // activity even when it is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun launchActivity(activityClass: Class<*>) {
        startIntent(Intent(context, activityClass))
    }
}
