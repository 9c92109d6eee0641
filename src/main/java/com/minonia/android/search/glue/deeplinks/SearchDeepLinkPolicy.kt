package com.minonia.android.search.glue.deeplinks

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.att.personalcloud.R
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.features.search.SearchIntentFactory
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.search.api.external.commands.DeeplinkSearchCommand
import com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity
import com.minonia.mockable.android.content.IntentFactory

/**
 * Define a DeepLinkPolicy for Home Screen Search shortcuts.
 *
 * @property searchManager Source of truth for Search status.
 * @property resources Access to branded content and feature flags
 * @property searchIntentFactory Creates the search result intent when the explore tab is disabled.
 * @property intentFactory Return [Intent] values for [BaseDeepLinkPolicy.startIntent].
 * @property context Activity context for [BaseDeepLinkPolicy.startIntent].
 * @property uriHelper Search Deep Links.
 */
public class SearchDeepLinkPolicy(
  private val searchManager: SearchMenuController,
  private val resources: Resources,
  private val searchIntentFactory: SearchIntentFactory,
  intentFactory: IntentFactory,
  context: Context,
  uriHelper: DeepLinkResolver
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

  override fun intercept(url: Uri, options: Map<String, Any?>): Boolean {
    val uriPath = extractPath(url)

    // Other paths are left to other policies by returning false.
    if (!uriPath.contains("gallery/albums/searchresults", false)) {
      return false
    } else if (!searchManager.isSearchExpanded()) {
      launchActivity(SettingTaggingActivity::class.java)
    } else {
      // Without a "term" parameter the link is not handled.
      val terms = url.getQueryParameter("term") ?: return false
      val intent: Intent
      // The "explore_tab" resource picks the bottom bar route over the plain search result screen.
      val useNavV2 = resources.getBoolean(R.bool.explore_tab)
      if (useNavV2) {

        @Suppress("NestedBlockDepth")
        intent = Intent(context, BottomBarActivity::class.java)
            .apply {
              // A new task is needed because the context may not be an activity; single top reuses
              // an existing bottom bar.
              flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                  Intent.FLAG_ACTIVITY_SINGLE_TOP
              val component = when {
                // A blank term opens explore without a query; for example "cats" gives
                // "explore?term=cats". The term is encoded before it is put into the route.
                terms.isBlank() -> "explore"
                else -> "explore?term=${Uri.encode(terms)}"
              }
              putExtra(
                "extraRoute",
                component
              )
            }
      } else {
        val cmd = DeeplinkSearchCommand(terms)
        intent = searchIntentFactory.createSearchResultIntent("home screen", cmd)
      }
      startIntent(intent)
    }
    return true
  }
}
