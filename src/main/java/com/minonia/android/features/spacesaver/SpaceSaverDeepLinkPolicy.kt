/*
 * Decides whether a deep link is consumed here. intercept returns true after starting the screen,
 * and false when it leaves the link unhandled.
 */
package com.minonia.android.features.spacesaver

import android.content.Context
import android.net.Uri
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory

/**
 * Opens the space saver screen for spacesaver deep links.
 */
class SpaceSaverDeepLinkPolicy(
    private val featureManager: FeatureConfig,
    private val activityLauncher: ActivityLauncher,
    intentFactory: IntentFactory,
    uriHelper: DeepLinkResolver,
    context: Context
): BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    override fun intercept(url: Uri, options: Map<String, Any?>): Boolean {
        val path = extractPath(url)
        // The feature flag is checked first, and a disabled flag rejects every link. The prefix
        // check ignores case, so a path such as SpaceSaver/settings matches.
        if (featureManager.isSpaceSaverEnabled() && path.startsWith("spacesaver", ignoreCase = true)) {
            val showSpaceSaverIntent = activityLauncher.createIntentForDeepLink(context, "more_space_saver")
            // The whole extracted path, not just its prefix, is passed along as the deepLinkUrl
            // extra.
            showSpaceSaverIntent.putExtra("deepLinkUrl", path)
            startIntent(showSpaceSaverIntent)
            return true
        }
        return false
    }
}
