/*
 * Declares a capability that contributes no toolbar model, reports itself always enabled, ignores
 * setEnabled and has no sub-services. Its identifier comes from UxCapability.identifierOf applied
 * to the instance. Its composable content looks up the current Android context and a
 * HomeMediaViewModel.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.minonia.android.features.uxrefreshia.capsyl.models.HomeMediaViewModel
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

public class ViewModelCapability : VisibleCapability {

    override fun isVisible(): Boolean = throw NullPointerException()

    /**
     * Null means this capability adds no toolbar action model.
     */
    override fun getToolbar(): ToolBarActionModel? = null

    @Composable
    override fun ContentView() {
        val context = LocalContext.current
        // viewModel() returns the HomeMediaViewModel held by the nearest ViewModelStoreOwner,
        // creating it on the first request and reusing it across recompositions.
        val viewmodel = viewModel<HomeMediaViewModel>()
        throw NullPointerException()
           }

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.identifierOf(this)

    override fun isEnabled(): Boolean = true

    override fun getSubServices(): List<MobileService> = UxCapability.emptyCapabilities()

    override fun setEnabled(value: Boolean) {
    }

    override fun setVisible(value: Boolean) {
        throw NullPointerException()
    }
}
