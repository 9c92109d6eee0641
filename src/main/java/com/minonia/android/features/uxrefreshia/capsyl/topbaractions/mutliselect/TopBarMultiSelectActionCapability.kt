/*
 * A visibility-only capability that is always enabled and has no toolbar. Its content fetches a
 * LogViewModel scoped to the current ViewModelStoreOwner and renders nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions.mutliselect

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.minonia.android.features.uxrefreshia.capsyl.models.LogViewModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

class TopBarMultiSelectActionCapability : VisibleCapability {

    /**
     * Hidden by default; only setVisible changes it.
     */
    private var visible: Boolean = false

    override fun isVisible(): Boolean = visible

    override fun setVisible(value: Boolean) {
        visible = value
    }

    override fun isEnabled(): Boolean = true
    /**
     * The argument is discarded, so isEnabled always returns true.
     */
    override fun setEnabled(value: Boolean) {}

    override fun getToolbar(): ToolBarActionModel? = null

    @Composable
    override fun ContentView() {
        // The view model is created once per owner and reused on recomposition; without an owner
        // the block is skipped.
        LocalViewModelStoreOwner.current?.let { viewModelStoreOwner ->
            viewModel<LogViewModel>(viewModelStoreOwner = viewModelStoreOwner).run {

            }
        }
    }

}
