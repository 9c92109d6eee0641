/*
 * Handles deep links for the content clean-up screen. intercept returns true only when the
 * "contentCleanUpEnabled" feature is on, the device is not a tablet and the path starts with
 * "Contentcleanup". When all three hold, it starts the clean-up screen's intent and passes the
 * path along with it.
 */
package com.minonia.android.features.contentcleanup.deeplink

import android.content.Context
import android.net.Uri
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.contentcleanup.ContentCleanUp
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

class ContentCleanUpDeepLinkPolicy(
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    @Suppress("UNUSED_PARAMETER") contentCleanUp: ContentCleanUp,
    private val activityLauncher: ActivityLauncher,
    private val apiConfigManager: SncConfigManager,
    intentFactory: IntentFactory,
    uriHelper: DeepLinkResolver,
    context: Context,
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    override fun intercept(url: Uri, options: Map<String?, *>): Boolean {
        val path = extractPath(url)
        // The prefix check ignores case, so a path like "contentcleanup/x" matches. Because the
        // checks are joined with &&, the device and path checks run only when the feature is
        // enabled.
        return (
            featureManagerProvider.get().isFeatureEnabled("contentCleanUpEnabled") &&
                !apiConfigManager.isTablet &&
                path.startsWith("Contentcleanup", true)
            )
            .also {
                when {
                    it -> {
                        startIntent(
                            activityLauncher.createIntentForDeepLink(
                                context,
                                "more_content_cleanup",
                            ).apply {
                                // The extracted path goes to the target screen under the
                                // "deepLinkUrl" extra.
                                putExtra("deepLinkUrl", path)
                            },
                        )
                    }

                    else -> {
                        activityLauncher.createIntentForAppLaunch(context)
                    }
                }
            }
    }
}
