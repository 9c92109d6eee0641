/*
 * Draws one settings row by passing the given models and click callback to
 * SettingsItemViewComposable, along with the ResourceFormatter supplied at construction. Every row
 * drawn through one instance therefore shares that formatter.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsItemViewComposable
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

class SettingsIndexViewCapability(private val placeholderHelper: ResourceFormatter) {

  /**
   * This method adds no logic, and whatever invokes onClickEventHandler must supply the Activity
   * it needs.
   */
  @Composable
  fun ContentView(
    settingIndexModel: SettingsIndexModel,
    navigationModel: CapabilityLayout,
    onClickEventHandler: (Activity) -> Unit,
  ) {
    // Arguments are positional, so their order must match the parameters of SettingsItemViewComposable.
    SettingsItemViewComposable(
      navigationModel,
      settingIndexModel,
      placeholderHelper,
      onClickEventHandler
    )
  }
}
