/*
 * Renders the settings index by asking a factory-built view model for capability types, expanding
 * each type into items and drawing only the enabled ones.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

class SettingsIndexView(private val viewModelFactory: ViewModelProvider.Factory) {

    @Composable
    fun ContentView() {
        val viewModel: SettingsMoreViewModel = viewModel(factory = viewModelFactory)
        // remember fetches the type list once while this composable stays in the composition, but
        // createItems runs again on every recomposition.
        val capabilityType = remember { viewModel.getItems() }
        capabilityType.forEach { type ->
            val items = viewModel.createItems(type)
            items.forEach { item ->
                if (item.isEnabled()) {
                    item.Content()
                }

            }
        }
    }
}
