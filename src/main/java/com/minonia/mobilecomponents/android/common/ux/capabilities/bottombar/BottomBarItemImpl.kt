/*
 * A fixed bottom bar item that returns its constructor's icon, title and identifier, is always
 * enabled and has no sub-services.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.bottombar

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService

class BottomBarItemImpl(private val icon: Int, private val itemTitle: String, private val capabilityIdentifier: CapabilityIdentifier) : BottomBarItem {
    override fun getIcon() = icon
    override fun getIdentifier() = capabilityIdentifier
    override fun getTitle() = itemTitle
    override fun isEnabled() = true
    /**
     * Ignores the value, so isEnabled stays true after any call.
     */
    override fun setEnabled(value: Boolean) {
    }
    override fun getSubServices() = listOf<MobileService>()
}
