/*
 * A close action for the top bar that always reports itself enabled. Its identifier comes from the
 * UxCapability defaults for this instance. It has no toolbar action model, and its sub-services
 * are the defaults' empty capability list.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

class CloseTopBarAction : VisibleCapability {
    @Composable
    override fun Content() {
        throw NullPointerException()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getIdentifier(): CapabilityIdentifier {
        return UxCapability.Defaults.identifierOf(this)
    }

    /**
     * Returns null, so this capability adds no toolbar action model of its own.
     */
    override fun getToolbar(): ToolBarActionModel? {
        return null
    }

    override fun isVisible(): Boolean {
        throw NullPointerException()
    }

    override fun getSubServices(): List<MobileService> {
        return UxCapability.Defaults.emptyCapabilities()
    }

    override fun setVisible(visible: Boolean) {
        throw NullPointerException()
    }

    /**
     * The flag is ignored, so isEnabled keeps returning true whatever a caller passes here.
     */
    override fun setEnabled(enabled: Boolean) {
    }
}
