package com.minonia.android.search.glue

import com.minonia.android.features.logout.LogoutClearable
import com.minonia.android.tagging.spm.model.TaggingSettingsModel

/**
 * Clear tagging user data on logout.
 *
 * Settings are reloaded afterwards.
 *
 * @property optInModel Access to tagging preferences.
 */
public class LogoutOptInCleaner(private val optInModel: TaggingSettingsModel) : LogoutClearable {

  /**
   * Preferences are cleared before the reload, so the reloaded settings come from an empty store.
   */
  override fun clear() {
    optInModel.clearPreferences()
    optInModel.loadSettings()
  }
}
