/*
 * Sends deep links to BottomBarActivity when their path starts with any configured prefix, passing
 * one fixed navigation route. A Factory builds instances from a route and its prefixes.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

class RoutePrefixDeepLinkPolicy(
    private val log: Logger2,
    intentFactory: IntentFactory,
    context: Context,
    uriHelper: DeepLinkResolver,
    private val navigationRoute: String,
    private vararg val routes: String,
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    /**
     * Callers supply only the route and prefixes; the implementation provides the remaining
     * constructor arguments.
     */
    interface Factory {
        fun create(navigationRoute: String, vararg routes: String): RoutePrefixDeepLinkPolicy
    }

    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        val routesText = routes.contentToString()
        val text = "$routesText:$navigationRoute"
        val path = extractPath(uri = url)
        log.b("g", "process($path, $options) for $text", *arrayOfNulls(0))
        // Prefixes are tried in the given order and the first match wins, so a shorter prefix
        // listed earlier catches paths meant for a longer one. With no prefixes, the loop does
        // nothing and false is returned.
        for (data in routes) {
            if (path.startsWith(prefix = data, ignoreCase = true)) {
                val intent = Intent(context, BottomBarActivity::class.java)
                // NEW_TASK lets a non-activity context start the screen; SINGLE_TOP reuses a top
                // instance.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("extraRoute", navigationRoute)
                // The matched prefix is passed on, not the full path. With prefixes photos and
                // videos and the path videos/all, deepLinkUrl is videos.
                intent.putExtra("deepLinkUrl", data)
                startIntent(intent = intent)
                log.b("g", "process() true for $text")
                return true
            }
        }

        log.b("g", "process() false for $text")
        return false
    }
}
