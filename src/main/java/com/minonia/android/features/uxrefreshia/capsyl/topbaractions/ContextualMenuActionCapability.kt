/*
 * Shows a contextual-menu icon in the top bar and passes a menu position to a view model that
 * handles the chosen item. ContentView sets the context and view model. Until it has composed,
 * showContextMenu only stores the position. On entering composition, a launched effect replays the
 * stored position through reshowContextMenu, using the callback given to the constructor.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.att.personalcloud.R
import com.google.auto.factory.AutoFactory
import com.minonia.android.features.uxrefreshia.capsyl.models.ContextualMenuViewModel
import com.minonia.composables.topbaractions.contextualmenu.ContextualMenuView
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

@AutoFactory
class ContextualMenuActionCapability(
    navigationBarPlacement: NavigationBarPlacement,
    private val onContextMenuItemSelected: ((Context, Int, Int) -> Unit)?
): VisibleCapability {
    private val toolBarAction = ToolBarActionModel(
        title = "",
        icon = mutableStateOf(R.drawable.ic_contextual_menu).value,
        navigationBarPlacement = navigationBarPlacement,
        action = {},
    )
    /**
     * Backed by Compose state so that setVisible recomposes ContentView. The enabled flag below is
     * a plain field and does not trigger recomposition.
     */
    private val visibleState = mutableStateOf(true)
    override fun isVisible(): Boolean = visibleState.value

    override fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    private var enabled = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    override fun getToolbar(): ToolBarActionModel {
        return toolBarAction
    }

    @Composable
    override fun ContentView() {
        context = LocalContext.current

        viewModel = viewModel()

        if (isVisible) ContextualMenuView(viewModel, toolBarAction)

        // Keyed on Unit, so this runs once each time ContentView enters composition, after context
        // and viewModel are assigned.
        androidx.compose.runtime.LaunchedEffect(Unit) {
            reshowContextMenu()
        }
    }

    lateinit var viewModel: ContextualMenuViewModel
    lateinit var context: Context
    /**
     * Zero means nothing to replay. reshowContextMenu requires a value above 0, so position 0 is
     * stored but never replayed.
     */
    private var contextMenuItemId: Int = 0

    fun showContextMenu(
        contextMenuItemSelected: (Context, Int, Int) -> Unit,
        contextMenuPosition: Int
    ) {
        contextMenuItemId = contextMenuPosition
        // Reading viewModel before ContentView assigns it would throw. Context is assigned just
        // before viewModel, so it is also set once this check passes.
        if (::viewModel.isInitialized) {
            viewModel.handleContextMenuItem(context = context,
                contextMenuPosition = contextMenuPosition,
                contextMenuItemSelected
            )
        }
    }

    /**
     * The contextual menu is normally shown by the view on the screen.  If the view needs
     * to rebuild the contextual menu, do it here using this method.
     */
    fun reshowContextMenu() {
        if (contextMenuItemId > 0 && onContextMenuItemSelected != null) {
            showContextMenu(onContextMenuItemSelected, contextMenuItemId)
        }
    }
}
