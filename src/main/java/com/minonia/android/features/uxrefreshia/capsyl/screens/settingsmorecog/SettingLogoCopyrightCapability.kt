package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.content.res.Resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingIndexModel

class SettingLogoCopyrightCapability(
    private val navigationModel: CapabilityLayout,
    private val fontFamily: FontFamily,
    private val settingIndexModel: SettingIndexModel,
    private val resources: Resources,
    private val onClickEventHandler: () -> Unit
) : ContentCapability {

    @Composable
    override fun ContentView() {
        ShowLogoCopyrightComposable(navigationModel, fontFamily, settingIndexModel, resources, onClickEventHandler)
    }

    override fun isEnabled(): Boolean = true

    override fun getCapabilityName(): String {
        return "LOGO"
    }

    /**
     * Ignores the requested state, so isEnabled stays true whatever is passed here.
     */
    override fun setEnabled(enabled: Boolean) {}
}
