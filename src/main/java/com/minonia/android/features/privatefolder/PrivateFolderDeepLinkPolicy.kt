/*
 * Routes private-folder deep links. intercept claims a link only when the private_folder feature
 * is enabled, the private_folder_deep_link_enabled resource is true, and the extracted path starts
 * with securefolder, ignoring case. A claimed link launches the private-folder intent from
 * ActivityLauncher, with the extracted path, not the full URI, attached as deepLinkUrl.
 */
package com.minonia.android.features.privatefolder

import android.content.Context
import android.net.Uri
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory

class PrivateFolderDeepLinkPolicy(
    private val featureManager: FeatureConfig,
    private val activityLauncher: ActivityLauncher,
    intentFactory: IntentFactory,
    uriHelper: DeepLinkResolver,
    context: Context,
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    /**
     * The && chain short-circuits in order, so the resource flag and the path are checked only
     * when the feature is enabled. The returned flag reports whether the link was claimed.
     */
    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        val result: Boolean
        with(extractPath(url)) {
            result = featureManager.isFeatureEnabled(PRIVATE_FOLDER)
                    && context.resources.getBoolean(R.bool.private_folder_deep_link_enabled)
                    && startsWith("securefolder", true)
            if (result) {
                startIntent(activityLauncher.createIntentForDeepLink(context, PRIVATE_FOLDER).apply {
                    putExtra("deepLinkUrl", this@with)
                })
            }
        }
        return result
    }

    companion object {
        private const val PRIVATE_FOLDER = "private_folder"
    }
}
