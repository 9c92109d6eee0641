package com.minonia.mobilecomponents.android.common.ux.capabilities

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

/**
 * An action of the top bar: it draws itself while visible, and the top bar helpers show and hide
 * it through isVisible.
 */
interface UxCapabilityItem {

    var isVisible: Boolean

    fun getToolBarAction(): ToolBarActionModel

    @Composable
    fun ContentView()
}
