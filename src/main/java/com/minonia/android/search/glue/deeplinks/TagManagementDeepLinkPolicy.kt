package com.minonia.android.search.glue.deeplinks

import android.content.Context
import android.net.Uri
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity
import com.minonia.mockable.android.content.IntentFactory

/**
 * Define a DeepLinkPolicy for Tag Management.
 *
 * @property searchManager Source of truth for Search status.
 * @property intentFactory Return [Intent] values for [BaseDeepLinkPolicy.startIntent].
 * @property context Activity context for [BaseDeepLinkPolicy.startIntent].
 * @property uriHelper Search Deep Links.
 */
public class TagManagementDeepLinkPolicy(
  private val searchManager: SearchMenuController,
  intentFactory: IntentFactory,
  context: Context,
  uriHelper: DeepLinkResolver,
  private val activityLauncher: ActivityLauncher,
  private val featureManager: BaseFeatureConfig,
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

  override fun intercept(url: Uri, options: Map<String, Any?>): Boolean {
    val uriPath = extractPath(url)
    // Handled only when search is enabled and the path contains "settings/tag_management".
    if (searchManager.isSearchEnabled() &&
      uriPath.contains("settings/tag_management", false)) {
      // The "settings_ux_refresh" flag routes to the refreshed settings screen at the same path.
      if (featureManager.isFeatureEnabled("settings_ux_refresh")) {
        startIntent(activityLauncher.createIntentForSettings(context, "settings/tag_management"))
      } else {
        launchActivity(SettingTaggingActivity::class.java)
      }
      return true
    }
    return false
  }
}
