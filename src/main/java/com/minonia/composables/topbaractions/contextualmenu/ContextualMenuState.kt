package com.minonia.composables.topbaractions.contextualmenu

import android.content.Context

/**
 * What the contextual menu view draws and reports back to: whether the dropdown is open, the
 * items it lists, and where a chosen item goes.
 */
interface ContextualMenuState {

    var isVisible: Boolean

    val menuItems: List<ContextualMenuItem>

    /**
     * Called after the dropdown has closed; index is the item's position in [menuItems].
     */
    fun onMenuItemClick(context: Context, menuItem: ContextualMenuItem, index: Int)
}
