/*
 * Handles deep links whose path begins with the people-gallery prefix by starting
 * BottomBarActivity. When search is enabled, the activity is told to open the people sub-screen of
 * the photos route. Otherwise it is sent to the home route. Any other path gets a false return.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

class PeopleDeepLinkPolicy(
    private val log: Logger2,
    intentFactory: IntentFactory,
    context: Context,
    uriHelper: DeepLinkResolver,
    photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper,
    private val searchManager: SearchMenuController,
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    /**
     * Built once at construction from the helper, so the people route stays fixed for the life of
     * the policy.
     */
    private val peopleRoute = PhotosAndVideosCapabilityHelper.buildPhotosRoute(photosAndVideosCapabilityHelper, "sub_screen_people")

    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        // text appears only in the log messages.
        val text = "$PEOPLE_BASE_DEEP_LINK:$peopleRoute"
        val path = extractPath(uri = url)

        log.b("j", "process($path, $options) for $text", *arrayOfNulls(0))
        // The prefix match ignores case. Gallery/Albums/People/123 matches, while gallery/albums
        // does not.
        if (path.startsWith(prefix = PEOPLE_BASE_DEEP_LINK, ignoreCase = true)) {
            val intent = Intent(context, BottomBarActivity::class.java)
            // Both branches set the same flags and differ only in the route and deep-link extras.
            // The activity falls back to home when search is disabled.
            if (searchManager.isSearchEnabled()) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("extraRoute", peopleRoute)
                intent.putExtra("deepLinkUrl", PEOPLE_BASE_DEEP_LINK)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("extraRoute", HOME_ROUTE)
                intent.putExtra("deepLinkUrl", HOME_DEEP_LINK)
            }
            startIntent(intent = intent)
            log.b("j", "process() true for $text")
            return true
        }

        log.b("j", "process() false for $text")
        return false
    }

    companion object {
        internal const val PEOPLE_BASE_DEEP_LINK = "gallery/albums/people"
        private const val HOME_ROUTE = "home"
        private const val HOME_DEEP_LINK = "home"
    }
}
