/*
 * Provides the More entry, which on selection sets the view model's secondaryItems value to true
 * rather than acting on any items.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel

class MoreMenuItemCapability(
    private val log: Logger2,
) : MenuItemCapability(
    titleRes = R.string.menu_item_more,
    iconRes = R.drawable.asset_nav_more,
) {

    override fun onSelected(
        context: Context,
        menuViewModel: MenuViewModel,
    ) = with(log) {
        b("h", "action()")
        // Every click writes true, and nothing in this class sets the value back to false.
        menuViewModel.secondaryItems.value = true
    }
}
