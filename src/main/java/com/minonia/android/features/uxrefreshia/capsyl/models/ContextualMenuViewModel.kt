package com.minonia.android.features.uxrefreshia.capsyl.models

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.minonia.composables.topbaractions.contextualmenu.ContextualMenuItem
import com.minonia.composables.topbaractions.contextualmenu.ContextualMenuState

/**
 * Holds the contextual menu of the top bar: the items read from the menu resource last handed in,
 * whether the dropdown is open, and the callback that receives the chosen item.
 */
class ContextualMenuViewModel : ViewModel(), ContextualMenuState {

    override var isVisible: Boolean by mutableStateOf(false)

    override var menuItems: List<ContextualMenuItem> by mutableStateOf(emptyList())
        private set

    private var contextMenuItemSelected: ((Context, Int, Int) -> Unit)? = null

    /**
     * Loads the visible items of the menu resource [contextMenuPosition] in their menu order; a
     * later pick calls [contextMenuItemSelected] with the context, the item's id and its position.
     */
    fun handleContextMenuItem(
        context: Context,
        contextMenuPosition: Int,
        contextMenuItemSelected: (Context, Int, Int) -> Unit,
    ) {
        this.contextMenuItemSelected = contextMenuItemSelected
        val popupMenu = PopupMenu(context, View(context))
        popupMenu.menuInflater.inflate(contextMenuPosition, popupMenu.menu)
        val items = ArrayList<ContextualMenuItem>()
        for (i in 0 until popupMenu.menu.size()) {
            val item = popupMenu.menu.getItem(i)
            if (item.isVisible) {
                items += ContextualMenuItem(item.itemId, item.title?.toString().orEmpty())
            }
        }
        menuItems = items
    }

    override fun onMenuItemClick(context: Context, menuItem: ContextualMenuItem, index: Int) {
        contextMenuItemSelected?.invoke(context, menuItem.id, index)
    }
}
