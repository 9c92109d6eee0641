/*
 * Exposes an AlertDialogLayout as a UxCapability: Content places the layout's ContentView inside a
 * Compose Dialog window, while enablement stays fixed at true.
 */
package com.minonia.android.compose.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.minonia.android.compose.views.custom.alertlayout.AlertDialogLayout
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

/*
* Wrapper class for Composable AlertDialog, Dialog
*/
class AlertDialogComposable(layout: AlertDialogLayout) : UxCapability {
    val layout: AlertDialogContent = layout

    /**
     * The identifier comes from the default toString (class name plus hash code), so separate
     * instances usually get different identifiers.
     */
    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier(toString())

    // Always enabled; updates are ignored
    override fun isEnabled(): Boolean = true

    override fun setEnabled(isEnabled: Boolean) {}

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    @Composable
    override fun Content() {
        // The outer Dialog also ignores dismiss requests, matching the inner AlertDialog's empty
        // handler.
        Dialog(onDismissRequest = { }) {
            layout.ContentView()
        }
    }

}
