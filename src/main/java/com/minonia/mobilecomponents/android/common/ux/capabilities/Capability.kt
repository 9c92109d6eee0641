package com.minonia.mobilecomponents.android.common.ux.capabilities

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.service.ServiceDependency

/**
 * A capability shown as an entry of the navigation: it draws its content, gives its navigation item
 * and is known by its key.
 */
interface Capability {

    @Composable
    fun ContentView()

    fun getNavItem(): CapabilityLayout

    val isEnabled: Boolean

    val key: String

    fun setEnabled(value: Boolean)

    companion object {
        /** A capability depends on no other service unless it says so. */
        fun defaultDependencies(): List<ServiceDependency> = emptyList()
    }
}
