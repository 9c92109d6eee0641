/*
 * Exposes an action sheet as a UxCapability that draws itself and can be shown or dismissed from
 * outside. Content gets an ActionSheetViewModel from the current ViewModelStoreOwner, using a
 * factory built from the group item state, and keeps it in a field. It passes that view model to
 * DisplayActionSheet along with the view model's group capabilities and the detail screen
 * capability as the dismiss callback. showSheet and dismiss work through the stored view model, so
 * they do nothing until Content has composed with a store owner present.
 */
package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities

import android.content.res.Configuration
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.n2
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.view.DisplayActionSheet
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.viewmodel.ActionSheetViewModelFactory
import com.minonia.mobilecomponents.android.common.ux.detailview.capability.DetailScreenCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.viewmodel.ActionSheetViewModel
import androidx.compose.runtime.mutableStateOf

class ActionSheetViewCapability(
    groupItemState: n2<List<ActionSheetCapability>>,
    private val detailScreenCapability: DetailScreenCapability,
) : UxCapability {
    private var viewModel: ActionSheetViewModel? = null

    init {
        mutableStateOf(0)
    }

    /**
     * Built once per capability instance. The viewModel call uses it only when the owner holds no
     * ActionSheetViewModel yet, so later recompositions get the same view model.
     */
    private val viewModelFactory: ActionSheetViewModelFactory = ActionSheetViewModelFactory(
        groupItemState
    )

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun Content() {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        viewModelStoreOwner?.let {
            viewModel = viewModel<ActionSheetViewModel>(
                viewModelStoreOwner,
                factory = viewModelFactory,
            )
        }

        val configuration = LocalConfiguration.current
        val context = LocalContext.current
        viewModel?.let { actionSheetViewModel ->
            val groupCapabilities = actionSheetViewModel.getGroupCapabilities()

            // Bottom padding depends on orientation: landscape reads a fixed integer resource,
            // while portrait uses the system navigation bar height in pixels.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayActionSheet(
                    actionSheetViewModel,
                    integerResource(id = com.att.personalcloud.R.integer.commonux_actionSheet_landscape_padding),
                    groupCapabilities,
                    detailScreenCapability
                )
            } else {
                DisplayActionSheet(
                    actionSheetViewModel,
                    context.resources.run {
                        // getIdentifier returns 0 when the platform defines no such dimension, so
                        // the padding falls back to 0 instead of reading an invalid id.
                        val resourceId = getIdentifier("navigation_bar_height", "dimen", "android")
                        if (resourceId > 0) getDimensionPixelSize(resourceId) else 0
                    },
                    groupCapabilities,
                    detailScreenCapability

                )
            }
        }
    }

    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier(toString())
    override fun isEnabled(): Boolean = true
    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()
    override fun setEnabled(enabled: Boolean) {
    }

    fun showSheet() {
        viewModel?.setVisible(true)
    }

    fun dismiss() {
        viewModel?.setVisible(false)
    }
}
