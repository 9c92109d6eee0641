package com.minonia.composables.bottombar

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

/**
 * A screen reached from the bottom bar: its navigation route, the icon and title shown for it in
 * the bar, and the content drawn while it is selected.
 */
interface BottomBarItem {

    fun getRoute(): String

    fun getBottomBarItem(): CapabilityLayout

    @Composable
    fun ContentView()
}
