package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel

class SettingLogoCopyrightCapability(private val clientLoggingHelper: DiagnosticLogsHelper) :
  SettingsCapabilityDefault() {
  override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier("logo_copyright")

  private val model by
    lazy { SettingsIndexModel(false, "logo_copyright", 0, false, 0, 0, 0, null, R.dimen.standard_24dp) }

  private val navigationModel by
    lazy {
      // titleResId is 0 and ShowLogoCopyrightComposable never reads it, while dimension carries a
      // string resource id that the composable resolves with stringResource.
      CapabilityLayout(
        iconResId = R.drawable.asset_setting_powered,
        titleResId = 0,
        dimension = R.string.settings_powered_by,
      )
    }

  /**
   * Unlike the lazy models, this is evaluated at construction, so getSettingsIndex returns the
   * same group on every call.
   */
  private val viewState = SettingsMoreCapabilities.getLogo()

  override fun getSettingsIndex(): SettingsGroupIdentifier {
    return viewState
  }

  @Composable
  override fun ContentView() {
    ShowLogoCopyrightComposable(
      navigationModel = navigationModel,
      settingIndexModel = model,
      onClickEventHandler = ::enableClientLogging,
    )
  }

  /**
   * Reached on each logo tap via the function reference passed in ContentView, and it keeps no
   * state of its own.
   */
  fun enableClientLogging() {
    clientLoggingHelper.handleDiagnosticTap()
  }
}
