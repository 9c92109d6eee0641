package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

import androidx.lifecycle.ViewModel
import com.minonia.mobilecomponents.android.common.service.MobileService

/**
 * Base of the settings list view models: the settings group capabilities to show, and the entries
 * each group holds.
 */
abstract class SettingsMoreBaseViewModel : ViewModel() {

    /**
     * The settings group capabilities, in display order.
     */
    abstract val items: List<MobileService>

    /**
     * The entries of one settings group, in display order.
     */
    abstract fun createItems(capability: SettingsGroupCapability): List<MobileService>
}
