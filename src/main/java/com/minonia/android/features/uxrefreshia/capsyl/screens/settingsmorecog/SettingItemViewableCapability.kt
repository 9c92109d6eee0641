/*
 * Adapts one settings menu entry to the ContentCapability contract, so it can be listed and shown
 * like other capabilities. ContentView hands all drawing and click handling to SettingIndexView,
 * passing the constructor arguments unchanged. The entry's identity comes from
 * settingIndexModel.id and its name from title.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.ServiceDependency
import com.minonia.mobilecomponents.android.common.ux.capabilities.Capability
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingIndexModel

class SettingItemViewableCapability(
    private val title: String,
    private val navigationModel: CapabilityLayout,
    private val fontFamily: FontFamily,
    private val settingIndexModel: SettingIndexModel,
    private val placeholderHelper: ResourceFormatter,
    private val onClickEventHandler: (Activity) -> Unit,
) : ContentCapability {

    /**
     * Built once at construction, so entries made from models with the same id get identifiers
     * built from the same id.
     */
    private var identifier: CapabilityIdentifier = CapabilityIdentifier(settingIndexModel.id)

    @Composable
    override fun ContentView() {
        SettingIndexView(navigationModel, fontFamily, settingIndexModel, placeholderHelper, onClickEventHandler)
    }

    override fun getIdentifier(): CapabilityIdentifier {
        return identifier
    }

    /**
     * Always reports enabled, because setEnabled below stores nothing and this value never
     * changes.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Uses the shared default dependency list from Capability rather than one specific to
     * settings.
     */
    override fun getDependencies(): List<ServiceDependency> {
        return Capability.defaultDependencies()
    }

    override fun getCapabilityName(): String {
        return title
    }

    override fun setEnabled(enabled: Boolean) {
    }
}
