/*
 * Derives the search and tagging menu states from the "tagging", "unifiedSearch" and
 * "decoupledTagging" feature flags, combined with the tagging helper's supported, enabled and
 * opted-in states. These states decide when to open the opt-in flow, refresh the most-used tags or
 * launch the tagging activity. Each check reads a fresh FeatureConfig from the provider, so a flag
 * change takes effect on the next call.
 */
package com.minonia.android.search.glue

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuSupplier
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.search.ui.manager.MostUsedTagsHandler
import com.minonia.android.tagging.spm.TaggingSpmHelper
import javax.inject.Provider

/**
 * Adapter implementing both [SearchMenuController] and [FeatureGate]
 * on top of the tagging opt-in state and the feature flags.
 */
public class SearchTaggingManager(
  private val optInManager: TaggingSpmHelper,
  private val featureManagerProvider: Provider<FeatureConfig>,
  private val mostUsedTagsHandler: MostUsedTagsHandler
) : SearchMenuController, FeatureGate {

  /**
   * True only when the "tagging" flag is on and the helper reports tagging as supported.
   * isAvailable and canShowSearch build on this result.
   */
  override fun isSearchEnabled(): Boolean {
    return featureManagerProvider.get().isFeatureEnabled("tagging")
        && optInManager.isSupported
  }

  override fun isEnabled(): Boolean = true

  override fun attachSearchMenu(activity: MainMenuActivity,
                                mainMenuSupplier: MainMenuSupplier) {
    val featureConfig = featureManagerProvider.get()
    if (featureConfig.isFeatureEnabled("tagging")) {
      optInManager.openOptIn(activity, mainMenuSupplier)
    }
  }

  override fun isAvailable(): Boolean {
    val featureConfig = featureManagerProvider.get()
    return (featureConfig.isFeatureEnabled("tagging")
        && isSearchEnabled())
  }

  /**
   * Requires "unifiedSearch", "tagging" and isSearchEnabled all to hold. With "tagging" off the
   * result is false, whatever "unifiedSearch" says.
   */
  override fun canShowSearch(): Boolean {
    val featureConfig = featureManagerProvider.get()
    return featureConfig.isFeatureEnabled("unifiedSearch") &&
  featureConfig.isFeatureEnabled("tagging")
        && isSearchEnabled()
  }

  override fun isSearchExpanded(): Boolean {
    return (featureManagerProvider.get().isFeatureEnabled("tagging")
        && optInManager.isEnabled)
  }

  /**
   * Refreshes the most-used tags when "decoupledTagging" is on or search is expanded. When both
   * are false, nothing happens.
   */
  override fun collapseSearch() {
    if (featureManagerProvider.get().isFeatureEnabled("decoupledTagging") ||
        isSearchExpanded()) {
      mostUsedTagsHandler.requestUpdate()
    }
  }

  /**
   * The search menu shows the most used tags; they are refreshed while tagging is on and the user
   * has it enabled.
   */
  override fun updateSearchState() {
    if (isSearchExpanded()) {
      mostUsedTagsHandler.requestUpdate()
    }
  }

  override fun openForResult(activity: Activity?, requestCode: Int) {
    if (activity == null) {
      return
    }
    val intent = createIntent(activity)
    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity to the top and
    // closes the activities above it, instead of stacking a new copy.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    // The result comes back with the request code passed in.
    activity.startActivityForResult(intent, requestCode)
  }

  override fun hasSearchFocus(): Boolean {
    return featureManagerProvider.get().isFeatureEnabled("decoupledTagging")
        && optInManager.isOptedIn
  }

  override fun createIntent(context: Context?): Intent {
    // The non-null assertion throws on a null context. openForResult only reaches this call with a
    // non-null activity.
    return optInManager.createIntent(context!!)
  }
}
