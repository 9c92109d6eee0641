/*
 * Handles device-folder deep links: with the scanPathFolderBackup feature enabled and a URL path
 * containing backupsettings/devicefolders, it builds an intent through ActivityLauncher, attaches
 * the path, starts it and returns true.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath

import android.content.Context
import android.net.Uri
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory

class DeviceFoldersDeepLinkPolicy(
    private val cloudAppFeatureManager: FeatureConfig,
    private val activityLauncher: ActivityLauncher,
    intentFactory: IntentFactory,
    uriHelper: DeepLinkResolver,
    context: Context) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        val path = extractPath(url)
        // The match is a case-insensitive substring test; every other case returns false without
        // starting anything.
        return if (cloudAppFeatureManager.isFeatureEnabled("scanPathFolderBackup")
            && path.contains("backupsettings/devicefolders", ignoreCase = true)) {
            val intent = activityLauncher.createIntentForDeviceFolderDeepLink(
                context,
                "backupsettings/devicefolders"
            )
            intent.apply {
                // The intent is built from the fixed segment, while the full extracted path
                // travels with it here.
                putExtra("deepLinkUrl", path)
            }
            startIntent(intent)
            true
        } else { false }
    }
}
