/*
 * A capability that only stores a visibility flag, is always enabled and has no toolbar model. Its
 * content obtains a PlaceholderViewModel scoped to the current ViewModelStoreOwner and renders
 * nothing with it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions.actionsheet

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.minonia.android.features.uxrefreshia.capsyl.models.PlaceholderViewModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

class ActionSheetContextualMenuCapability : VisibleCapability {

    /**
     * Starts hidden until setVisible(true) is called.
     */
    private var visible: Boolean = false

    override fun isVisible(): Boolean = visible

    override fun setVisible(value: Boolean) {
        visible = value
    }

    override fun isEnabled(): Boolean = true
    /**
     * The value is ignored, so isEnabled stays true.
     */
    override fun setEnabled(value: Boolean) {}

    override fun getToolbar(): ToolBarActionModel? = null

    @Composable
    override fun ContentView() {
        // With no ViewModelStoreOwner in the composition nothing happens; otherwise the same view
        // model instance is reused for that owner across recompositions.
        LocalViewModelStoreOwner.current?.let { viewModelStoreOwner ->
            viewModel<PlaceholderViewModel>(
                viewModelStoreOwner = viewModelStoreOwner
            ).run {

            }
        }
    }

}
