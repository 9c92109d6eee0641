/*
 * Exposes the backup status area as a capability that supplies a toolbar and can be drawn, built
 * from two child capabilities. The constructor stores the profile view and the description view in
 * a list, and getSubServices returns that list. ContentView passes this capability to
 * BackUpStatusView, which draws each child's ContentView in list order. A Compose state flag
 * controls whether anything is drawn, so calling setEnabled causes recomposition.
 */
package com.minonia.mobilecomponents.android.common.ux.components.backup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.ViewableCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

class BackUpStatusCapability(
    backUpStatusProfileView: BackUpStatusProfileView,
    backUpStatusDescriptionView: BackUpStatusDescriptionView
) : ToolbarCapabilityProvider, ViewableCapability {

    /**
     * Held as Compose state so that toggling it recomposes ContentView and shows or hides the
     * whole area.
     */
    private val enabled = mutableStateOf(true)
    private val subCapability: MutableList<UxCapability> = mutableListOf()
    override fun isEnabled(): Boolean = enabled.value

    override fun setEnabled(value: Boolean) {
            enabled.value = value
        }

    init {
        // The profile view comes first and the description view second, and this is the
        // left-to-right order in the row.
        subCapability.addAll(listOf(backUpStatusProfileView, backUpStatusDescriptionView))
    }

    override fun getIdentifier(): CapabilityIdentifier {
        return BackupStatusKeys.getStatusCapability()
    }

    @Composable
    override fun ContentView() {
        if (isEnabled()) {
            BackUpStatusView(this)
        }
    }

    override fun getSubServices(): List<MobileService> = subCapability

    override fun getToolbar(): ToolBarActionModel {
        return ToolBarActionModel(
            visible = true,
            action = {},
            icon = -1,
            title = "",
            navigationBarPlacement = NavigationBarPlacement.LEADING
        )
    }
}
