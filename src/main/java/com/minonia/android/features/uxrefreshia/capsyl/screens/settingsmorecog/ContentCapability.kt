package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import com.minonia.mobilecomponents.android.common.service.ServiceDependency
import com.minonia.mobilecomponents.android.common.ux.capabilities.Capability
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

/**
 * A row of the settings screen: a capability the settings index registers and draws with its
 * ContentView, listed under its capability name.
 */
interface ContentCapability : UxCapability {

    fun getCapabilityName(): String

    fun getDependencies(): List<ServiceDependency> = Capability.defaultDependencies()
}
