package com.minonia.mobilecomponents.android.common.ux.capabilities.menu

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.service.MobileService

/*
MenuViewModel

You may wish to mutate the behavior of the menu by changing the mode of the MenuView via the contract
provided in menuViewModel. As an example, if you want to allow the user to select/deselect items for
an action, you may do so by toggling the mode and returning a list of selected FolderItems.
*/

abstract class MenuViewModel : ViewModel() {
    abstract fun isOverflowAvailable(): Boolean
    /**
     * Starts in VIEW mode with no folder items, so selectedItems is empty until the mode changes.
     */
    val menuState = mutableStateOf(MenuState(MenuViewModelMode.VIEW, emptyList()))
    val overflowVisibility = mutableStateOf(MenuViewOverflowVisibility.AUTOMATIC)
    val menuItems = mutableStateListOf<MenuItemCapability>()
    var capability: MobileService? = null

    var activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null
    private val settings = mutableMapOf<String, Any?>()
    /**
     * Recomputed on every read from the current state; in any mode but SELECTING it is empty even
     * if folder items are set.
     */
    val selectedItems: List<FolderItem> get() = when {
         menuState.value.mode == MenuViewModelMode.SELECTING -> menuState.value.folderItems
        else -> emptyList()
    }

    abstract val primaryItems: MutableState<Boolean>

    abstract val secondaryItems: MutableState<Boolean>

    /**
     * Returns true when the overflow button should be displayed: always when
     * `overflowVisibility` is {@code VISIBLE}, never when it is {@code HIDDEN},
     * and when it is {@code AUTOMATIC} only if there are more than 5 menu items.
     */
    fun shouldShowOverflow(menuItems: List<MenuItemCapability>) : Boolean {
        return when(overflowVisibility.value) {
            MenuViewOverflowVisibility.HIDDEN -> false
            MenuViewOverflowVisibility.VISIBLE -> true
            // For example, 5 items hide the overflow and 6 show it.
            MenuViewOverflowVisibility.AUTOMATIC -> menuItems.size > 5
        }
    }

    companion object {
        fun hasVisibleMenu(menuViewModel: MenuViewModelImpl) : Boolean {
            // Tests the model's own menuItems list, not primaryItems or secondaryItems.
            return menuViewModel.shouldShowOverflow(menuViewModel.menuItems)
        }
    }
}
