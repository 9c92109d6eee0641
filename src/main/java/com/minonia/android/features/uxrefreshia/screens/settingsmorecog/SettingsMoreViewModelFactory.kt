/*
 * Builds SettingsMoreViewModel instances that all share one capability registry, for use with
 * ViewModelProvider.
 */
package com.minonia.android.features.uxrefreshia.screens.settingsmorecog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

class SettingsMoreViewModelFactory(
    private val capabilityManager: CapabilityRegistry,
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns a SettingsMoreViewModel, so it only fits requests for
     * that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SettingsMoreViewModel(capabilityManager) as T
    }
}
